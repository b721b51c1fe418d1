/*
 * Lists receipts in a RecyclerView, narrows them by customer name, and opens Receipt_Details for a
 * tapped row, passing that receipt's details string. items is the full list and filteredItems the
 * shown one, and they start as the same object. Filtering builds a new list off the UI thread, and
 * publishResults swaps it in and redraws. Each bind stores its receipt on the holder, and the
 * holder's click listener reads it at tap time.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class ReceiptAdapter extends RecyclerView.Adapter<ReceiptAdapter.ReceiptViewHolder> implements Filterable {
    List<ReceiptItem> items, filteredItems;
    ReceiptItem selectedItem;
    Context context;

    /**
     * Both lists begin as the same object, so all receipts show until a query is applied.
     */
    public ReceiptAdapter(List<ReceiptItem> items, Context c) {
        context = c;
        this.items = items;
        this.filteredItems = items;
    }


    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ReceiptItem> shownItems;
                // An empty query returns the full list itself, so clearing the search restores
                // every receipt.
                if (charString.isEmpty()) {
                    shownItems = items;
                } else {
                    ArrayList<ReceiptItem> filteredList = new ArrayList<>();
                    for (ReceiptItem row : items) {
                        // Only the customer name is searched, case-insensitively. For example,
                        // "sha" matches "Asha", but a query on a receipt number or amount never
                        // matches anything.
                        if (row.getCustomerName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    shownItems = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The shown list is replaced outright, and every row is
                // redrawn.
                filteredItems = (ArrayList<ReceiptItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public void onBindViewHolder(@NonNull ReceiptViewHolder holder, int position) {
        if (holder instanceof ReceiptViewHolder) {
            selectedItem = filteredItems.get(position);
            holder.customerView.setText(selectedItem.getCustomerName());
            holder.receiptNoView.setText(selectedItem.getReceiptNo());
            holder.modeView.setText(selectedItem.getMode());
            holder.amtView.setText(selectedItem.getAmount());
            holder.narView.setText(selectedItem.getNarration());
            holder.dateView.setText(selectedItem.getDate());
            // Reset on every bind because holders are reused. The click listener reads this field,
            // not the adapter position.
            holder.item = selectedItem;
        }
    }

    @NonNull
    @Override
    public ReceiptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.receipt_item, parent, false);
        return new ReceiptViewHolder(itemView);
    }

    public class ReceiptViewHolder extends RecyclerView.ViewHolder {
        TextView customerView, receiptNoView, modeView, amtView, narView, dateView;
        ReceiptItem item;

        public ReceiptViewHolder(@NonNull View itemView) {
            super(itemView);
            customerView = itemView.findViewById(R.id.r_customer);
            receiptNoView = itemView.findViewById(R.id.r_receiptno);
            dateView = itemView.findViewById(R.id.r_date);
            modeView = itemView.findViewById(R.id.r_mode);
            amtView = itemView.findViewById(R.id.r_amt);
            narView = itemView.findViewById(R.id.r_nar);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The whole details value goes as one string extra under "details". It is also
                    // logged at debug level under the tag "details", and the empty-string prefix
                    // makes a null print as "null".
                    String detail = item.getDetails();
                    Intent i = new Intent(context, Receipt_Details.class);
                    Log.d("details", "" + detail);
                    i.putExtra("details", detail);
                    context.startActivity(i);
                }
            });
        }
    }
}
