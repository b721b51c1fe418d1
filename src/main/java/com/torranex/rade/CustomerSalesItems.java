/*
 * Lists a licence's products, fetched from a web API, so items can be put in a cart for a
 * customer, with search, pull-to-refresh, barcode scanning and a cart counter. onCreate reads the
 * licence id and order_type from the LOGIN preferences, chooses the cart item type, takes the
 * customer id from the intent extras and calls fetchItems. showItems parses the response into
 * LedgerEntry2 rows shown through CustomerItemAdapter. refreshCartCount, run from onStart,
 * recounts the cart rows of the current item type and invalidates the menu, so onCreateOptionsMenu
 * redraws the counter icon.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerSalesItems extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView recyclerView;
    SharedPreferences preferences;
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    List<LedgerEntry2> items;
    CustomerItemAdapter itemAdapter;
    TextView noDataView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    private SearchView searchView;
    /**
     * licenseId, customerId and cartCount are static, so their values are shared by every instance
     * of this activity and persist after it is finished.
     */
    static String licenseId = "";
    static String customerId = "";
    String listUrl = "";
    String responseJson;
    CartDatabaseHelper cartHelper;
    static int cartCount = 0;
    String orderType="";
    /**
     * Cart row type counted for the badge: return_product when order_type is return, product when
     * it is order, and empty for any other or missing value.
     */
    String itemType = "";
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Created on the first fetch and reused by later refreshes.
     */
    RequestQueue requestQueue;

    /**
     * Issues a GET to listUrl behind a non-cancelable dialog; on failure the dialog is closed and
     * the error is only logged, leaving the list as it was.
     */
    private void fetchItems() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Request<String> request = new StringRequest(Request.Method.GET, listUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("res",""+response);
                        responseJson = response;
                        showItems(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.d("Error",""+error);
                    }
                }){
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        // One queue per activity instance, so each pull-to-refresh adds its request to the same
        // queue.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(this);
        // A 30000 ms timeout with 0 retries means one attempt that fails after about 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Appends one LedgerEntry2 per array element, storing the 26 API keys through setters whose
     * names do not match them, for example INAME via setRefDate and Stock via setCrAmount; a
     * missing key throws JSONException and ends the loop.
     */
    private void showItems(String response){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        try {
            Log.d("response","response"+response);
            JSONArray array = new JSONArray(response);
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                LedgerEntry2 item = new LedgerEntry2();
                item.setRefDate(object.getString("INAME"));
                item.setAccountName(object.getString("ItemId"));
                item.setCrAmount(object.getString("Stock"));
                item.setBillNo(object.getString("ICODE"));
                item.setMode(object.getString("IGROUP"));
                item.setExtraN(object.getString("COMPANY"));
                item.setExtraT(object.getString("MINQty"));
                item.setExtraS(object.getString("MAXQty"));
                item.setExtraF(object.getString("STAX"));
                item.setDrAmount(object.getString("PTAX"));
                item.setExtraJ(object.getString("BoxSize"));
                item.setExtraG(object.getString("UNIT"));
                item.setExtraE(object.getString("SRATE"));
                item.setNarration1(object.getString("PRATE"));
                item.setExtraR(object.getString("LOTNO"));
                item.setNarration2(object.getString("RATE1"));
                item.setVoucherNo(object.getString("SName"));
                item.setExtraK(object.getString("ItemDisc"));
                item.setExtraY(object.getString("REMARK1"));
                item.setExtraZ(object.getString("REMARK2"));
                item.setExtraA(object.getString("REMARK3"));
                item.setExtraB(object.getString("REMARK4"));
                item.setExtraC(object.getString("REMARK5"));
                item.setExtraD(object.getString("REMARK6"));
                item.setExtraM(object.getString("BARCODE"));
                item.setExtraI(object.getString("IMAGEPATH"));

                // Rows are appended, not replaced; the refresh listener clears items before
                // refetching, so a refresh does not duplicate them.
                items.add(item);
                // Dismissed after each row; an empty array leaves the dialog for the empty branch
                // below.
                progressDialog.dismiss();
            }

            // Registered only after the loop finishes without a JSONException, so pull-to-refresh
            // stays inactive until one response has parsed fully.
            swipeRefreshLayout.setOnRefreshListener(
                    new SwipeRefreshLayout.OnRefreshListener() {
                        @Override
                        public void onRefresh() {
                            // Clearing and notifying the current adapter empties the screen at
                            // once; the spinner is stopped right away because fetchItems shows its
                            // own dialog, and showItems later installs a fresh adapter.
                            items.clear();
                            itemAdapter.notifyDataSetChanged();
                            stopRefreshing();
                            fetchItems();
                        }
                    }
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter receives the customer id read from the intent extras together with the list.
        itemAdapter = new CustomerItemAdapter(items,this,customerId);
        recyclerView.setAdapter(itemAdapter);

        // An empty result shows the no-data text in place of the list.
        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Recounts the cart rows of itemType and invalidates the menu, which makes onCreateOptionsMenu
     * count again and redraw the badge.
     */
    public void refreshCartCount() {
        // the cart helper only exists once the connected layout was set up
        if (cartHelper == null) {
            return;
        }
        cartCount = cartHelper.countRows(itemType);
        Log.d("countcountcount","" +  cartHelper.countRows(itemType));
        invalidateOptionsMenu();
    }
    protected void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per creation; the offline layout's Try Again button recreates the activity
        // to check again.
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_cust_items_sales);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            cartHelper = new CartDatabaseHelper(this);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Products List");

            preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licenseId = preferences.getString("lic_id", "0000");
            orderType = preferences.getString("order_type","");
            if (orderType.equals("return")){
                itemType = "return_product";
            }else if (orderType.equals("order")){
                itemType = "product";
            }
            listUrl = "https://api.server.example/api/Item?LICID=" + licenseId;
            Log.d("DataDataData", "Item URL : " + listUrl);

            Bundle bundle = getIntent().getExtras();
            if(bundle != null){
                // Read under cust_id; when the intent has no extras the static field keeps
                // whatever value an earlier instance left.
                customerId = bundle.getString("cust_id");
            }

            recyclerView = findViewById(R.id.recyclerview_item_list);
            noDataView = findViewById(R.id.no_data_found);
            swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
            items = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            fetchItems();

        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.cart, menu);
        MenuItem cartItem = menu.findItem(R.id.btn_cart);
        // Recounted here as well, because invalidateOptionsMenu rebuilds the menu; without a
        // helper, as on the offline layout, the last static count is drawn.
        if (cartHelper != null) cartCount = cartHelper.countRows(itemType);
        Drawable drawable = CartIconHelper.buildCounterIcon(this, cartCount, R.drawable.ic_empty_shopping_cart);
        cartItem.setIcon(drawable);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering waits for the adapter created by the first response, and both submits
                // and keystrokes apply it.
                if (itemAdapter != null) itemAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (itemAdapter != null) itemAdapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.btn_cart) {
            Intent i = new Intent(this, ShoppingCartActivity.class);
            startActivity(i);

            return true;
        } else if (id == R.id.action_scan) {
            Intent i = new Intent(this, SimpleScannerActivity.class);
            // The scanner gets the customer id under the key Customer_id, which differs from the
            // cust_id key this activity reads.
            i.putExtra("Customer_id", customerId);
            startActivity(i);

            return true;
        }

        // Any other item, such as the up arrow, is handled as back, which first collapses an open
        // search box.
        onBackPressed();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible again, for example after returning from the
        // cart screen, so the badge shows the current row count.
        refreshCartCount();
    }

}
