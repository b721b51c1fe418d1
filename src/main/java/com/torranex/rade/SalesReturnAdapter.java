/*
 * Shows a searchable list of InvoiceRecord rows and opens Sales_Return_Detail for a tapped row.
 * items holds every record and filteredItems the ones on screen; both begin as the same list. The
 * Filter builds a new sub-list off the UI thread, and publishResults swaps it in and redraws. Each
 * row shows four fields of its record, and a tap passes many fields of that same record to the
 * detail screen as Intent extras.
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

class SalesReturnAdapter extends RecyclerView.Adapter<SalesReturnAdapter.SalesReturnViewHolder> implements Filterable {
    Context context;
    /**
     * Overwritten by every bind, so it holds the last record drawn, not the one the user tapped.
     */
    InvoiceRecord selectedItem;
    List<InvoiceRecord> filteredItems;


    List<InvoiceRecord>  items;
    /**
     * The context comes second here, and it is the one later used to start the detail screen.
     */
    public SalesReturnAdapter(List<InvoiceRecord>  items, Context context) {
        this.items = items;
        this.context = context;
        this.filteredItems = items;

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
                String string = charSequence.toString();
                List<InvoiceRecord> shown;
                if (string.isEmpty()) {
                    // An empty query restores the original list object, not a copy.
                    shown = items;
                } else {
                    List<InvoiceRecord> filteredList = new ArrayList<>();
                    // Matching is case-insensitive substring on four fields, and the | operator
                    // evaluates every check for each record, so all four getters must return
                    // non-null values. For example, the query "12" keeps a record whose balance
                    // reads "1200".
                    for (InvoiceRecord item : items) {
                        // case-insensitive match on any of the four fields
                        if (item.getAddress().toLowerCase().contains(string.toLowerCase())
                                | item.getBalance().toLowerCase().contains(string.toLowerCase())
                                | item.getCustomerName().toLowerCase().contains(string.toLowerCase())
                                | item.getAccountCode().toLowerCase().contains(string.toLowerCase())
                        ) {
                            filteredList.add(item);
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
                // Runs on the UI thread. The cast requires an ArrayList, so when the query is
                // empty the list given to the constructor must be an ArrayList.
                filteredItems = (ArrayList<InvoiceRecord>) filterResults.values;
                notifyDataSetChanged();

            }
        };
    }

    @Override
    public void onBindViewHolder(SalesReturnViewHolder holder, int position) {
        if(holder instanceof  SalesReturnViewHolder){
            // The position indexes filteredItems, the rows currently visible.
            selectedItem = filteredItems.get(position);

            holder.acNameView.setText(selectedItem.getAddress());
            holder.billNoView.setText(selectedItem.getCustomerName());
            holder.bamtView.setText(selectedItem.getFreight());
            holder.dateView.setText(selectedItem.getAccountCode());


            // Stored on the holder so the click handler uses this row's own record rather than
            // selectedItem.
            holder.item=selectedItem;
        }
    }

    @Override
    public SalesReturnViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sales_return_item,viewGroup,false);
        return new SalesReturnViewHolder(view);
    }

    public class SalesReturnViewHolder extends RecyclerView.ViewHolder{
        TextView acNameView;
        TextView billNoView;
        TextView bamtView;
        TextView dateView;
        InvoiceRecord item;

        public SalesReturnViewHolder(View view){
            super(view);
            acNameView = view.findViewById(R.id.salr_acname);
            bamtView = view.findViewById(R.id.salr_bamt);
            billNoView = view.findViewById(R.id.salr_billno);
            dateView = view.findViewById(R.id.salr_vdate);

            // Set up once when the holder is created. It reads item only when tapped, so after
            // rebinding it sends the new record's values.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every extra is a string under a fixed key, and the detail screen can read
                    // them only by these exact key strings.
                    Intent i = new Intent(context, Sales_Return_Detail.class);
                    i.putExtra("sr",item.getBillNo());
                    i.putExtra("billno",item.getCustomerName());
                    i.putExtra("date",item.getAccountCode());
                    i.putExtra("acname",item.getAddress());
                    i.putExtra("acno",item.getCity());
                    i.putExtra("sman",item.getPhone());
                    i.putExtra("pamttype",item.getRemark());
                    i.putExtra("refdate",item.getArea());
                    i.putExtra("refno",item.getMobile());
                    i.putExtra("other",item.getProductCode());
                    i.putExtra("total",item.getEmail());
                    i.putExtra("discrate",item.getPan());
                    i.putExtra("discount",item.getGstin());
                    i.putExtra("fright",item.getQuantity());
                    i.putExtra("cgst",item.getRate());
                    i.putExtra("sgst",item.getUnit());
                    i.putExtra("igst",item.getAmount());
                    i.putExtra("scharge",item.getTaxAmount() );
                    i.putExtra("roundoff",item.getTotal());
                    i.putExtra("bamt",item.getFreight());
                    i.putExtra("transport",item.getVoucherType());
                    i.putExtra("dpname",item.getDate());
                    i.putExtra("balamt",item.getBalance());
                    i.putExtra("recamt",item.getStatus());
                    i.putExtra("lrdate",item.getNetAmount());
                    i.putExtra("lrno",item.getRoundOff());
                    i.putExtra("Sld",item.getDiscount());
                    context.startActivity(i);

                }
            });
        }
    }
}
