/*
 * Shows a searchable list of GroupItem names in a RecyclerView, one brand_item row per item. The
 * adapter keeps the full list and the currently shown list. The Filter it returns rebuilds the
 * shown list from the full one on each query and then redraws every row, so bound positions index
 * the latest filtered list.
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

class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandHolder> implements Filterable {

    /**
     * Starts as the same list object as allItems; publishResults later points it at either that
     * list or a new filtered copy.
     */
    List<GroupItem> displayedItems;
    List<GroupItem> allItems;
    /**
     * Overwritten on each bind, so it only holds whichever item was bound last.
     */
    GroupItem boundItem;

    public BrandAdapter(List < GroupItem > itemList, Context context) {
        this.displayedItems = itemList;
        this.allItems = itemList;
    }

    public class BrandHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        GroupItem item;

        public BrandHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs off the UI thread. Matching is a case-insensitive substring test, e.g.
                // query "ab" keeps a name "Cable". An empty query returns the full list itself
                // rather than a copy.
                String charString = charSequence.toString();
                List<GroupItem> result;
                if (charString.isEmpty()) {
                    result = allItems;
                } else {
                    ArrayList<GroupItem> filteredList = new ArrayList<>();
                    for (GroupItem pojo : allItems) {
                        if (pojo.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(pojo);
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
                displayedItems = (ArrayList<GroupItem>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(BrandHolder viewHolder, int i) {
        boundItem = displayedItems.get(i);
        viewHolder.nameText.setText(boundItem.getName());
        viewHolder.item = boundItem;
    }

    @Override
    public BrandHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.brand_item, viewGroup, false);
        return new BrandHolder(itemView);
    }
}
