/*
 * Shows trial-balance lines in a RecyclerView, one row per TrialBalanceItem, with name, account
 * number, opening, debit, credit and closing values as text. The list given to the constructor is
 * held by reference and is neither filtered nor sorted, so rows appear in its order. Amounts are
 * shown as their stored strings, with no formatting or arithmetic.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class TrialBalanceAdapter extends RecyclerView.Adapter<TrialBalanceAdapter.TrialBalanceViewHolder> {
    List<TrialBalanceItem> items;
    TrialBalanceItem selectedItem;


    public TrialBalanceAdapter(List<TrialBalanceItem> trialBalanceItems, Context context) {
        items = trialBalanceItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TrialBalanceViewHolder holder, int position) {
        if (holder instanceof TrialBalanceViewHolder) {
            // Holders are recycled, so all six views are set on every bind to overwrite the
            // previous row's text. A null value shows as empty text.
            selectedItem = items.get(position);

            holder.nameView.setText(selectedItem.getName());
            holder.acNoView.setText(selectedItem.getAccountNo());
            holder.openingView.setText(selectedItem.getOpeningAmt());
            holder.drView.setText(selectedItem.getDrAmt());
            holder.closingView.setText(selectedItem.getClosing());
            holder.crView.setText(selectedItem.getCrAmt());
            holder.item = selectedItem;
        }
    }


    @NonNull
    @Override
    public TrialBalanceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false; the RecyclerView adds the row itself.
        View itemView = inflater.inflate(R.layout.group_trial_detail_item, parent, false);
        return new TrialBalanceViewHolder(itemView);
    }

    public class TrialBalanceViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, acNoView, openingView, drView, closingView, crView;
        TrialBalanceItem item;

        /**
         * Views are looked up once, when the row is created, so binding only sets text.
         */
        public TrialBalanceViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_trialbal_name);
            acNoView = itemView.findViewById(R.id.tv_trialbal_ACNO);
            openingView = itemView.findViewById(R.id.tv_trialbal_OPNAmt);
            drView = itemView.findViewById(R.id.tv_trialbal_DRAmt);
            closingView = itemView.findViewById(R.id.tv_trialbal_Closing);
            crView = itemView.findViewById(R.id.tv_trialbal_CRAmt);
        }
    }
}
