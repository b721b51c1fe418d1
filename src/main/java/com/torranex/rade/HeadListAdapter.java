/*
 * Lists SalesOrder records in a RecyclerView with a text filter and opens Head_Detail for a tapped
 * row. allHeads holds the full list and filteredHeads the rows shown; the Filter from getFilter
 * replaces filteredHeads and redraws. Binding stores each order in its holder. The holder's click
 * listener reads that order, plus the adapter's context, to build the Intent, which is why
 * HeadViewHolder is an inner class.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class HeadListAdapter extends RecyclerView.Adapter<HeadListAdapter.HeadViewHolder> implements Filterable {
    /**
     * Reassigned on each bind, so it tracks only the last row bound, not a user selection.
     */
    SalesOrder selectedHead;
    List<SalesOrder> filteredHeads, allHeads;

    public HeadListAdapter(List<SalesOrder> pheadList, Context mContext) {
        allHeads = pheadList;
        filteredHeads = pheadList;
        this.context = mContext;
    }

    /**
     * Assigned in the constructor and used by each row's click listener to start the detail
     * activity.
     */
    Context context;

    @Override
    public int getItemCount() {
        return filteredHeads.size();
    }

    @Override
    public HeadListAdapter.HeadViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        //Inflating recycle view item layout
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.heads_item, parent, false);
        return new HeadListAdapter.HeadViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HeadListAdapter.HeadViewHolder holder, int position) {
        selectedHead = filteredHeads.get(position);
        holder.nameText.setText(selectedHead.getCustomerName());
        // Per the getters called, mobText shows the total, emailText the tax and areaText the
        // state.
        holder.mobText.setText(selectedHead.getTotal());
        holder.emailText.setText(selectedHead.getTax());
        holder.areaText.setText(selectedHead.getState());
        holder.head = selectedHead;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String s = charSequence.toString();
                List<SalesOrder> result;
                // With an empty query the full list itself is shown again.
                if (s.isEmpty()) {
                    result = allHeads;
                } else {
                    List<SalesOrder> filtered = new ArrayList<>();
                    for (SalesOrder head : allHeads) {
                        // A case-insensitive substring match over the four displayed fields, where
                        // || stops at the first hit; for example, the query "del" keeps an order
                        // whose state is "Delhi".
                        if (head.getCustomerName().toLowerCase().contains(s.toLowerCase()) ||
                                head.getTotal().toLowerCase().contains(s.toLowerCase()) ||
                                head.getTax().toLowerCase().contains(s.toLowerCase()) ||
                                head.getState().toLowerCase().contains(s.toLowerCase())) {
                            filtered.add(head);
                        }
                    }
                    result = filtered;
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the UI thread, where replacing the list and calling notifyDataSetChanged
                // is permitted.
                filteredHeads = (ArrayList<SalesOrder>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, areaText, emailText, mobText;
        SalesOrder head;

        public HeadViewHolder(View v) {
            super(v);
            areaText = (TextView) v.findViewById(R.id.tv_head_area);
            nameText = (TextView) v.findViewById(R.id.tv_head_name);
            mobText = (TextView) v.findViewById(R.id.tv_head_mob);
            emailText = (TextView) v.findViewById(R.id.tv_head_email);
            // One listener is set per holder, at creation. It reads head when the row is tapped,
            // so it uses the order most recently bound to this holder.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Head_Detail.class);
                    intent.putExtra("id", head.getInvoiceNo());
                    intent.putExtra("name", head.getCustomerName());
                    intent.putExtra("code", head.getDate());
                    // Address, phone and zip are joined with commas into a single "add" extra; a
                    // null part appears as the text "null".
                    intent.putExtra("add", head.getAddress() + "," + head.getPhone() + "," + head.getZip());
                    intent.putExtra("area", head.getState());
                    // Each value is stored under the key given here and is looked up by that key,
                    // so "phone" carries the email, "mob" the total and "email" the tax.
                    intent.putExtra("phone", head.getEmail());
                    intent.putExtra("mob", head.getTotal());
                    intent.putExtra("email", head.getTax());
                    intent.putExtra("reg_type", head.getRegistrationType());
                    intent.putExtra("led_grp", head.getPayment());
                    intent.putExtra("bank", head.getDeliveryDate());
                    intent.putExtra("acc_no", head.getOrderId());
                    intent.putExtra("ifsc_code", head.getShipping());
                    intent.putExtra("branch", head.getCity());
                    intent.putExtra("op_debit", head.getDiscount());
                    intent.putExtra("op_credit", head.getStatus());
                    intent.putExtra("remark", head.getRemarks());
                    context.startActivity(intent);
                }
            });

        }

    }
}
