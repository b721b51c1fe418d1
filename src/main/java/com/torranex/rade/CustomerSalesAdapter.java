/*
 * Shows ProductDetails rows with name, tax rate, price and description, filters them by text, and
 * on a tap starts CustomerSalesItems with two of the row's codes. items holds the constructor's
 * list and filtered holds the list on screen. Both start as the same reference, and the Filter
 * replaces filtered as a whole before a full rebind. Each holder keeps its bound row in item,
 * which its click listener reads.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class CustomerSalesAdapter extends RecyclerView.Adapter<CustomerSalesAdapter.CustomerSalesViewHolder> implements Filterable {

    List<ProductDetails> items;
    Context context;
    ProductDetails current;
    List<ProductDetails> filtered;
    public CustomerSalesAdapter(List<ProductDetails> customers, Context context) {
        this.items = customers;
        this.context = context;
        filtered = customers;
    }
    @Override
    public int getItemCount() {
        return filtered.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<ProductDetails> shown;
                if (charString.isEmpty()) {
                    // An empty query restores the full list itself, not a copy.
                    shown = items;
                } else {
                    List<ProductDetails> filteredList = new ArrayList<>();
                    for (ProductDetails row : items) {
                        // The single | operator does not short-circuit, so all four fields are
                        // lowercased for every row even after one has matched, and a null in any
                        // of them throws. Each test is a case-insensitive substring match, so "18"
                        // matches a tax rate of "18%" or a price of "180.00".
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())    |
                                row.getTaxRate().toLowerCase().contains(charString.toLowerCase())    |
                                row.getPrice().toLowerCase().contains(charString.toLowerCase())     |
                                row.getDescription().toLowerCase().contains(charString.toLowerCase())){
                            filteredList.add(row);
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
                filtered = (ArrayList<ProductDetails>) filterResults.values;
                // The list may have changed entirely, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }
    @Override
    public void onBindViewHolder( CustomerSalesViewHolder holder, int position) {
        current = filtered.get(position);
        holder.nameView.setText(current.getName());

        // The tax rate goes into the view held as mobView, the price into emailView and the
        // description into areaView, following the layout ids.
        holder.mobView.setText(current.getTaxRate());
        holder.emailView.setText(current.getPrice());
        holder.areaView.setText(current.getDescription());
        // The click listener reads this field, so it sees the row bound to this holder most
        // recently.
        holder.item =current;
    }


    @Override
    public CustomerSalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_sales_item,parent,false);
        CustomerSalesViewHolder holder1=new CustomerSalesViewHolder(view);
        return holder1;
    }



    public class CustomerSalesViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobView;
        public TextView emailView;
        public TextView areaView;
        ProductDetails item;


        public CustomerSalesViewHolder(View itemview) {
            super(itemview);
            TextView idView = itemview.findViewById(R.id.tv_cust_id);
            nameView = (TextView) itemview.findViewById(R.id.tv_cust_name);

            areaView = (TextView) itemview.findViewById(R.id.tv_cust_area);

            emailView = itemview.findViewById(R.id.tv_cust_email);
            mobView = itemview.findViewById(R.id.tv_cust_mob);

            itemview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(context,CustomerSalesItems.class);
                    // The unit is sent as acno and the item code as cust_id, and the receiving
                    // screen reads these keys.
                    intent.putExtra("acno",item.getUnit());
                    intent.putExtra("cust_id",item.getItemCode());
                    String cust_code = item.getItemCode();
                    String acc_code = item.getUnit();
                    Log.d("TAG","onClick: "+cust_code);
                    Log.d("TAG","onClick: "+acc_code);
                    context.startActivity(intent);
                }

            });

        }

    }
}
