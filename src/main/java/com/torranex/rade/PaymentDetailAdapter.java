/*
 * Shows the line entries of one payment in a RecyclerView, with no filtering and no click
 * handling. Each row puts getLedgerCode in the bill number view, getAccountName in the bill amount
 * view, getDebit in the date view and getBillNo in the receipt amount view, so a change to what
 * LedgerEntry holds must be matched here.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class PaymentDetailAdapter extends RecyclerView.Adapter<PaymentDetailAdapter.PaymentDetailViewHolder> {


    List<LedgerEntry> allItems;
    LedgerEntry selectedItem;

    public PaymentDetailAdapter(List<LedgerEntry> allItems, Context context) {

        this.allItems = allItems;
    }

    @Override
    public int getItemCount() {
        // Counts allItems directly, so the rows are the list given to the constructor; changes to
        // that list show only after the adapter is notified.
        return allItems.size();
    }

    @Override
    public void onBindViewHolder(PaymentDetailViewHolder holder, int position) {

        selectedItem = this.allItems.get(position);
        holder.billNoView.setText(selectedItem.getLedgerCode());
        holder.billAmountView.setText(selectedItem.getAccountName());
        holder.dateView.setText(selectedItem.getDebit());
        holder.receiptAmountView.setText(selectedItem.getBillNo());
        holder.item = selectedItem;

    }

    @Override
    public PaymentDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches the row itself.
        return new PaymentDetailViewHolder(layoutInflater.inflate(R.layout.paymentdetail_item, parent, false));
    }


    public class PaymentDetailViewHolder extends RecyclerView.ViewHolder {

        TextView billNoView, billAmountView, receiptAmountView, dateView;
        LedgerEntry item;

        public PaymentDetailViewHolder(final View itemView) {
            super(itemView);
            billNoView = itemView.findViewById(R.id.pd_billno);
            billAmountView = itemView.findViewById(R.id.pd_billamt);
            dateView = itemView.findViewById(R.id.pd_date);
            receiptAmountView = itemView.findViewById(R.id.pd_receiptamt);

        }

    }
}
