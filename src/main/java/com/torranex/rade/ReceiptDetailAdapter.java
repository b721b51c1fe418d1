/*
 * Shows a receipt's bill lines in a RecyclerView, without filtering. Each ReceiptItem fills bill
 * number, bill amount, date and receipt amount views in an inflated row. The list is held by
 * reference, so later changes by the caller need a notify call before the RecyclerView redraws
 * them.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class ReceiptDetailAdapter extends RecyclerView.Adapter<ReceiptDetailAdapter.ReceiptDetailViewHolder> {
    List<ReceiptItem> items;
    ReceiptItem selectedItem;

    /**
     * Rows take their inflater from the parent's context in onCreateViewHolder.
     */
    public ReceiptDetailAdapter(List<ReceiptItem> receiptDetailItems, Context c) {
        items = receiptDetailItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ReceiptDetailViewHolder holder, int position) {
        if (holder instanceof ReceiptDetailViewHolder) {
            // position indexes the constructor's list directly, since nothing here reorders or
            // filters it.
            selectedItem = items.get(position);

            holder.billNoView.setText(selectedItem.getBillNo());
            holder.billAmtView.setText(selectedItem.getBillAmt());
            holder.dateView.setText(selectedItem.getDate());
            holder.receiptAmtView.setText(selectedItem.getReceiptAmt());

            holder.item = selectedItem;
        }
    }

    @NonNull
    @Override
    public ReceiptDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false; the RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.receiptdetail_item, parent, false);
        return new ReceiptDetailViewHolder(itemView);
    }

    public class ReceiptDetailViewHolder extends RecyclerView.ViewHolder {
        TextView billNoView, billAmtView, dateView, receiptAmtView;
        ReceiptItem item;

        public ReceiptDetailViewHolder(@NonNull View itemView) {
            super(itemView);
            billNoView = itemView.findViewById(R.id.rd_billno);
            billAmtView = itemView.findViewById(R.id.rd_billamt);
            dateView = itemView.findViewById(R.id.rd_date);
            receiptAmtView = itemView.findViewById(R.id.rd_receiptamt);
        }
    }
}
