/*
 * Shows a searchable list of LedgerLine rows and opens a detail screen for the row that is tapped.
 * The constructor's list is kept in customers, and filtered starts as that same list. getItemCount
 * and onBindViewHolder read only filtered, so the filter decides what is shown. Each bound holder
 * keeps its row in item, and the holder's click listener copies that row's fields into Intent
 * extras for Customer_Detail, which it starts through context.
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

class CustomerAdapter extends RecyclerView.Adapter< CustomerAdapter.CustomerViewHolder> implements Filterable{

    /**
     * Full list as handed in; the filter reads it but never changes it.
     */
    List<LedgerLine> customers;
    Context context;
    /**
     * Holds the row bound most recently and is overwritten on every bind.
     */
    LedgerLine current;
    /**
     * Rows shown now; publishResults replaces this list as a whole and never edits it in place.
     */
    List<LedgerLine> filtered;
    public CustomerAdapter(List<LedgerLine> customers, Context c) {
        this.customers = customers;
        this.context = c;
        filtered = customers;
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }
    @Override
    public Filter getFilter() {

        // A new Filter each call; performFiltering, which Android runs off the main thread, only
        // builds the result, and publishResults assigns the shared filtered field on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<LedgerLine> result;
                // An empty query restores the full source list itself, not a copy.
                if (charString.isEmpty()) {
                    result = customers;
                } else {
                    List<LedgerLine> filteredList = new ArrayList<>();
                    for (LedgerLine row : customers) {

                        // Case-insensitive substring match on account code, book or first
                        // narration; the query "ab" keeps a row whose book is "CashAB". The ||
                        // operator stops at the first match, so a null field throws only if the
                        // check reaches it.
                        if (row.getAccountCode().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getBook().toLowerCase().contains(charString.toLowerCase()) ||
                                row.getNarration1().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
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
                filtered = (ArrayList<LedgerLine>) filterResults.values;
                // Any subset may now be shown, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(CustomerViewHolder holder, final int position) {
        current = filtered.get(position);



        holder.nameView.setText(current.getAccountCode());
        holder.mobileView.setText(current.getBook());
        holder.emailView.setText(current.getNarration1());
        // The area line joins account name and voucher type with a comma, as in "Main
        // Store,Sales".
        holder.areaView.setText(current.getAccountName() + "," + current.getVoucherType());





        // The click listener was set once in the constructor, so it reads this field to get the
        // row the holder shows now rather than the row it first showed.
        holder.item =current;


    }

    @Override
    public CustomerViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.customer_item,parent,false);


        CustomerViewHolder v1= new CustomerViewHolder(v);

        return v1;

    }

    public class CustomerViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView mobileView;
        public TextView emailView;
        public TextView areaView;
        LedgerLine item;


        public CustomerViewHolder(View customerview)
        {
            super(customerview);
            nameView=customerview.findViewById(R.id.tv_cust_name);

            areaView=customerview.findViewById(R.id.tv_cust_area);
            emailView = customerview.findViewById(R.id.tv_cust_email);
            mobileView=customerview.findViewById(R.id.tv_cust_mob);

            // Holders are recycled, so this listener depends on onBindViewHolder having set item
            // before any click.
            customerview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent customerdetail =new Intent(context, Customer_Detail.class);
                    customerdetail.putExtra("id",item.getVoucherNo());
                     customerdetail.putExtra("name",item.getAccountCode());
                    customerdetail.putExtra("code", item.getVoucherDate());
                    // The add extra joins account name, voucher type and extra info with commas.
                    customerdetail.putExtra("add", item.getAccountName() + "," + item.getVoucherType() + "," + item.getExtraInfo() );
                    customerdetail.putExtra("area", item.getReference());
                    customerdetail.putExtra("phone", item.getBillNo());
                    customerdetail.putExtra("mob", item.getBook());
                    customerdetail.putExtra("email", item.getNarration1());
                    customerdetail.putExtra("reg_type", item.getRegistrationType());
                    customerdetail.putExtra("led_grp", item.getLineRef());
                    customerdetail.putExtra("bank", item.getRemarks());
                    customerdetail.putExtra("acc_no", item.getVoucherId());
                    customerdetail.putExtra("ifsc_code", item.getStatus());
                    customerdetail.putExtra("branch", item.getPartyName());
                    customerdetail.putExtra("op_debit", item.getNarration2());
                    customerdetail.putExtra("op_credit", item.getDebitAmount());
                    customerdetail.putExtra("remark", item.getCreditAmount());

                   context.startActivity(customerdetail);

                }

            });


        }


    }
}
