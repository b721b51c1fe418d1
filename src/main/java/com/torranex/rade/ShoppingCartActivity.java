/*
 * Shows the cart stored in one table of cart.db, chosen by the order_type preference: the return
 * table when it is return, the product table otherwise. onCreate reads every row of that table
 * into BillItem objects once, hands the list to CartAdapter and shows the total. updateTotalAmount
 * re-sums the table in the database and switches between the list and an empty-cart message
 * according to the in-memory list.
 */
package com.torranex.rade;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart of the current order or sales return: the rows of its table in cart.db and their total.
 * CartAdapter deletes rows and then calls updateTotalAmount.
 */
public class ShoppingCartActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView totalAmountView;
    TextView noDataView;
    List<BillItem> cartItems;
    CartAdapter cartAdapter;
    CartDatabaseHelper cartHelper;
    SharedPreferences preferences;
    String orderType = "";
    /**
     * Name of the cart table that every query here uses; set once in onCreate.
     */
    String productType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Cart");

        preferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // order_type is read only here, so a change made while this screen is open takes effect on
        // its next creation.
        orderType = preferences.getString("order_type", "");
        if (orderType.equals("return")) {
            productType = "return_product";
        } else { // a sales order, or no order type yet: the sales-order cart
            productType = "product";
        }

        cartHelper = new CartDatabaseHelper(this);
        recyclerView = findViewById(R.id.recyclerview_cart);
        totalAmountView = findViewById(R.id.tv_total_amount);
        noDataView = findViewById(R.id.no_data_found);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        cartItems = new ArrayList<>();
        // The cursor visits every row of the table in the order queryTable returns; getColumnIndex
        // gives -1 for a missing column, and getString then throws.
        Cursor cursor = cartHelper.queryTable(productType);
        while (cursor.moveToNext()) {
            BillItem item = new BillItem();
            item.setItemId(cursor.getString(cursor.getColumnIndex("Itemid")));
            item.setItemName(cursor.getString(cursor.getColumnIndex("Name")));
            item.setQty(cursor.getString(cursor.getColumnIndex("Qnty")));
            item.setRate(cursor.getString(cursor.getColumnIndex("Rate")));
            item.setDisc(cursor.getString(cursor.getColumnIndex("Disc")));
            item.setTotal(cursor.getString(cursor.getColumnIndex("Total")));
            item.setCustId(cursor.getString(cursor.getColumnIndex("Customer_id")));
            item.setGst(cursor.getString(cursor.getColumnIndex("GST")));
            cartItems.add(item);
        }
        // Closed right after reading, as the list holds the values and nothing reads the cursor
        // later.
        cursor.close();

        // CartAdapter gets this same list object, so the empty check in updateTotalAmount sees any
        // removal CartAdapter makes from it.
        cartAdapter = new CartAdapter(cartItems, this);
        recyclerView.setAdapter(cartAdapter);
        // updateTotalAmount ignores both arguments; the empty string and 0 only fill its
        // signature.
        updateTotalAmount("", 0);
    }

    /**
     * Shows the total of the cart table, read again from the database after each change.
     */
    public void updateTotalAmount(String operation, int amount) {
        // The sum comes from sumTotal on the same table, not from the list, so it reflects the
        // stored rows; for example, rows totalling 150 and 250 show the rupee sign followed by the
        // 400 that sumTotal returns, in its number form.
        totalAmountView.setText("\u20B9 " + cartHelper.sumTotal(productType));
        // Visibility follows the in-memory list rather than the table, so the two agree only while
        // CartAdapter keeps them in step.
        if (cartItems.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
