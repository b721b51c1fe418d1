/*
 * Adapter that lists Label texts and narrows them with a case-insensitive substring search. The
 * full list and the shown list start as the same instance. The filter builds a new list for a
 * non-empty query and hands back the full list for an empty one. Publishing the result swaps the
 * shown list and redraws.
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

class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> implements Filterable {
    List<Label> allItems;
    List<Label> filteredItems;
    Label selectedItem;

    public CategoryAdapter(List<Label> items,Context context) {
        this.allItems = items;
        this.filteredItems=items;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_item, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryAdapter.CategoryViewHolder holder, int position) {
        // Positions index the filtered list, not the full one.
        selectedItem = filteredItems.get(position);
        holder.nameText.setText(selectedItem.getText());
        holder.item=selectedItem;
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
                String searchString = charSequence.toString();
                List<Label> result;

                // An empty query restores the original list itself rather than a copy.
                if (searchString.isEmpty()) {
                    result = allItems;
                } else {
                    List<Label> tempFilteredList = new ArrayList<>();

                    for (Label item : allItems) {
                        // Both sides are lowercased first, so a query of "OIL" keeps a label
                        // "Cooking oil".
                        if (item.getText().toLowerCase().contains(searchString.toLowerCase())) {
                            tempFilteredList.add(item);
                        }
                    }

                    result = tempFilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast requires an ArrayList: a new one after a search, or whatever list the
                // constructor received when the query is empty.
                filteredItems = (ArrayList<Label>) filterResults.values;
                CategoryAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        Label item;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

}
