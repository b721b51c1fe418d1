/*
 * Shows supplier outstanding rows in a RecyclerView, each with an account name, a bill-by-bill
 * balance and a ledger balance taken from a CodeNameRecord. The adapter holds the full list and
 * the shown list. Its Filter narrows the shown list by account name and then redraws every row,
 * and onBindViewHolder reads from whichever list was last published.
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

class SupplierOutstandingAdapter extends RecyclerView.Adapter<SupplierOutstandingAdapter.SupplierOutstandingHolder> implements Filterable {

    /**
     * Begins as the very list object given to the constructor, shared with allItems, until a
     * filter result replaces it.
     */
    List<CodeNameRecord> displayedItems;
    List<CodeNameRecord> allItems;
    CodeNameRecord boundItem;

    public SupplierOutstandingAdapter(List < CodeNameRecord > itemList, Context context) {
        this.displayedItems = itemList;
        this.allItems = itemList;
    }

    public class SupplierOutstandingHolder extends RecyclerView.ViewHolder {
        TextView accountNameText, billByBillText,ledgerBalanceText;
        CodeNameRecord item;

        public SupplierOutstandingHolder(View itemView) {
            super(itemView);
            accountNameText = (TextView) itemView.findViewById(R.id.so_acname);
            billByBillText = (TextView) itemView.findViewById(R.id.so_billbybillbal);
            ledgerBalanceText = (TextView) itemView.findViewById(R.id.so_ledgerbal);

        }
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background thread and only reads allItems. The test lowercases both
                // sides, so "SMI" matches "Blacksmith". An empty query skips the loop and hands
                // back the full list.
                String charString = charSequence.toString();
                List<CodeNameRecord> result;
                if (charString.isEmpty()) {
                    result = allItems;
                } else {
                    ArrayList<CodeNameRecord> filteredList = new ArrayList<>();
                    for (CodeNameRecord pojo : allItems) {
                        if (pojo.getAccountName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(pojo);
                        }
                    }
                    result = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread. notifyDataSetChanged is needed because the whole list
                // reference changes, so item-level notifications could not describe the
                // difference.
                displayedItems = (ArrayList<CodeNameRecord>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(SupplierOutstandingHolder viewHolder, int i) {
        boundItem = displayedItems.get(i);
        viewHolder.accountNameText.setText(boundItem.getAccountName());
        // Balances are shown exactly as the record stores them; no number formatting happens here.
        viewHolder.billByBillText.setText(boundItem.getBillByBillBalance());
        viewHolder.ledgerBalanceText.setText(boundItem.getLedgerBalance());
        viewHolder.item = boundItem;
    }

    @Override
    public SupplierOutstandingHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mainGroup = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.supplier_outstanding_item, viewGroup, false);
        SupplierOutstandingHolder mh = new SupplierOutstandingHolder(mainGroup);
        return mh;
    }
}
