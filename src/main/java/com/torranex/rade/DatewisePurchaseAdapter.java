/*
 * Lists PurchaseItem rows showing bill count, date and amount, and narrows them with a text
 * filter. items keeps the constructor's list, and filtered starts as the same reference. The
 * Filter builds a new list off the main thread, and publishResults swaps it in before a full
 * rebind. Rows have no click handling, so this adapter only displays data.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class DatewisePurchaseAdapter extends RecyclerView.Adapter<DatewisePurchaseAdapter.DatewisePurchaseViewHolder> implements Filterable {
    List<PurchaseItem> items;
    PurchaseItem current;
    /**
     * Rows on screen; getItemCount and onBindViewHolder read only this list.
     */
    List<PurchaseItem> filtered;


    /**
     * The context argument is not stored; inflation uses the parent view's context instead.
     */
    public DatewisePurchaseAdapter(List<PurchaseItem> items, Context context) {

        this.items = items;

        this.filtered = items;
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }
    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PurchaseItem> result;
                if (charString.isEmpty()) {
                    // An empty query shows the full source list itself, not a copy.
                    result = items;
                } else {
                    List<PurchaseItem> filteredList = new ArrayList<>();
                    for (PurchaseItem row : items) {
                        // Case-insensitive substring match on amount, bill count or date; a null
                        // field throws.
                        if (row.getAmount().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getBillCount().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getDate().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                filtered = (ArrayList<PurchaseItem>) filterResults.values;
                // notifyDataSetChanged rebinds every row, since any subset may now be shown.
                notifyDataSetChanged();
            }
        };
    }
    @Override
    public DatewisePurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.datewise_purchase_item, parent, false);
        return new DatewisePurchaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder( DatewisePurchaseViewHolder holder, int position) {
        // Positions index filtered, not items, so they follow whatever the last filter left on
        // screen.
        current = filtered.get(position);
        holder.billView.setText(current.getBillCount());
        holder.dateView.setText(current.getDate());
        holder.amountView.setText(current.getAmount());
        holder.item=current;
    }



    public class DatewisePurchaseViewHolder extends RecyclerView.ViewHolder{
        TextView billView;
        TextView amountView;
        TextView dateView;
        PurchaseItem item;

        /**
         * The three text views are looked up once per holder, so binding only has to set their
         * text.
         */
        public DatewisePurchaseViewHolder(View view){
            super(view);
            billView=(TextView)view.findViewById(R.id.txt_daywise_bill);
            amountView=(TextView)view.findViewById(R.id.txt_daywise_Amount);
            dateView=(TextView)view.findViewById(R.id.txt_daywise_date);

        }
    }
}
