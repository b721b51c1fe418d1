/*
 * Binds one order per row from ReportRow objects, using the getter-to-field mapping in the class
 * comment. Each bind stores the row in its holder. The holder's single click listener reads that
 * stored row when clicked and sends its number, date, customer, author and lines JSON to
 * OrderList_Item.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Orders (or sales returns) of OrderList; a click opens the order's lines in OrderList_Item.
 * The values sit in ReportRow as OrderList fills it: getCity = Orderno, getArea = Orderby,
 * getCode = OrderDate, getTitle = Bamt, getTotal = Customer, getDate = the lines JSON.
 */
class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    /**
     * The caller's list is shown as is; the count and rows always come from it.
     */
    List<ReportRow> orders;
    Context context;

    /**
     * The context is used to start OrderList_Item from a click, so it must be able to start
     * activities.
     */
    public OrderAdapter(List<ReportRow> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        ReportRow order = orders.get(position);
        holder.orderNoView.setText(order.getCity());
        holder.dateView.setText(order.getCode());
        holder.customerView.setText(order.getTotal());
        holder.orderByView.setText(order.getArea());
        holder.amountView.setText(order.getTitle());
        // Stored on every bind so a recycled holder's click uses the row it now shows.
        holder.item = order;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_list_item, parent, false);
        return new OrderViewHolder(itemView);
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView orderNoView, dateView, customerView, orderByView, amountView;
        ReportRow item;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNoView = itemView.findViewById(R.id.tv_order_no);
            dateView = itemView.findViewById(R.id.tv_order_date);
            customerView = itemView.findViewById(R.id.tv_order_customer);
            orderByView = itemView.findViewById(R.id.tv_order_by);
            amountView = itemView.findViewById(R.id.tv_order_amount);
            // Set once per holder; it reads item at click time rather than capturing a row.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(context, OrderList_Item.class);
                    i.putExtra("Orderno", item.getCity());
                    i.putExtra("OrderDate", item.getCode());
                    i.putExtra("CustomerName", item.getTotal());
                    i.putExtra("OrderBy", item.getArea());
                    // Sent under the key "Isid", carrying the lines JSON that getDate returns.
                    i.putExtra("Isid", item.getDate());
                    context.startActivity(i);
                }
            });
        }
    }
}
