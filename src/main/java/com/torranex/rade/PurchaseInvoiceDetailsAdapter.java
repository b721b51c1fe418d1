/*
 * Binds each PurchaseInvoiceItem of one bill to a row inflated from sld_item_list, showing item
 * name, quantity, rate, discount and total as the stored Strings. The list given to the
 * constructor is kept by reference, so later changes to it show only after the owner notifies the
 * adapter. The inflater is made once from the constructor's context and reused for every row.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Display-only adapter for the lines of one purchase bill (PurchaseInvoiceItem rows); it has no
 * filter and no click handling.
 */
public class PurchaseInvoiceDetailsAdapter extends RecyclerView.Adapter<PurchaseInvoiceDetailsAdapter.PurchaseInvoiceDetailsViewHolder> {
    LayoutInflater inflater;
    ArrayList<PurchaseInvoiceItem> items;

    public PurchaseInvoiceDetailsAdapter(Context context, ArrayList<PurchaseInvoiceItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Counts the whole list, as nothing is filtered; an empty list shows no rows, and items
        // must not be null.
        return items.size();
    }

    @Override
    public void onBindViewHolder(PurchaseInvoiceDetailsViewHolder holder, int position) {
        PurchaseInvoiceItem current = items.get(position);
        holder.itemNameView.setText(current.getItemName());
        holder.qntyView.setText(current.getQuantity());
        holder.rateView.setText(current.getRate());
        holder.discView.setText(current.getDiscount());
        holder.totalView.setText(current.getTotal());
    }

    @Override
    public PurchaseInvoiceDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        View view = inflater.inflate(R.layout.sld_item_list, parent, false);
        return new PurchaseInvoiceDetailsViewHolder(view);
    }

    /**
     * Looks up the five TextViews once per holder, so each bind only sets text.
     */
    public class PurchaseInvoiceDetailsViewHolder extends RecyclerView.ViewHolder {
        TextView itemNameView;
        TextView qntyView;
        TextView rateView;
        TextView discView;
        TextView totalView;

        public PurchaseInvoiceDetailsViewHolder(View itemView) {
            super(itemView);
            itemNameView = (TextView) itemView.findViewById(R.id.txtItemName);
            qntyView = (TextView) itemView.findViewById(R.id.txtQnty);
            rateView = (TextView) itemView.findViewById(R.id.txtRate);
            discView = (TextView) itemView.findViewById(R.id.txtDisc);
            totalView = (TextView) itemView.findViewById(R.id.txtTotal);
        }
    }
}
