/*
 * Lists purchase-return records in a RecyclerView, lets a text query narrow them, and opens a
 * detail screen for a tapped row. The full list and the shown list start as the same object. The
 * filter builds a new shown list on a worker thread, and publishResults swaps it in on the UI
 * thread. Each bind stores its record on the view holder. The holder's click listener reads that
 * stored record, copies its fields into an Intent under string keys, and starts
 * Purchase_Return_Detail from the adapter's context.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

class PurchaseReturnAdapter extends RecyclerView.Adapter<PurchaseReturnAdapter.PurchaseReturnViewHolder> implements Filterable {
    List<PurchaseReturnRecord> items,filteredItems;
    PurchaseReturnRecord selectedItem;
    /**
     * Kept for the click listener, which builds the Intent and starts the activity with it. Row
     * inflation uses the parent's context instead.
     */
    Context context;

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    /**
     * Both lists begin as the same list object, so every record is shown until a query is applied.
     */
    public PurchaseReturnAdapter(List<PurchaseReturnRecord> items, Context c){
        this.items=items;
        context=c;
        this.filteredItems = items;
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PurchaseReturnRecord> result;
                if (charString.isEmpty()) {
                    // Only publishResults, on the UI thread, assigns filteredItems.
                    result = items;
                } else {
                    ArrayList<PurchaseReturnRecord> filteredList = new ArrayList<>();
                    for (PurchaseReturnRecord row : items) {
                        // A record is kept when the lowercased query appears in its account name,
                        // balance amount, bill number or voucher date. For example, the query
                        // "250" keeps a record whose balance is "1250.00", even though the balance
                        // is not one of the row's visible fields.
                        if (row.getAccountName().toLowerCase().contains(charSequence.toString().toLowerCase()) |  row.getBalAmt().toLowerCase().contains(charSequence.toString().toLowerCase()) |  row.getBillNo().toLowerCase().contains(charSequence.toString().toLowerCase()) | row.getVoucherDate().toLowerCase().contains(charSequence.toString().toLowerCase())) {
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the shown list and redraws every row. getItemCount reports the new size
                // from the next layout pass onward.
                filteredItems = (ArrayList<PurchaseReturnRecord>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public void onBindViewHolder(@NonNull PurchaseReturnViewHolder holder, int position) {
        if (holder instanceof PurchaseReturnViewHolder) {
            selectedItem = filteredItems.get(position);
            holder.acNameView.setText(selectedItem.getAccountName());
            holder.billNoView.setText(selectedItem.getBillNo());
            holder.billAmtView.setText(selectedItem.getBillAmt());
            holder.vDateView.setText(selectedItem.getVoucherDate());

            // Holders are reused, so this reference is replaced on every bind. A tap therefore
            // opens the record the row currently shows, not the one it was created for.
            holder.item = selectedItem;
        }
    }

    @NonNull
    @Override
    public PurchaseReturnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false, so the RecyclerView, not the inflater, adds the row to the
        // parent.
        View itemView = inflater.inflate(R.layout.purchase_return_item, parent, false);
        return new PurchaseReturnViewHolder(itemView);
    }

    public class PurchaseReturnViewHolder extends RecyclerView.ViewHolder {
        TextView acNameView,billNoView,billAmtView,vDateView;
        PurchaseReturnRecord item;

        public PurchaseReturnViewHolder(@NonNull View itemView) {
            super(itemView);
            acNameView = itemView.findViewById(R.id.purr_acname);
            billAmtView = itemView.findViewById(R.id.purr_bamt);
            billNoView = itemView.findViewById(R.id.purr_billno);
            vDateView = itemView.findViewById(R.id.purr_vdate);
            // The listener is set once per holder. It reads item at tap time rather than capturing
            // a record, so it stays correct across rebinds.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Each key below must match the key the receiving activity uses to read that
                    // value, because extras are looked up by exact string. The values are the
                    // record's strings as stored, null included.
                    Intent i = new Intent(context, Purchase_Return_Detail.class);
                    i.putExtra("sr", item.getSrNo());
                    i.putExtra("billno", item.getBillNo());
                    i.putExtra("date", item.getVoucherDate());
                    i.putExtra("acname", item.getAccountName());
                    i.putExtra("acno", item.getAccountNo());
                    i.putExtra("remark", item.getRemark());
                    i.putExtra("pamttype", item.getPaymentType());
                    i.putExtra("refdate", item.getRefDate());
                    i.putExtra("refno", item.getRefNo());
                    i.putExtra("other", item.getOther());

                    i.putExtra("total", item.getTotal());
                    i.putExtra("discrate", item.getDiscountRate());
                    i.putExtra("discamt", item.getDiscountAmt());
                    i.putExtra("fright", item.getFreight());

                    i.putExtra("cgst", item.getCgst());
                    i.putExtra("sgst", item.getSgst());
                    i.putExtra("igst", item.getIgst());
                    i.putExtra("scharge", item.getServiceCharge());
                    i.putExtra("roundoff", item.getRoundOff());
                    i.putExtra("bamt", item.getBillAmt());
                    i.putExtra("transport", item.getTransport());
                    i.putExtra("dpname", item.getDpName());


                    i.putExtra("balamt", item.getBalAmt());
                    i.putExtra("recamt", item.getReceivedAmt());
                    i.putExtra("lrdate", item.getLrDate());
                    i.putExtra("lrno", item.getLrNo());
                    // Extras keys are case-sensitive, so this capitalised key has to be read back
                    // with the same capital letter.
                    i.putExtra("Sld", item.getSld());
                    context.startActivity(i);
                }
            });
        }
    }



}
