/*
 * Adapter that lists LedgerLine2 entries as voucher rows and narrows them by a case-insensitive
 * search on the name only. Binding maps the entry's fields onto the row labels. Publishing a
 * filter result swaps the shown list and redraws.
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

class VoucherAdapter extends RecyclerView.Adapter<VoucherAdapter.VoucherViewHolder> implements Filterable {
    List<LedgerLine2> allItems;
    List<LedgerLine2> filteredItems;
    /**
     * Reassigned on every bind, so it holds only the last row bound.
     */
    LedgerLine2 selectedItem;

    public VoucherAdapter(List<LedgerLine2> items, Context context) {
        this.allItems = items;
        this.filteredItems = items;
    }

    @Override
    public VoucherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.voucher_item, parent, false);
        return new VoucherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VoucherAdapter.VoucherViewHolder holder, int position) {

        selectedItem = filteredItems.get(position);
        // The labels do not match the getter names one to one: the voucher number label shows
        // getRemarks and the voucher type label shows getReference.
        holder.dateText.setText(selectedItem.getVoucherDate());
        holder.voucherNoText.setText(selectedItem.getRemarks());
        holder.voucherTypeText.setText(selectedItem.getReference());
        // Amount and balance are joined with one space as given, so "250" and "1000" show as "250
        // 1000", and a null shows as the text null.
        holder.narrationText.setText(selectedItem.getAmount() + " " + selectedItem.getBalance());
        holder.accountNameText.setText(selectedItem.getName());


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

                List<LedgerLine2> shownItems;
                // An empty query brings back the full list instance passed to the constructor.
                if (searchString.isEmpty()) {
                    shownItems = allItems;
                } else {
                    List<LedgerLine2> tempFilteredList = new ArrayList<>();

                    for (LedgerLine2 item : allItems) {
                        // Only getName is searched, so typing a date, amount or voucher number
                        // narrows nothing unless it also appears in the name.
                        if (item.getName().toLowerCase().contains(searchString.toLowerCase())) {
                            tempFilteredList.add(item);
                        }
                    }

                    shownItems = tempFilteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownItems;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast requires an ArrayList, including the constructor's list when the query
                // is empty.
                filteredItems = (ArrayList<LedgerLine2>) filterResults.values;
                VoucherAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public class VoucherViewHolder extends RecyclerView.ViewHolder {
        public TextView accountNameText, voucherTypeText, dateText, voucherNoText, narrationText;
        LedgerLine2 item;

        public VoucherViewHolder(View itemView) {
            super(itemView);

            accountNameText = (TextView) itemView.findViewById(R.id.tv_acc_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_voucher_date);
            voucherNoText = (TextView) itemView.findViewById(R.id.tv_voucher_no);
            voucherTypeText = (TextView) itemView.findViewById(R.id.tv_voucher_type);
            narrationText = (TextView) itemView.findViewById(R.id.tv_nar);
        }
    }

}
