/*
 * Lists purchase invoices stored in CustomerDetails objects, whose fields are reused for invoice
 * values, and narrows them by a search query. Each row shows getAccountNo as the name, getAddress2
 * as the bill, getPanNo as the total and getCategory as the date, and these same four fields are
 * the ones searched. allItems stays whole while publishResults swaps visibleItems before
 * notifying. A tap copies twenty-four values from the bound object into the Intent that opens
 * PurchaseInvoice_Details.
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

class PurchaseInvoiceAdapter extends RecyclerView.Adapter<PurchaseInvoiceAdapter.PurchaseInvoiceViewHolder> implements Filterable {

    List<CustomerDetails> allItems;
    List<CustomerDetails> visibleItems;
    CustomerDetails selectedItem;
    Context context;


    public PurchaseInvoiceAdapter(List<CustomerDetails> allItems, Context context){
        this.context = context;
        this.allItems = allItems;
        this.visibleItems = allItems;
    }

    @Override
    public int getItemCount() {
        return visibleItems.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String query = charSequence.toString();
                List<CustomerDetails> result;
                // An empty query gives back the full list; every search runs over allItems, so a
                // shorter query can widen the result.
                if (query.isEmpty()) {
                    result = allItems;
                } else {
                    List<CustomerDetails> updatedspinner = new ArrayList<>();
                    for ( final CustomerDetails customer : allItems) {
                        // The single | evaluates all four contains tests for each item and keeps
                        // it if any is true; e.g. query "24" keeps an item whose date view text
                        // contains "24".
                        if (customer.getAccountNo().toLowerCase().contains(query.toLowerCase())
                                | customer.getCategory().toLowerCase().contains(query.toLowerCase())
                                | customer.getPanNo().toLowerCase().contains(query.toLowerCase())
                                | customer.getAddress2().toLowerCase().contains(query.toLowerCase())){
                            updatedspinner.add(customer);

                        }
                    }
                    result = updatedspinner;
                }
                FilterResults results = new FilterResults();
                results.values = result;
                return results;

            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults results) {
                visibleItems = (ArrayList<CustomerDetails>) results.values;
                notifyDataSetChanged();
            }
        };

    }


    @Override
    public void onBindViewHolder(PurchaseInvoiceViewHolder holder, int position) {

        // selectedItem ends up as the last row bound; the click handler relies on holder.item.
        selectedItem = this.visibleItems.get(position);
        holder.nameView.setText(selectedItem.getAccountNo());
        holder.billView.setText(selectedItem.getAddress2());
        holder.totalView.setText(selectedItem.getPanNo());
        holder.dateView.setText(selectedItem.getCategory());
        holder.item = selectedItem;

    }

    @Override
    public PurchaseInvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new PurchaseInvoiceViewHolder(layoutInflater.inflate(R.layout.purchase_invoice_item, parent, false));

    }

    public class PurchaseInvoiceViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, billView, dateView, totalView;
        CustomerDetails item;

        public PurchaseInvoiceViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_acname);
            billView = itemView.findViewById(R.id.tv_bill);
            totalView = itemView.findViewById(R.id.tv_total);
            dateView = itemView.findViewById(R.id.tv_date);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // item is read when the row is tapped, so the extras come from the object
                    // bound to this holder at that moment.
                    Intent intent = new Intent(context, PurchaseInvoice_Details.class);
                    // PBILLNO and BILLNO both carry getAddress2, the value shown in the bill view.
                    intent.putExtra("PBILLNO", item.getAddress2());
                    intent.putExtra("VDATE", item.getCategory());
                    intent.putExtra("BILLNO", item.getAddress2());
                    intent.putExtra("SR", item.getGstNo());
                    intent.putExtra("PBILLDATE", item.getLedgerGroup());
                    intent.putExtra("DISC_AMT", item.getArea());
                    intent.putExtra("PDISC", item.getIfscCode());
                    intent.putExtra("TOTAL", item.getPanNo());
                    // PODATE carries getId and PONO carries getMobile, so the keys, not the getter
                    // names, say what each value means.
                    intent.putExtra("PODATE", item.getId());
                    intent.putExtra("PONO", item.getMobile());
                    // ACNAME carries getAccountNo, the text shown as the row's name, while ACNO
                    // carries getName.
                    intent.putExtra("ACNAME", item.getAccountNo());
                    intent.putExtra("ACNO", item.getName());
                    intent.putExtra("BALAMT", item.getCode());
                    intent.putExtra("RECAMT", item.getRemark());
                    // The payment type code becomes a label before sending: "C" gives Credit, "P"
                    // gives Cash, and any other value, such as "c", is passed as it is.
                    intent.putExtra("pamt_type", (item.getPhone().equals("C") ? "Credit" : item.getPhone().equals("P") ? "Cash" : item.getPhone()));
                    intent.putExtra("BAMT", item.getAddress1());
                    intent.putExtra("ROUNDOFF", item.getBank());
                    intent.putExtra("SCHARGE", item.getNote());
                    intent.putExtra("CGSTAMT", item.getAddress3());
                    intent.putExtra("SGSTAMT", item.getContact());
                    intent.putExtra("IGSTAMT", item.getOpeningDebit());
                    intent.putExtra("FRIGHT", item.getOpeningCredit());
                    intent.putExtra("DRCR", item.getBranch());
                    intent.putExtra("OTHER", item.getEmail());
                    context.startActivity(intent);
                }
            });

        }
    }
}
