/*
 * Shows detail rows in a RecyclerView, one inflated row per item, and lets a text query narrow
 * which rows appear. The adapter keeps two lists: items, the full list given to the constructor,
 * and filteredItems, the rows currently shown. getItemCount and onBindViewHolder read only
 * filteredItems. A query passed through getFilter() is matched on a worker thread, and the result
 * is swapped into filteredItems on the UI thread, followed by a full redraw.
 */
package com.torranex.rade;

import android.content.Context;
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

public class DetailAdapter extends RecyclerView.Adapter<DetailAdapter.DetailViewHolder> implements Filterable {
    List<DetailItem> items,filteredItems;
    DetailItem selectedItem;
    LayoutInflater inflater;

    /**
     * Both lists start as the same list object, so every row is shown until a filter runs. The
     * inflater is taken once from the context and reused for every row.
     */
    public DetailAdapter(Context c, ArrayList<DetailItem> items) {
        inflater=LayoutInflater.from(c);
        this.items=items;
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
                List<DetailItem> shown;
                // An empty query hands back the full list itself, not a copy, which brings every
                // row back.
                if (charString.isEmpty()) {
                    shown = items;
                } else {
                    ArrayList<DetailItem> filteredList = new ArrayList<>();
                    for (DetailItem row : items) {
                        // A row is kept when the lowercased query occurs anywhere in its
                        // lowercased customer name, reference number, bill number or voucher date.
                        // For example, the query "Ab" becomes "ab" and matches the customer name
                        // "Kabir".
                        if (row.getCustomerName().toLowerCase().contains(charSequence.toString().toLowerCase()) |  row.getRefNo().toLowerCase().contains(charSequence.toString().toLowerCase()) |  row.getBillNo().toLowerCase().contains(charSequence.toString().toLowerCase()) | row.getVoucherDate().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread after filtering. The whole list is redrawn because the new
                // contents are not compared with the old.
                filteredItems = (ArrayList<DetailItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }


    @Override
    public void onBindViewHolder(@NonNull DetailViewHolder holder, int position) {
        // position indexes the filtered list, not the full one, so binding follows whatever the
        // last filter left.
        selectedItem = filteredItems.get(position);

        holder.billNoView.setText(selectedItem.getBillNo());
        holder.dateView.setText(selectedItem.getVoucherDate());
        holder.refNoView.setText(selectedItem.getRefNo());
        holder.custNameView.setText(selectedItem.getCustomerName());
        holder.freightView.setText(selectedItem.getFreight());
        holder.cgstView.setText(selectedItem.getCgst());
        holder.sgstView.setText(selectedItem.getSgst());
        holder.amtView.setText(selectedItem.getBillAmt());
        holder.igstView.setText(selectedItem.getIgst());
        holder.refDateView.setText(selectedItem.getRefDate());

    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout parameters, and the RecyclerView
        // adds the row itself.
        View itemView = inflater.inflate(R.layout.purchase_return_item_detailitem, parent,false);
        return new DetailViewHolder(itemView);
    }

    public class DetailViewHolder extends RecyclerView.ViewHolder {
        TextView billNoView, dateView, refNoView,custNameView,amtView,cgstView,sgstView,igstView,freightView,refDateView;
        public DetailViewHolder(@NonNull View itemView) {
            super(itemView);
            billNoView = itemView.findViewById(R.id.txtcreditnoteBILLNO);
            dateView = itemView.findViewById(R.id.txtcreditnoteVDATE);
            refNoView = itemView.findViewById(R.id.txtREFNO);
            custNameView = itemView.findViewById(R.id.txtcustName);
            amtView = itemView.findViewById(R.id.txtBAMT);
            freightView = itemView.findViewById(R.id.txtFRIGHT);
            cgstView = itemView.findViewById(R.id.txtCGSTAMT);
            sgstView = itemView.findViewById(R.id.txtSGSTAMT);
            igstView = itemView.findViewById(R.id.txtIGSTAMT);
            refDateView = itemView.findViewById(R.id.txtREFDATE);
        }
    }
}
