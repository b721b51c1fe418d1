/*
 * Shows VoucherItem records as rows of the ledger_details_item layout and lets a search query
 * narrow them. The constructor points the full list and the visible list at the same
 * caller-supplied list. The filter builds a new visible list from the full one, and publishResults
 * swaps it in and asks RecyclerView to redraw. getItemCount and onBindViewHolder then read only
 * the visible list, so positions always index that list.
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

public class LedgerDetailsAdapter extends RecyclerView.Adapter<LedgerDetailsAdapter.LedgerDetailsViewHolder> implements Filterable {

    List<VoucherItem> allItems;
    List<VoucherItem> filteredItems ;

    /**
     * Overwritten on every bind with that row's record, so it holds whichever row was bound most
     * recently rather than a user selection.
     */
    VoucherItem selectedItem;

    public LedgerDetailsAdapter(List<VoucherItem> registeredItems, Context context) {
        filteredItems = registeredItems;
        this.allItems = registeredItems;
    }

    @Override
    public LedgerDetailsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ledger_details_item, parent, false);
        return new LedgerDetailsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LedgerDetailsViewHolder holder, int position) {
        if (holder instanceof LedgerDetailsViewHolder) {
            // The position is looked up in the filtered list, which matches the count that
            // getItemCount reports.
            selectedItem = filteredItems.get(position);
            holder.refDateView.setText(selectedItem.getReference());
            holder.billNoView.setText(selectedItem.getReceiptNo());
            holder.modeView.setText(selectedItem.getNarration());
            // Narr1 and Narr2 (kept in VoucherItem's mode and amount) share one view, separated by
            // two spaces. For example, "Sale bill S-105" and "" appear as "Sale bill S-105  ".
            holder.narrationView.setText(selectedItem.getMode() + "  " + selectedItem.getAmount());
            holder.drAmountView.setText(selectedItem.getVoucherDate());
            holder.accountNameView.setText(selectedItem.getCustomerName());
            holder.voucherNoView.setText(selectedItem.getId());
            // Holders are recycled, so each bind replaces the record the holder keeps.
            holder.item = selectedItem;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Per the Filter contract this runs off the UI thread. The constraint must be
                // non-null because toString() is called on it directly.
                String filterString = constraint.toString();
                List<VoucherItem> filteredList;
                // An empty query hands back the full list object itself rather than a copy, so
                // after the search is cleared both fields refer to the same list again.
                if (filterString.isEmpty()) {
                    filteredList = allItems;
                } else {
                    filteredList = new ArrayList<>();
                    for (VoucherItem item : allItems) {
                        // An item is kept if any of four fields contains the query, ignoring case.
                        // For example, the query "CASH" keeps an item whose mode is "Cash sale",
                        // because both sides are lowercased before contains().
                        if (item.getCustomerName().toLowerCase().contains(filterString.toLowerCase()) ||
                                item.getCid().toLowerCase().contains(filterString.toLowerCase()) ||
                                item.getMode().toLowerCase().contains(filterString.toLowerCase()) ||
                                item.getAmount().toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The whole list is replaced, so notifyDataSetChanged
                // rebinds every visible row from the new list.
                filteredItems = (ArrayList<VoucherItem>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {

        return filteredItems.size();
    }

    public class LedgerDetailsViewHolder extends RecyclerView.ViewHolder {

        TextView refDateView, billNoView, narrationView, modeView, accountNameView, drAmountView,
                voucherNoView;
        VoucherItem item;

        public LedgerDetailsViewHolder(View view) {
            super(view);
            refDateView = (TextView) view.findViewById(R.id.tv_ledger_det_RefDate);
            billNoView = (TextView) view.findViewById(R.id.tv_ledger_det_Billno);
            narrationView = (TextView) view.findViewById(R.id.tv_ledger_det_Narr1);
            accountNameView = (TextView) view.findViewById(R.id.tv_ledger_det_AccountName);
            drAmountView = (TextView) view.findViewById(R.id.tv_ledger_det_DrAmt);
            voucherNoView = (TextView) view.findViewById(R.id.tv_ledger_det_VNo);
            modeView = (TextView) view.findViewById(R.id.tv_ledger_det_Mode);

        }
    }
}
