/*
 * Binds GroupRecord rows to the customer-wise sales list and filters them by typed text. items
 * holds the full list and filteredItems the shown one; both start as the same list, the filter's
 * background step builds a new matching list, and publishResults swaps it in and redraws. Each
 * holder remembers the record it last showed, so its listeners, set once in the constructor, open
 * Sales_Invoice with extra acno, or Customersaledetails with extra getACNO, for the customer the
 * row currently shows.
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

/**
 * Adapter for the customer-wise sales list (name, account no., amount); a row tap opens that
 * customer's invoices in Sales_Invoice, a long press the details of the customer's last sale.
 */
class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.SalesViewHolder> implements Filterable {
    Context context;
    /**
     * filteredItems is the same list object as items whenever the filter text is empty; counts and
     * binds read only filteredItems.
     */
    List<GroupRecord> items, filteredItems;

    public SalesAdapter(List<GroupRecord> items, Context context) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, so after filtering every position refers to filteredItems, not
        // items.
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String string = charSequence.toString();
                List<GroupRecord> shown;
                if (string.isEmpty()) {
                    // Empty text restores the full list itself rather than a copy.
                    shown = items;
                } else {
                    List<GroupRecord> filteredList = new ArrayList<>();
                    // Name, code and amount must all be non-null since toLowerCase is called on
                    // each; for example, typing 12 keeps every row whose account no. or amount
                    // contains 12.
                    for (GroupRecord item : items) {
                        // case-insensitive match on name, account no. or amount
                        if (item.getName().toLowerCase().contains(string.toLowerCase())
                                || item.getCode().toLowerCase().contains(string.toLowerCase())
                                || item.getAmount().toLowerCase().contains(string.toLowerCase())) {
                            filteredList.add(item);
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
                // The unchecked cast holds because performFiltering stores only a List of
                // GroupRecord in values.
                filteredItems = (List<GroupRecord>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(SalesViewHolder holder, int position) {
        GroupRecord record = filteredItems.get(position);
        holder.nameView.setText(record.getName());
        holder.acNoView.setText(record.getCode());
        holder.amountView.setText(record.getAmount());
        // Rebinding replaces the holder's record, so a recycled row's taps follow the customer it
        // now shows.
        holder.item = record;
    }

    @Override
    public SalesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.customer_wise_sales_item, viewGroup, false);
        return new SalesViewHolder(view);
    }

    public class SalesViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, acNoView, amountView;
        GroupRecord item;

        public SalesViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_cws_acname);
            acNoView = view.findViewById(R.id.tv_cws_acno);
            amountView = view.findViewById(R.id.tv_cws_amount);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, Sales_Invoice.class);
                    i.putExtra("acno", item.getCode());
                    context.startActivity(i);
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    Intent i = new Intent(context, Customersaledetails.class);
                    i.putExtra("getACNO", item.getCode());
                    context.startActivity(i);
                    // Returning true consumes the long press, so the ordinary click does not fire
                    // as well.
                    return true;
                }
            });
        }
    }
}
