/*
 * Lists SettingItem stock entries in a RecyclerView with a name search. items keeps the full list
 * and filteredItems the visible rows; both start as the same list. Binding and getItemCount read
 * only filteredItems, and the Filter replaces it on the UI thread and then redraws every row. Rows
 * show name, category, minimum level, order quantity and current quantity, and no click handling
 * is attached.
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

class StockOrderAdapter extends RecyclerView.Adapter<StockOrderAdapter.StockOrderViewHolder> implements Filterable {
    /**
     * Reassigned on every bind, so it only ever holds the last record drawn.
     */
    SettingItem selectedItem;
    List<SettingItem> items;
    List<SettingItem> filteredItems;

    StockOrderAdapter(List<SettingItem> items, Context context) {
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
                String string = charSequence.toString();
                List<SettingItem> result;
                // An empty query brings back the whole original list object.
                if (string.isEmpty()) {
                    result = items;
                } else {
                    List<SettingItem> filteredList = new ArrayList<>();
                    // Only the name is searched, case-insensitively as a substring, so getName
                    // must not return null. For example, "bolt" matches "Hex Bolt M8".
                    for (SettingItem item : items) {
                        // case-insensitive match on the item name
                        if (item.getName().toLowerCase().contains(string.toLowerCase())
                        ) {
                            filteredList.add(item);
                        }
                    }

                    // filteredItems itself is assigned only in publishResults, on the UI thread.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs an ArrayList, so for an empty query the list given to the
                // constructor must be an ArrayList, or this line throws.
                filteredItems = (ArrayList<SettingItem>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(StockOrderViewHolder holder, int position) {

        // The position counts rows in the filtered list, not in items.
        selectedItem = filteredItems.get(position);
        holder.nameView.setText(selectedItem.getName());
        holder.categoryView.setText(selectedItem.getCategory());
        // setText with a String shows it as given; the three quantity values are passed straight
        // through as stored on the item, unformatted.
        holder.minLevelView.setText(selectedItem.getMinLevel());
        holder.ordQtyView.setText(selectedItem.getOrderQty());
        holder.curQtyView.setText(selectedItem.getCurrentQty());
        holder.item=selectedItem;
    }

    @Override
    public StockOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stockoforder_item, parent, false);
        return new StockOrderViewHolder(view);
    }

    public class StockOrderViewHolder extends RecyclerView.ViewHolder{

        TextView nameView;
        TextView ordQtyView;
        TextView curQtyView;
        TextView minLevelView;
        TextView categoryView;
        SettingItem item;

        public StockOrderViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.stkord_name);
            ordQtyView = view.findViewById(R.id.stkord_ordqty);
            curQtyView = view.findViewById(R.id.stkord_curqty);
            minLevelView = view.findViewById(R.id.stkord_minlevel);
            categoryView = view.findViewById(R.id.stkord_category);

        }


    }
}
