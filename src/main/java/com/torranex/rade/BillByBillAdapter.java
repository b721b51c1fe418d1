/*
 * Shows a customer's open bills in a RecyclerView and narrows them by a search string.
 * getItemCount and onBindViewHolder read only filteredItems, while items keeps the full list; the
 * Filter from getFilter builds the narrowed list, swaps it into filteredItems and redraws every
 * row.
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

/**
 * Adapter for one customer's open bills (bill no, date, bill amt, rec amt, bal amt). The values sit
 * in PaymentRecord as Customer_Outstanding_Details fills it: Billno in amount, Date in receiptNo,
 * Bamt in date, Recamt in mode and Balamt in remark.
 */
class BillByBillAdapter extends RecyclerView.Adapter<BillByBillAdapter.BillViewHolder> implements Filterable {
    Context context;
    /**
     * filteredItems starts as the very same list object as items, so until the first filter runs
     * both show every bill.
     */
    List<PaymentRecord> items, filteredItems;

    public BillByBillAdapter(List<PaymentRecord> items, Context context) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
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
                String string = charSequence.toString();
                List<PaymentRecord> shown;
                // An empty query hands back items itself, undoing any earlier narrowing. Otherwise
                // a bill is kept when the query appears anywhere in a field, e.g. "12" keeps bill
                // no "1203" or a balance of "512.00".
                if (string.isEmpty()) {
                    shown = items;
                } else {
                    List<PaymentRecord> filteredList = new ArrayList<>();
                    for (PaymentRecord bill : items) {
                        // case-insensitive match on bill no, date or balance
                        if (bill.getAmount().toLowerCase().contains(string.toLowerCase())
                                || bill.getReceiptNo().toLowerCase().contains(string.toLowerCase())
                                || bill.getRemark().toLowerCase().contains(string.toLowerCase())) {
                            filteredList.add(bill);
                        }
                    }
                    shown = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering only ever stores a List<PaymentRecord>
                // in values. Android's Filter runs performFiltering off the main thread and
                // delivers this call on it, so the swap and the redraw happen where views may be
                // touched.
                filteredItems = (List<PaymentRecord>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(BillViewHolder holder, int position) {
        PaymentRecord bill = filteredItems.get(position);
        holder.billNoView.setText(bill.getAmount());
        holder.dateView.setText(bill.getReceiptNo());
        holder.billAmtView.setText(bill.getDate());
        holder.recAmtView.setText(bill.getMode());
        holder.balAmtView.setText(bill.getRemark());
    }

    @Override
    public BillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself when it places
        // the holder.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bill_by_bill_item, viewGroup, false);
        return new BillViewHolder(view);
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        TextView billNoView, dateView, billAmtView, recAmtView, balAmtView;

        public BillViewHolder(View view) {
            super(view);
            billNoView = view.findViewById(R.id.bb_billno);
            dateView = view.findViewById(R.id.bb_date);
            billAmtView = view.findViewById(R.id.bb_billamt);
            recAmtView = view.findViewById(R.id.bb_recamt);
            balAmtView = view.findViewById(R.id.bb_balamt);
        }
    }
}
