/*
 * Lists payment entries in a RecyclerView and narrows them by a query matched against each entry's
 * balance text. allItems keeps every entry and visibleItems the shown subset; binding and counting
 * read only visibleItems, which publishResults replaces before notifying. The entry getters feed
 * views with different names, for example getBalance fills the customer view, so onBindViewHolder
 * is the one place that ties them together. Tapping a row passes that entry's getType value to
 * Payment_Details.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> implements Filterable  {

    List<LedgerEntry> allItems;
    List<LedgerEntry> visibleItems;
    LedgerEntry selectedItem;
    Context context;


    public PaymentAdapter(List<LedgerEntry> allItems, Context context) {
        this.context = context;
        this.allItems = allItems;
        // Sharing one list at first means all entries show until a search runs.
        this.visibleItems = allItems;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public void onBindViewHolder(PaymentViewHolder holder, int position) {

        // selectedItem only holds the last row bound; clicks read holder.item, set below.
        selectedItem = this.visibleItems.get(position);
        holder.customerView.setText(selectedItem.getBalance());
        holder.receiptView.setText(selectedItem.getBillDate());
        holder.modeView.setText(selectedItem.getCredit());
        holder.amountView.setText(selectedItem.getRemark());
        holder.narrationView.setText(selectedItem.getVoucher());
        holder.dateView.setText(selectedItem.getDebit());
        holder.item = selectedItem;

    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new PaymentViewHolder(layoutInflater.inflate(R.layout.payment_item, parent, false));

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<LedgerEntry> shownItems;
                // An empty query returns the full list again, because each search filters allItems
                // rather than the current view.
                if (query.isEmpty()) {
                    shownItems = allItems;
                } else {
                    List<LedgerEntry> filteredList = new ArrayList<>();
                    for (LedgerEntry entry : allItems) {
                        // Only getBalance is searched, lowercased on both sides; e.g. "SHOP" keeps
                        // an entry whose customer view shows "Corner Shop".
                        if (entry.getBalance().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(entry);
                        }
                    }
                    shownItems = filteredList;
                }

                FilterResults results = new FilterResults();
                results.values = shownItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                visibleItems = (ArrayList<LedgerEntry>) filterResults.values;
                notifyDataSetChanged();  // Refresh RecyclerView
            }
        };
    }

    public class PaymentViewHolder extends RecyclerView.ViewHolder {

        TextView customerView, receiptView, modeView, amountView, dateView, narrationView;
        LedgerEntry item;

        public PaymentViewHolder(final View itemView) {
            super(itemView);
            customerView = itemView.findViewById(R.id.p_customer);
            receiptView = itemView.findViewById(R.id.p_receiptno);
            // Each view is looked up once per holder and reused whenever RecyclerView rebinds it.
            dateView = itemView.findViewById(R.id.p_date);
            modeView = itemView.findViewById(R.id.p_mode);
            amountView = itemView.findViewById(R.id.p_amt);
            narrationView = itemView.findViewById(R.id.p_nar);

            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads holder.item at tap time, so after recycling it sends the entry now
                    // shown in this row, under the key details.
                    String details = item.getType();
                    Intent i = new Intent(context, Payment_Details.class);
                    i.putExtra("details", details);
                    context.startActivity(i);
                }
            });
        }
    }
}
