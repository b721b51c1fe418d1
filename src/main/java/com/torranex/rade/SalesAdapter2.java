/*
 * Shows SaleRecord rows with bill number, date and amount in a RecyclerView and filters them by
 * text. allBills keeps the full list and filteredBills the rows shown. The Filter from getFilter
 * builds a new list of matches, and publishResults swaps it in and redraws; rows have no click
 * handling here.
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

class SalesAdapter2 extends RecyclerView.Adapter<SalesAdapter2.BillViewHolder> implements Filterable {
    /**
     * Overwritten on every bind, so it reflects only the last row bound.
     */
    SaleRecord selectedBill;
    List<SaleRecord> filteredBills, allBills;

    /**
     * Both lists start as the same list, so every bill shows until a filter runs.
     */
    public SalesAdapter2(List<SaleRecord> pbillList, Context mContext) {
        allBills = pbillList;
        filteredBills = pbillList;
    }

    @Override
    public int getItemCount() {
        return filteredBills.size();
    }

    @Override
    public SalesAdapter2.BillViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.datewise_item, parent, false);
        return new SalesAdapter2.BillViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SalesAdapter2.BillViewHolder holder, int position) {
        selectedBill = filteredBills.get(position);
        holder.billText.setText(selectedBill.getBillNo());
        holder.dateText.setText(selectedBill.getDate());
        holder.amountText.setText(selectedBill.getAmount());
        holder.bill = selectedBill;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String s = charSequence.toString();
                List<SaleRecord> shown;
                // An empty query brings back the full list itself.
                if (s.isEmpty()) {
                    shown = allBills;
                } else {
                    List<SaleRecord> filtered = new ArrayList<>();
                    for (SaleRecord bill : allBills) {
                        // A case-insensitive substring test over amount, bill number and date,
                        // stopping at the first hit; for example, "15" keeps a bill numbered
                        // "B-1502" or one with amount "150.00".
                        if (bill.getAmount().toLowerCase().contains(s.toLowerCase()) ||
                                bill.getBillNo().toLowerCase().contains(s.toLowerCase()) ||
                                bill.getDate().toLowerCase().contains(s.toLowerCase())) {
                            filtered.add(bill);
                        }
                    }
                    shown = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = shown;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where the list is replaced and the whole view redrawn.
                filteredBills = (ArrayList<SaleRecord>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class BillViewHolder extends RecyclerView.ViewHolder {
        TextView dateText, billText, amountText;
        SaleRecord bill;


        /**
         * Views are looked up once per holder and reused across every later bind.
         */
        public BillViewHolder(View itemView) {
            super(itemView);
            this.billText = (TextView) itemView.findViewById(R.id.tv_datewise_bill);
            this.amountText = (TextView) itemView.findViewById(R.id.tv_datewise_amount);
            this.dateText = (TextView) itemView.findViewById(R.id.tv_datewise_date);

        }
    }
}
