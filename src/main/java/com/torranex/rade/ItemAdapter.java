/*
 * Shows ItemModel rows in a RecyclerView, filters them by text and opens ItemDetails with the
 * tapped item's fields. allItems keeps the full list and filteredItems the rows shown, and only
 * filteredItems drives getItemCount and binding. onBindViewHolder stores each item in its holder.
 * The holder's click listener, set once when the holder is created, reads that item and the
 * adapter's context to fill the Intent.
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

class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemViewHolder> implements Filterable {
    /**
     * Reassigned on every bind, so it refers only to the last row bound.
     */
    ItemModel selectedItem;
    List<ItemModel> filteredItems, allItems;

    public ItemAdapter(List<ItemModel> pitemList, Context mContext) {
        allItems = pitemList;
        // Both fields start as the same list, so every item shows until a filter runs.
        filteredItems = pitemList;
       this.context = mContext;
    }

    Context context;

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public ItemAdapter.ItemViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.items_item, parent, false);
        return new ItemAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemAdapter.ItemViewHolder holder, int position) {
        selectedItem = filteredItems.get(position);
        holder.idText.setText(selectedItem.getItemId());
        holder.nameText.setText(selectedItem.getItemName());
        // saleRateText shows getSaleRate, while taxText shows the purchase GST rather than the
        // sales GST.
        holder.saleRateText.setText(selectedItem.getSaleRate());
        holder.purRateText.setText(selectedItem.getPurchaseRate());
        holder.categoryText.setText(selectedItem.getCategory());
        holder.hsnText.setText(selectedItem.getHsnCode());
        holder.taxText.setText(selectedItem.getPurchaseGst());
        holder.item = selectedItem;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String s = charSequence.toString();
                List<ItemModel> result;
                // An empty query restores allItems itself as the shown list.
                if (s.isEmpty()) {
                    result = allItems;
                } else {
                    List<ItemModel> filtered = new ArrayList<>();
                    for (ItemModel item : allItems) {
                        // A case-insensitive substring test on name, HSN code, rate, category and
                        // purchase rate, where a match on any one keeps the item; for example,
                        // "30" keeps an item with HSN code "3004". The rate tested is getRate, the
                        // value also sent as item_rate.
                        if (item.getItemName().toLowerCase().contains(s.toLowerCase()) ||
                                item.getHsnCode().toLowerCase().contains(s.toLowerCase()) ||
                                item.getRate().toLowerCase().contains(s.toLowerCase()) ||
                                item.getCategory().toLowerCase().contains(s.toLowerCase()) ||
                                item.getPurchaseRate().toLowerCase().contains(s.toLowerCase())) {
                            filtered.add(item);
                        }
                    }
                    result = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Called on the UI thread; the swapped-in list is redrawn in full.
                filteredItems = (ArrayList<ItemModel>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView hsnText, purRateText, nameText, idText, saleRateText, categoryText, taxText;
        ItemModel item;


        public ItemViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.tv_item_name);
            idText = (TextView) v.findViewById(R.id.tv_item_id);
            purRateText = (TextView) v.findViewById(R.id.tv_item_pur_rate);
            saleRateText = (TextView) v.findViewById(R.id.tv_item_sale_rate);
            categoryText = (TextView) v.findViewById(R.id.item_category);
            hsnText = (TextView) v.findViewById(R.id.tv_hsncode);
            taxText = (TextView) v.findViewById(R.id.txtptax);
            // Reads item at tap time, so the detail screen gets whatever item was last bound to
            // this holder.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ItemDetails.class);
                    intent.putExtra("item_name", item.getItemName());
                    intent.putExtra("item_id", item.getItemId());
                    // getRate is sent under both item_rate and item_sales_rate, and
                    // getPurchaseRate under both item_stock and item_pur_rate, so a reader of
                    // either key in a pair gets the same value.
                    intent.putExtra("item_rate", item.getRate());
                    intent.putExtra("item_stock", item.getPurchaseRate());
                    intent.putExtra("item_code", item.getItemCode());
                    intent.putExtra("item_comp", item.getCompany());
                    intent.putExtra("item_category", item.getCategory());
                    intent.putExtra("item_desc", item.getDescription());
                    intent.putExtra("item_hsn_code", item.getHsnCode());
                    intent.putExtra("item_barcode", item.getBarcode());
                    intent.putExtra("item_min_level", item.getMinLevel());
                    intent.putExtra("item_max_level", item.getMaxLevel());
                    intent.putExtra("item_unit", item.getUnit());
                    intent.putExtra("item_unit_size", item.getUnitSize());
                    intent.putExtra("item_sales_gst", item.getSalesGst());
                    intent.putExtra("item_pur_gst", item.getPurchaseGst());
                    intent.putExtra("item_sales_rate", item.getRate());
                    intent.putExtra("item_pur_rate", item.getPurchaseRate());
                    // The MRP travels under the key "setMRP", and the receiving activity must look
                    // it up by that exact key.
                    intent.putExtra("setMRP", item.getMrp());
                    context.startActivity(intent);
                }
            });
        }
    }
}
