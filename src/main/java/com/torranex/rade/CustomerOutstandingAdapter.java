/*
 * Lists AccountSummary rows with account name, narration and amount, filters them by account name,
 * and opens Customer_Outstanding_Details for the row that is tapped. items keeps the list given to
 * the constructor, and filtered starts as that same list. Counting and binding read only filtered,
 * which the Filter replaces as a whole. Each holder records its bound row in item, so its click
 * listener can put that account's code, name and amount into the Intent.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class CustomerOutstandingAdapter extends RecyclerView.Adapter<CustomerOutstandingAdapter.OutstandingViewHolder> implements Filterable {
    List<AccountSummary> items;
    Context context;
    AccountSummary current;
    /**
     * The list shown on screen; items is the untouched source it is rebuilt from.
     */
    List<AccountSummary> filtered;

    public CustomerOutstandingAdapter(List<AccountSummary> outstanding, Context context) {

        this.items = outstanding;
        this.filtered = outstanding;
        this.context = context;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<AccountSummary> shown;
                if (charString.isEmpty()) {
                    // An empty query shows the source list itself.
                    shown = items;
                } else {
                    List<AccountSummary> filteredList = new ArrayList<>();
                    for (AccountSummary row : items) {

                        // Only the account name is searched, ignoring case, so "ram" matches "Ram
                        // Traders". A null account name throws.
                        if (row.getAccountName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = shown;
                    return filterResults;
                }
                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    filtered = (ArrayList<AccountSummary>) filterResults.values;
                    // Every row is rebound because any subset may now be shown.
                    notifyDataSetChanged();
                }
            };
    }
        @Override
        public int getItemCount() {
            return filtered.size();
        }

        @Override
        public void onBindViewHolder(OutstandingViewHolder holder, int i) {
            current = filtered.get(i);
            holder.accountNameView.setText(current.getAccountName());
            // The narration goes into the bill-by-bill view and the amount into the ledger balance
            // view, matching the layout ids below.
            holder.billByBillView.setText(current.getNarration());
            holder.ledgerBalView.setText(current.getAmount());

            // The click listener is set once per recycled holder and reads this field to find the
            // row shown now.
            holder.item=current;
        }

        @Override
        public OutstandingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_outstanding_item, viewGroup, false);
            return new OutstandingViewHolder(view);
        }

        public class OutstandingViewHolder extends RecyclerView.ViewHolder {
            TextView accountNameView;
            TextView billByBillView;
            TextView ledgerBalView;
            AccountSummary item;


            public OutstandingViewHolder(final View itemView) {
                super(itemView);

                accountNameView = (TextView) itemView.findViewById(R.id.co_acname);
                billByBillView = (TextView) itemView.findViewById(R.id.co_billbybillbal);
                ledgerBalView = (TextView) itemView.findViewById(R.id.co_ledgerbal);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent=new Intent(context, Customer_Outstanding_Details.class);
                        // The extras are keyed acno, comp_name and legder_bal, spelled exactly as
                        // here, and the receiving screen must read the same keys.
                        intent.putExtra("acno",item.getAccountCode());
                        intent.putExtra("comp_name",item.getAccountName());
                        intent.putExtra("legder_bal",item.getAmount());
                        Log.d("acnoacno", item.getAccountCode());

                        context.startActivity(intent);

                    }
                });

            }
        }
    }
