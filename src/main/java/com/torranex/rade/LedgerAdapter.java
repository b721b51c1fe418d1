/*
 * Shows ledger accounts in a RecyclerView with name, area, balance and a colored Dr/Cr marker, and
 * narrows them by a search query. allItems keeps the full list while visibleItems is what
 * getItemCount and onBindViewHolder read; the filter builds a new list and publishResults swaps it
 * in before notifying, so count and rows come from one list. Tapping a row opens Ledger_details
 * for the account bound to that row.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

class LedgerAdapter extends RecyclerView.Adapter<LedgerAdapter.LedgerViewHolder> implements Filterable {

    List<LedgerModel> allItems;
    List<LedgerModel> visibleItems;
    LedgerModel selectedItem;
    Context context;


    /**
     * visibleItems starts as the very same list as allItems, so every account shows until a query
     * is applied.
     */
    public LedgerAdapter(List<LedgerModel> allItems, Context context) {
        this.allItems = allItems;
        this.context = context;
        visibleItems = allItems;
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
                List<LedgerModel> shownItems;
                // An empty query shows allItems again; each search starts from the full list, not
                // from the visible one, so deleting characters widens the results.
                if (query.isEmpty()) {
                    shownItems = allItems;
                } else {
                    // A ledger is kept when its name or area contains the query, e.g. "AVE" keeps
                    // an account whose area is "North Avenue" whatever its name.
                    List<LedgerModel> matchedList = new ArrayList<>();
                    for (LedgerModel ledger : allItems) {
                        // Match by name or area (case-insensitive)
                        if (ledger.getAccountName().toLowerCase().contains(query.toLowerCase()) ||
                                ledger.getArea().toLowerCase().contains(query.toLowerCase())) {
                            matchedList.add(ledger);
                        }
                    }
                    // Built on the filter's worker thread; visibleItems changes only in
                    // publishResults, on the UI thread, just before the adapter notifies.
                    shownItems = matchedList;
                }

                FilterResults results = new FilterResults();
                results.values = shownItems;
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                visibleItems = (ArrayList<LedgerModel>) filterResults.values;
                notifyDataSetChanged();  // Refresh RecyclerView with filtered data
            }
        };
    }

    @Override
    public void onBindViewHolder(LedgerViewHolder holder, int position) {
        // selectedItem is overwritten on every bind and so holds the last row bound, not the
        // user's choice; the click handler uses holder.item instead.
        selectedItem = this.visibleItems.get(position);
        holder.nameView.setText(selectedItem.getAccountName());
        holder.areaView.setText(selectedItem.getArea());
        holder.balanceView.setText(selectedItem.getBalance());
        // Only the exact, case-sensitive text "Dr" gives the green marker; every other value, such
        // as "DR" or "Cr", gives red.
        if (selectedItem.getDrCr().equals("Dr")) {
            holder.modeView.setBackgroundColor(Color.parseColor("#228B22"));
        } else {
            holder.modeView.setBackgroundColor(Color.parseColor("#ff001a"));
        }
        // The click listener is set once per holder, so it reads this field to find whichever
        // account is bound when tapped.
        holder.item = selectedItem;
    }

    @Override
    public LedgerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row view to the list itself.
        return new LedgerViewHolder(layoutInflater.inflate(R.layout.ledger_item, parent, false));
    }

    public class LedgerViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, areaView, balanceView, modeView;
        LedgerModel item;

        public LedgerViewHolder(final View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_acname);
            areaView = itemView.findViewById(R.id.tv_area);
            balanceView = itemView.findViewById(R.id.tv_bal);
            modeView = itemView.findViewById(R.id.tv_mode);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, Ledger_details.class);
                    Log.d("Please",""+item.getAccountNo());
                    // Intent extra keys are matched exactly, so the details screen has to ask for
                    // Acno and AcName with this spelling.
                    intent.putExtra("Acno", item.getAccountNo());
                    intent.putExtra("AcName", item.getAccountName());
                    context.startActivity(intent);

                }

            });
        }

    }
}
