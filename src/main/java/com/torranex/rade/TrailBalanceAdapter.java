/*
 * Adapter that lists ReportRow2 objects as account balance rows, showing opening, closing, debit
 * and credit amounts to two decimals. These amounts arrive in the billNo, amount, date and remark
 * fields, which onBindViewHolder parses as numbers. The search matches a case-insensitive
 * substring of the name or of any of those four amount strings. Publishing the result swaps the
 * shown list and redraws.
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

class TrailBalanceAdapter extends RecyclerView.Adapter<TrailBalanceAdapter.TrailBalanceViewHolder> implements Filterable {

    List<ReportRow2> allItems;
    List<ReportRow2> filteredItems;
    ReportRow2 selectedItem;

    public TrailBalanceAdapter(List<ReportRow2> items, Context context) {
        this.filteredItems = items;
        this.allItems = items;
    }

    @Override
    public TrailBalanceAdapter.TrailBalanceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trail_bal_item, parent, false);
        return new TrailBalanceAdapter.TrailBalanceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TrailBalanceAdapter.TrailBalanceViewHolder holder, int position) {
        selectedItem = filteredItems.get(position);
        holder.accountNameText.setText(selectedItem.getName());
        // Each of the four strings must parse as a number. A null throws NullPointerException, and
        // text such as "" or "abc" throws NumberFormatException during binding.
        Double openingAmt = Double.parseDouble(selectedItem.getBillNo());
        // %.2f rounds to two places using the default locale, so an opening of "1234.5" shows as
        // "Opening Balance : 1234.50" and the decimal separator follows the device locale.
        holder.openingText.setText("Opening Balance : " + String.format("%.2f", openingAmt));
        Double closingAmt = Double.parseDouble(selectedItem.getAmount());
        holder.closingText.setText("Closing Balance : " + String.format("%.2f", closingAmt));
        Double drAmt = Double.parseDouble(selectedItem.getDate());
        holder.drText.setText("Dr Amt : " + String.format("%.2f",drAmt));
        Double crAmt = Double.parseDouble(selectedItem.getRemark());
        holder.crText.setText("Cr Amt : " + String.format("%.2f",crAmt));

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

                List<ReportRow2> shownItems;
                // An empty query shows the full list again, the same instance the constructor
                // received.
                if (searchString.isEmpty()) {
                    shownItems = allItems;
                } else {
                    List<ReportRow2> tempFilteredList = new ArrayList<>();

                    for (ReportRow2 item : allItems) {
                        // The amounts are matched as raw strings, so a query of "500" keeps a row
                        // whose closing amount is "1500.00". A null name throws for any non-empty
                        // query; a null in a later field throws only when the fields before it do
                        // not match.
                        if (item.getName().toLowerCase().contains(searchString.toLowerCase()) ||
                                item.getAmount().toLowerCase().contains(searchString.toLowerCase()) ||
                                item.getRemark().toLowerCase().contains(searchString.toLowerCase()) ||
                                item.getDate().toLowerCase().contains(searchString.toLowerCase()) ||
                                item.getBillNo().toLowerCase().contains(searchString.toLowerCase())) {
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
                // The cast requires an ArrayList. That holds for a search result, and for an empty
                // query only if the constructor received one.
                filteredItems = (ArrayList<ReportRow2>) filterResults.values;
                TrailBalanceAdapter.this.notifyDataSetChanged();
            }
        };
    }

    public class TrailBalanceViewHolder extends RecyclerView.ViewHolder {
        TextView accountNameText,openingText, closingText,drText,crText;
        ReportRow2 item;

        public TrailBalanceViewHolder(View itemView) {
            super(itemView);

            accountNameText = (TextView) itemView.findViewById(R.id.tv_trailbal_acname);
            openingText = (TextView) itemView.findViewById(R.id.tv_trailbal_opamt);
            closingText = (TextView) itemView.findViewById(R.id.tv_trailbal_closing);
            drText = (TextView) itemView.findViewById(R.id.tv_trailbal_dramt);
            crText = (TextView) itemView.findViewById(R.id.tv_trailbal_cramt);
        }
    }

}
