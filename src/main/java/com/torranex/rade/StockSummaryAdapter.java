/*
 * Lists LabelRecord entries in the stocksummary_item layout and filters them by code. Both list
 * fields start as the same list passed to the constructor. The filter builds a fresh list of
 * matches from the full list, and publishResults makes it the visible list and triggers a full
 * redraw. Binding and the item count read only the visible list.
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

class StockSummaryAdapter extends RecyclerView.Adapter<StockSummaryAdapter.StockSummaryViewHolder> implements Filterable {

    List<LabelRecord> allItems;
    List<LabelRecord> filteredItems ;

    /**
     * Replaced on each bind, so it reflects the last row drawn, not a user selection.
     */
    LabelRecord selectedItem;

    public StockSummaryAdapter(List<LabelRecord> registeredItems, Context context) {
        filteredItems = registeredItems;
        this.allItems = registeredItems;
    }

    @Override
    public StockSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stocksummary_item, parent, false);
        return new StockSummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StockSummaryViewHolder holder, int position) {
        if (holder instanceof StockSummaryViewHolder) {
            // Indexes the filtered list, whose size getItemCount reports, so positions stay in
            // range after a search.
            selectedItem = filteredItems.get(position);
            holder.nameView.setText(selectedItem.getCode());
            holder.batchTotalView.setText(selectedItem.getLabel());
            holder.quantityView.setText(selectedItem.getKind());
            holder.item = selectedItem;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Called off the UI thread by Filter. The constraint is dereferenced directly, so
                // it must be non-null.
                String filterString = constraint.toString();
                List<LabelRecord> filteredList;
                // Clearing the query restores the original list object itself, not a copy of it.
                if (filterString.isEmpty()) {
                    filteredList = allItems;
                } else {
                    filteredList = new ArrayList<>();
                    for (LabelRecord item : allItems) {
                        // A record is kept if its code contains the query, ignoring case; no other
                        // field is searched. For example, "ab" keeps a record with code "XAB-12",
                        // since both sides are lowercased before contains().
                        if (item.getCode().toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering. Because the whole list is swapped,
                // notifyDataSetChanged rebinds every visible row.
                filteredItems = (ArrayList<LabelRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {

        return filteredItems.size();
    }

    public class StockSummaryViewHolder extends RecyclerView.ViewHolder {

        TextView batchTotalView, nameView, quantityView;
        LabelRecord item;

        public StockSummaryViewHolder(View view) {
            super(view);
            batchTotalView = (TextView) view.findViewById(R.id.ss_totalbatch);
            nameView = (TextView) view.findViewById(R.id.ss_name);
            quantityView = (TextView) view.findViewById(R.id.ss_curqty);
        }
    }
}
