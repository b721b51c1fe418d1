/*
 * Lists the products of an order in a RecyclerView, narrowed by name, code or group. filteredItems
 * drives the rows and is swapped by the Filter from getFilter. Each holder remembers the product
 * it last bound, and its click listener builds the bottom sheet's arguments from that product plus
 * the customerId given at construction.
 */
package com.torranex.rade;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Searchable product list of the order screen. Tapping a row opens AddToCartBottomSheet for that
 * product and the customer of the order.
 */
class CustomerItemAdapter extends RecyclerView.Adapter<CustomerItemAdapter.ItemViewHolder> implements Filterable {
    LedgerEntry2 selectedItem;
    List<LedgerEntry2> filteredItems, allItems;
    /**
     * Must be an AppCompatActivity: a row tap casts it to reach the support fragment manager, and
     * anything else fails with ClassCastException.
     */
    Context context;
    String customerId;

    public CustomerItemAdapter(List<LedgerEntry2> itemList, Context context, String customerId) {
        allItems = itemList;
        // Same list object as allItems until the first filter publishes a new one.
        filteredItems = itemList;
        this.context = context;
        this.customerId = customerId;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public CustomerItemAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cust_item_sales_item, parent, false);
        return new CustomerItemAdapter.ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CustomerItemAdapter.ItemViewHolder holder, int position) {
        // Fields as CustomerSalesItems fills them: INAME in refDate, ICODE in billNo, IGROUP in mode,
        // Stock in crAmount, PRATE in narration1, PTAX in drAmount.
        selectedItem = filteredItems.get(position);
        holder.nameText.setText(selectedItem.getRefDate());
        holder.codeText.setText(selectedItem.getBillNo());
        holder.groupText.setText(selectedItem.getMode());
        holder.stockText.setText(selectedItem.getCrAmount());
        holder.rateText.setText(selectedItem.getNarration1());
        holder.taxText.setText(selectedItem.getDrAmount());
        // The click listener is made once per holder, but holders are reused for other positions,
        // so the product must be stored on each bind for a tap to open the sheet for the row now
        // shown.
        holder.item = selectedItem;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Unlike the credit-note adapter, the query is lower-cased at each comparison;
                // "oil" keeps a product whose name is "Engine OIL" or whose group is "Oils".
                String s = charSequence.toString();
                List<LedgerEntry2> result;
                if (s.isEmpty()) {
                    // An empty query restores the full list object.
                    result = allItems;
                } else {
                    List<LedgerEntry2> filtered = new ArrayList<>();
                    for (LedgerEntry2 item : allItems) {
                        // Matches on name, code or group, ignoring case.
                        if (item.getRefDate().toLowerCase().contains(s.toLowerCase()) ||
                                item.getBillNo().toLowerCase().contains(s.toLowerCase()) ||
                                item.getMode().toLowerCase().contains(s.toLowerCase())) {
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
                // The cast holds since performFiltering only stores a List<LedgerEntry2>.
                filteredItems = (List<LedgerEntry2>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, codeText, groupText, stockText, rateText, taxText;
        LedgerEntry2 item;

        public ItemViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_item_name);
            codeText = v.findViewById(R.id.tv_item_code);
            groupText = v.findViewById(R.id.tv_item_group);
            stockText = v.findViewById(R.id.tv_item_stock);
            rateText = v.findViewById(R.id.tv_item_rate);
            taxText = v.findViewById(R.id.tv_item_tax);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The argument keys are the ones AddToCartBottomSheet reads.
                    AddToCartBottomSheet bottomSheet = AddToCartBottomSheet.newInstance();
                    Bundle bundle = new Bundle();
                    // RATE and PTAX come from the same getters as the rate and tax labels, so the
                    // sheet starts from the values shown on the row; ID comes from getAccountName,
                    // which no label shows.
                    bundle.putString("ID", item.getAccountName());
                    bundle.putString("ICODE", item.getBillNo());
                    bundle.putString("INAME", item.getRefDate());
                    bundle.putString("RATE", item.getNarration1());
                    bundle.putString("Customer_id", customerId);
                    bundle.putString("PTAX", item.getDrAmount());
                    bottomSheet.setArguments(bundle);
                    // The tag names the sheet in the activity's fragment manager; each tap shows a
                    // new sheet.
                    bottomSheet.show(((AppCompatActivity) context).getSupportFragmentManager(), "Add To Cart");
                }
            });
        }
    }
}
