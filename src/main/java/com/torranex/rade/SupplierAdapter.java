/*
 * Shows PurchaseReturnRecord entries in the supplier_item layout, filters them by account number,
 * and opens Supplier_Detail when a row is tapped. One list backs both the full and the visible
 * lists until a search builds a new visible list, which publishResults swaps in before redrawing.
 * Each holder remembers the record it last bound. Its click listener is attached once, when the
 * holder is built, and reads that record at tap time. It then fills sixteen Intent extras from the
 * record and uses the stored Context to start the activity.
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

class SupplierAdapter extends RecyclerView.Adapter<SupplierAdapter.SupplierViewHolder> implements Filterable {

    PurchaseReturnRecord selectedItem;
    /**
     * Kept from the constructor so the click handler can build the Intent and call startActivity.
     */
    Context context;
    List<PurchaseReturnRecord> filteredItems;

    List<PurchaseReturnRecord> allItems;

    public SupplierAdapter(List<PurchaseReturnRecord> suppliers, Context c) {
        allItems = suppliers;
        filteredItems = suppliers;
        context = c;
    }

    @Override
    public SupplierViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supplier_item, parent, false);
        return new SupplierViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SupplierViewHolder holder, int position) {
        if (holder instanceof SupplierViewHolder) {
            // Positions refer to the filtered list, whose size getItemCount returns.
            selectedItem = filteredItems.get(position);
            holder.nameView.setText(selectedItem.getAccountNo());
            holder.mobileView.setText(selectedItem.getPaymentType());
            holder.emailView.setText(selectedItem.getIgst());
            holder.areaView.setText(selectedItem.getDiscountAmt());
            // Recycled holders keep their listener, so updating the holder's record here is what
            // makes a later tap open the row currently shown.
            holder.supplier = selectedItem;
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String filterString = constraint.toString();
                List<PurchaseReturnRecord> filteredList;
                // An empty query reuses the full list object rather than copying it.
                if (filterString.isEmpty()) {
                    filteredList = allItems;
                } else {
                    filteredList = new ArrayList<>();
                    for (PurchaseReturnRecord item : allItems) {
                        // A record matches if its account number contains the query, ignoring
                        // case; no other field is searched. For example, the query "st" keeps a
                        // record whose account number is "ST-204".
                        if (item.getAccountNo().toLowerCase().contains(filterString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filteredList;
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredItems = (ArrayList<PurchaseReturnRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    public class SupplierViewHolder extends RecyclerView.ViewHolder {


        public TextView  nameView, mobileView, emailView, areaView;
        PurchaseReturnRecord supplier;

        public SupplierViewHolder(View view) {
            super(view);
            areaView = (TextView) view.findViewById(R.id.tv_sup_area);
            mobileView = (TextView) view.findViewById(R.id.tv_sup_mob);
            emailView = (TextView) view.findViewById(R.id.tv_sup_email);
            nameView = (TextView) view.findViewById(R.id.tv_sup_name);

            // One listener per holder, created here. It reads the supplier field when clicked, not
            // when attached, so it always sees the latest bind.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, Supplier_Detail.class);
                    intent.putExtra("id", supplier.getOther());
                    intent.putExtra("name", supplier.getAccountNo());
                    intent.putExtra("code", supplier.getBalAmt());
                    // The "add" extra joins three values with commas. For example, "A", "B" and
                    // "C" become "A,B,C". A null value appears as the text "null", because string
                    // concatenation converts it.
                    intent.putExtra("add", supplier.getBillAmt() +"," + supplier.getBillNo() + "," + supplier.getCgst());
                    intent.putExtra("area", supplier.getDiscountAmt());
                    intent.putExtra("phone", supplier.getReceivedAmt());
                    intent.putExtra("mob", supplier.getPaymentType());
                    intent.putExtra("email", supplier.getIgst());
                    intent.putExtra("led_grp", supplier.getLrDate());
                    intent.putExtra("bank", supplier.getRefNo());
                    intent.putExtra("acc_no", supplier.getAccountName());
                    intent.putExtra("ifsc_code", supplier.getLrNo());
                    intent.putExtra("branch", supplier.getDiscountRate());
                    intent.putExtra("op_debit", supplier.getFreight());
                    intent.putExtra("op_credit", supplier.getDpName());
                    intent.putExtra("remark", supplier.getRefDate());
                    context.startActivity(intent);
                }
            });
        }
    }
}
