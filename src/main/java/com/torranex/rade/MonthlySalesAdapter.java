/*
 * Lists MonthlyRecord entries in a RecyclerView, inflating one monthly_sales_item row per record
 * and writing the amount and a month-year label into it. The list passed in is used as-is with no
 * filtering, so the row count follows its size.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MonthlySalesAdapter extends RecyclerView.Adapter<MonthlySalesAdapter.MonthlySalesHolder> {

    List<MonthlyRecord> sales;

    public MonthlySalesAdapter(List < MonthlyRecord > itemList, Context context) {
        this.sales = itemList;
    }

    /**
     * Reassigned on every bind; after scrolling it refers only to the last row bound.
     */
    MonthlyRecord boundItem;

    public class MonthlySalesHolder extends RecyclerView.ViewHolder {
        TextView amountText, yearText;
        MonthlyRecord item;

        public MonthlySalesHolder(View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.tv_amount_sales);
            yearText = (TextView) itemView.findViewById(R.id.tv_year_sales);
        }
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }

    @Override
    public void onBindViewHolder(MonthlySalesHolder viewHolder, int i) {
        boundItem = sales.get(i);
        viewHolder.amountText.setText(boundItem.getAmount());
        // Builds the label from the month string, " - ", then the year string, with no formatting
        // of either.
        viewHolder.yearText.setText(boundItem.getMonth() + " - "+boundItem.getYear());
        viewHolder.item = boundItem;
    }

    @Override
    public MonthlySalesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View mainGroup = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.monthly_sales_item, viewGroup, false);
        MonthlySalesHolder mh = new MonthlySalesHolder(mainGroup);
        return mh;
    }
}
