/*
 * Shows a searchable list of AccountRecord rows in a RecyclerView and opens SalesInvoice_Details
 * for a tapped row. items keeps the full list and filteredItems the rows currently shown; both
 * start as the same list. getItemCount and binding read only filteredItems, and the filter
 * replaces filteredItems and then redraws every row. Each row shows four fields of its record, and
 * a tap copies many fields of that record into Intent extras under fixed key strings.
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

class SalesInvoiceAdapter extends RecyclerView.Adapter<SalesInvoiceAdapter.SalesInvoiceViewHolder> implements Filterable {
    Context context;
    /**
     * Holds the record bound most recently, whichever row that was, so it is overwritten on every
     * bind and does not identify a tapped row.
     */
    AccountRecord selectedItem;
    List<AccountRecord> filteredItems;

    /**
     * The unfiltered source for every search; filtering reads it but never changes it.
     */
    List<AccountRecord> items;
    public SalesInvoiceAdapter(Context context, List<AccountRecord> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = items;
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. performFiltering runs on a worker thread and
        // publishResults runs on the UI thread, which is the only place filteredItems is replaced.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String string = charSequence.toString();
                List<AccountRecord> shown;
                // An empty query shows the full list again, which is the same list object passed
                // to the constructor.
                if (string.isEmpty()) {
                    shown = items;
                } else {
                    List<AccountRecord> filteredList = new ArrayList<>();
                    // The single | operator evaluates all four contains checks for every record,
                    // so each of the four getters must return a non-null string. For example, the
                    // query "pun" keeps any record whose city reads "Pune".
                    for (AccountRecord item : items) {
                        // case-insensitive match on any of the four shown columns
                        if (item.getAddress().toLowerCase().contains(string.toLowerCase())
                                | item.getCity().toLowerCase().contains(string.toLowerCase())
                                | item.getEmail().toLowerCase().contains(string.toLowerCase())
                                | item.getArea().toLowerCase().contains(string.toLowerCase())
                        ) {
                            filteredList.add(item);
                        }
                    }

                    // only the worker's own list: filteredItems changes in publishResults, on the
                    // UI thread.
                    shown = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shown;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs the results to be an ArrayList. After an empty query that means
                // the list given to the constructor must itself be an ArrayList.
                filteredItems = (ArrayList<AccountRecord>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(SalesInvoiceViewHolder holder, int position) {
        if(holder instanceof  SalesInvoiceViewHolder){
            // Reads from filteredItems, so a position is an index into the rows currently shown,
            // not into items.
            selectedItem = filteredItems.get(position);
            holder.accountNameView.setText(selectedItem.getAddress());
            holder.billNoView.setText(selectedItem.getArea());
            holder.dateView.setText(selectedItem.getCity());
            holder.totalView.setText(selectedItem.getEmail()+"");
           // The click listener reads this per-row field instead of selectedItem, so a tap opens
           // the record last bound to that row even after other rows have been bound.
           holder.item=selectedItem;

        }
    }

    @Override
    public SalesInvoiceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sales_invoice_item,viewGroup,false);
        return new SalesInvoiceViewHolder(view);
    }


    public class SalesInvoiceViewHolder extends RecyclerView.ViewHolder{
        TextView accountNameView;
        TextView billNoView;
        TextView dateView;
        TextView totalView;
        AccountRecord item;
        public SalesInvoiceViewHolder(View view){
            super(view);
            accountNameView = view.findViewById(R.id.tv_acname);
            billNoView = view.findViewById(R.id.tv_bill);
            dateView = view.findViewById(R.id.tv_date);
            totalView = view.findViewById(R.id.tv_total);

            // The listener is attached once per holder and reads item when the tap happens, so it
            // follows the holder as RecyclerView rebinds it to other records.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(context, SalesInvoice_Details.class);
                    i.putExtra("DPNAME",item.getRemark());
                    i.putExtra("DUEDATE",item.getType());
                    i.putExtra("TRANSPORT",item.getDate());
                    i.putExtra("LRDATE",item.getNarration());
                    i.putExtra("LRNO",item.getServiceCharge());
                    i.putExtra("ORDDATE",item.getRoundOff());
                    i.putExtra("ORDNO",item.getFreight());
                    // The payment type code is expanded: "C" becomes "Credit", "P" becomes "Cash",
                    // and any other value, for example "B", is passed through unchanged. A null
                    // total would throw here.
                    String pamt_type = item.getTotal().equals("C") ? "Credit" : item.getTotal().equals("P") ? "Cash" : item.getTotal() ;
                    i.putExtra("pamt_type",pamt_type);
                    i.putExtra("BALAMT",item.getStatus());
                    i.putExtra("RECAMT",item.getReference());
                    i.putExtra("BAMT",item.getMobile());
                    i.putExtra("ROUNDOFF",item.getDiscount());
                    i.putExtra("SCHARGE",item.getTax());
                    i.putExtra("IGSTAMT",item.getBillAmount());
                    i.putExtra("SGSTAMT",item.getCreditLimit());
                    i.putExtra("CGSTAMT",item.getOpeningBalance());
                    i.putExtra("OTHER",item.getCountry());
                    i.putExtra("DRCR",item.getState());
                    i.putExtra("FRIGHT",item.getContactPerson());
                    i.putExtra("DISCOUNT",item.getPanNo());
                    i.putExtra("DISC_RATE",item.getGstNo());
                    i.putExtra("TOTAL",item.getEmail());
                    i.putExtra("SMAN",item.getPinCode());
                    i.putExtra("BILLNO",item.getArea());
                    i.putExtra("VDATE",item.getCity());
                    i.putExtra("ACNO",item.getPhone());
                    i.putExtra("ACNAME",item.getAddress());

                    // Starts the details screen from the context given to the constructor. The key
                    // strings are the only names the started screen can use to look these values
                    // up.
                    context.startActivity(i);
                }
            });
        }
    }
}
