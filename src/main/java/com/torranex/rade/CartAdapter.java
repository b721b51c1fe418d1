/*
 * RecyclerView adapter that shows the cart rows held in a list of BillItem and lets the user
 * delete one after a confirmation dialog. A delete removes the row from the cart database under
 * the product type derived from the login order type. It then drops the row from the list and asks
 * the hosting ShoppingCartActivity to recompute its total.
 */
package com.torranex.rade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

class CartAdapter extends RecyclerView.Adapter<CartAdapter.CartViewHolder> {
    List<BillItem> cartItems;
    Context context;
    /**
     * Overwritten on every bind, so it only names the most recently bound row. Each holder keeps
     * its own row in item, and that is what the delete handler uses.
     */
    BillItem currentItem;
    CartDatabaseHelper databaseHelper;
    SharedPreferences loginPrefs;
    String orderType = "";
    /**
     * Set in the constructor by the same order-type mapping as the add-to-cart sheet, so deletes
     * target the rows that sheet inserted.
     */
    String productType = "";

    public class CartViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText,gstText, unitPriceText, quantityText, priceText,discountText, deleteText;
        BillItem item;


        public CartViewHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.tvCartItemName);
            unitPriceText = (TextView) itemView.findViewById(R.id.tvCartItemUnitPrice);
            discountText = (TextView) itemView.findViewById(R.id.tvCartItemDis);
            quantityText = (TextView) itemView.findViewById(R.id.tvCartItemQuantity);
            priceText = (TextView) itemView.findViewById(R.id.tvCartItemPrice);
            deleteText = (TextView) itemView.findViewById(R.id.txt_delete_item);
            gstText = (TextView) itemView.findViewById(R.id.tvCartGST);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(context)
                            .setTitle("Delete")
                            .setMessage("Do you really want to remove this product from cart?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // item is the row bound in onBindViewHolder. Any returned
                                    // number above zero from deleteItem is reported as success.
                                    int isDeleted = databaseHelper.deleteItem(productType, item.getItemId());    //Product id
                                    if (isDeleted > 0) {
                                        Toast.makeText(context, "Product Removed Successfully", Toast.LENGTH_LONG).show();

                                    } else {
                                        Toast.makeText(context, "Error", Toast.LENGTH_LONG).show();
                                    }
                                    // The row leaves the list and the screen whether or not the
                                    // database delete succeeded.
                                    cartItems.remove(getAdapterPosition());
                                    CartAdapter.this.notifyDataSetChanged();
                                    // notifyDataSetChanged has already redrawn every row. The next
                                    // call casts context to ShoppingCartActivity, so the adapter
                                    // must be built with that activity as its context or a
                                    // ClassCastException follows.
                                    CartAdapter.this.notifyItemRemoved(getAdapterPosition());
                                    ((ShoppingCartActivity) context).updateTotalAmount("Decrease",0);
                                }
                            })
                            .setNegativeButton("No", null).show();
                }
            });
        }
    }

    /**
     * The list is kept by reference, so deletions made here also remove the items from the
     * caller's list.
     */
    public CartAdapter(List<BillItem> cartItems, Context context) {
        this.cartItems = cartItems;
        this.context = context;
        databaseHelper = new CartDatabaseHelper(context);
        loginPrefs = context.getSharedPreferences("LOGIN", Context.MODE_PRIVATE);    //Get Login Details
        orderType = loginPrefs.getString("order_type", "");
        if (orderType.equals("return"))
            productType = "return_product";
        else if(orderType.equals("order"))
            productType = "product";
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart_item, parent, false);
        return new CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartAdapter.CartViewHolder holder, int position) {
        currentItem = cartItems.get(position);
        holder.nameText.setText(currentItem.getItemName());
        // The rate and the total are shown after the same currency symbol. Discount, quantity and
        // GST text are shown exactly as stored.
        holder.unitPriceText.setText("\u20B9 " + currentItem.getRate());
        holder.discountText.setText(currentItem.getDisc());
        holder.quantityText.setText(currentItem.getQty());
        holder.priceText.setText("\u20B9 " + currentItem.getTotal());
        holder.gstText.setText(currentItem.getGst());

        holder.item = currentItem;
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }
}
