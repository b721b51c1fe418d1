/*
 * Displays a fixed list of ItemLine rows, one sld_item_list row each, showing name, quantity,
 * rate, discount and total. There is no filter and no click handling. The constructor's list is
 * used as is, so changes to it appear only after the caller notifies the adapter.
 */
package com.torranex.rade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ItemSummaryAdapter extends RecyclerView.Adapter<ItemSummaryAdapter.ItemSummaryViewHolder> {
    LayoutInflater inflater;
    List<ItemLine> items;
    ItemLine current;


    public ItemSummaryAdapter(Context context, List<ItemLine> items) {
        // The inflater is built once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ItemSummaryViewHolder holder, int position) {
        // Values are shown exactly as stored, and a null field leaves its TextView empty.
        current=items.get(position);
        holder.itemNameView.setText(current.getItemName());

        holder.qntyView.setText(current.getQnty());

        holder.rateView.setText(current.getRate());
        holder.discView.setText(current.getDiscount());
        holder.totalView.setText(current.getTotal());

    }

    @Override
    public ItemSummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.sld_item_list, parent, false);
        ItemSummaryViewHolder holder = new ItemSummaryViewHolder(view);
        return holder;
    }
    public class ItemSummaryViewHolder extends RecyclerView.ViewHolder{
        TextView itemNameView;
        TextView qntyView;

        TextView rateView;
        TextView discView;
        TextView totalView;


        /**
         * Views are looked up once per holder, so binding only sets text.
         */
        public ItemSummaryViewHolder(View itemView) {
            super(itemView);
            itemNameView =(TextView) itemView.findViewById(R.id.txtItemName);
            qntyView =(TextView) itemView.findViewById(R.id.txtQnty);

            rateView  =(TextView) itemView.findViewById(R.id.txtRate );
            discView =(TextView) itemView.findViewById(R.id.txtDisc );
            totalView =(TextView) itemView.findViewById(R.id.txtTotal );


        }
    }
}
