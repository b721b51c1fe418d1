/*
 * Adapter that lists ContactInfo entries, each row showing two of their fields, with a
 * case-insensitive search across phone, name and address. Tapping a row opens Purchase_Invoice for
 * that entry, passing its email value as the acno extra. The full and shown lists begin as the
 * same instance. The filter swaps in either a new list or the original.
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

class VendorPurchaseAdapter extends RecyclerView.Adapter<VendorPurchaseAdapter.VendorPurchaseViewHolder> implements Filterable {
    Context context;
    List<ContactInfo> allItems;
    List<ContactInfo> filteredItems;
    ContactInfo selectedItem;

    public VendorPurchaseAdapter(List<ContactInfo> items, Context context) {
        this.context=context;
        this.filteredItems = items;
        this.allItems = items;
    }

    @Override
    public VendorPurchaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.vendorwise_pur_item, parent, false);
        return new VendorPurchaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VendorPurchaseAdapter.VendorPurchaseViewHolder holder, int position) {
        selectedItem = filteredItems.get(position);
        // The row's name label shows getPhone and its amount label shows getAddress. The search
        // tests those same two values plus getName.
        holder.nameText.setText(selectedItem.getPhone());
        holder.amountText.setText(selectedItem.getAddress());

        holder.item = selectedItem;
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
                List<ContactInfo> result;

                if (searchString.isEmpty()) {
                    // An empty query gives back the constructor's list itself.
                    result = allItems;
                } else {
                    List<ContactInfo> tempFilteredList = new ArrayList<>();

                    for (ContactInfo item : allItems) {
                        // The single | evaluates all three tests for every item, so phone, name
                        // and address must all be non-null even when an earlier test already
                        // matched.
                        if (item.getPhone().toLowerCase().contains(searchString.toLowerCase()) | item.getName().toLowerCase().contains(searchString.toLowerCase())
                                | item.getAddress().toLowerCase().contains(searchString.toLowerCase())) {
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
                // The cast requires an ArrayList, including the constructor's list when the query
                // is empty.
                filteredItems = (ArrayList<ContactInfo>) filterResults.values;
                VendorPurchaseAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public class VendorPurchaseViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, amountText;
        ContactInfo item;

        public VendorPurchaseViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tv_acname);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is the entry last bound to this holder, and context is the one given to
                    // the constructor. The entry's getEmail value travels as the acno extra.
                    Intent intent = new Intent(context, Purchase_Invoice.class);
                    intent.putExtra("acno",item.getEmail());
                    context.startActivity(intent);
                }
            });
        }
    }

}
