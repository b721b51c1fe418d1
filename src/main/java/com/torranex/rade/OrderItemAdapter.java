/*
 * Shows the lines of one order or sales return, one row per ReportRow from the list passed in. The
 * holder looks up its six TextViews once. onBindViewHolder copies six ReportRow getters into them,
 * using the field mapping that OrderList_Item sets up.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lines of one order or sales return: product, quantity, rate, discount, GST and total.
 */
class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemViewHolder> {
    /**
     * The count and rows come straight from this list as passed.
     */
    List<ReportRow> orderItems;
    Context context;

    public OrderItemAdapter(List<ReportRow> orderItems, Context context) {
        this.orderItems = orderItems;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orderItems.size();
    }

    @Override
    public OrderItemAdapter.OrderItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets RecyclerView attach the row itself while the
        // layout still uses the parent's layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_item_row, parent, false);
        return new OrderItemAdapter.OrderItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(OrderItemAdapter.OrderItemViewHolder holder, int position) {
        // As OrderList_Item fills each row: Iname is read by getAmount, Rate by getRate, Qnty by
        // getPhone, Total by getGroup, Disc by getQuantity and Tax by getEmail.
        ReportRow row = orderItems.get(position);
        holder.nameText.setText(row.getAmount());
        holder.quantityText.setText(row.getPhone());
        holder.rateText.setText(row.getRate());
        holder.discountText.setText(row.getQuantity());
        holder.gstText.setText(row.getEmail());
        holder.totalText.setText(row.getGroup());
    }

    public class OrderItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The view lookups are done once per holder, so binding only sets text.
         */
        public TextView nameText, quantityText, rateText, discountText, gstText, totalText;

        public OrderItemViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.tv_order_item_name);
            quantityText = v.findViewById(R.id.tv_order_item_qnty);
            rateText = v.findViewById(R.id.tv_order_item_rate);
            discountText = v.findViewById(R.id.tv_order_item_disc);
            gstText = v.findViewById(R.id.tv_order_item_tax);
            totalText = v.findViewById(R.id.tv_order_item_total);
        }
    }
}
