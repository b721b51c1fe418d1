/*
 * Lists either sales returns or orders for this license, chosen by the "order_type" value in the
 * "LOGIN" preferences. onCreate maps that value to a toolbar title and API URL, sets up the list,
 * and calls fetchOrders with no connectivity check first. fetchOrders sends one GET through Volley
 * behind a blocking progress dialog. showOrders parses the JSON array into ReportRow objects, each
 * inside its own try, so one bad object is skipped while the rest are kept. It then binds an
 * OrderAdapter and switches between the list and the no-data view.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderList extends AppCompatActivity {
    SharedPreferences prefs;
    /**
     * title and url stay "" unless order_type is exactly "return" or "order".
     */
    String orderType = "", licId,title = "", url = "";
    ProgressDialog progressDialog;
    List<ReportRow> orders;
    RecyclerView recyclerView;
    OrderAdapter adapter;
    LinearLayoutManager layoutManager;
    TextView noDataView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);

        prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // Defaults to "" when no type is stored, which matches neither branch below.
        orderType = prefs.getString("order_type", "");
        licId = prefs.getString("lic_id", "0000");
        Log.d("DataDataData", "Order type : " + orderType);

        // The comparison is case-sensitive, so a value such as "Order" sets neither a title nor a
        // URL.
        if (orderType.equals("return")) {
            title = "List Of Sales Return";

            url = "https://api.sample.example/api/SalesReturnList?Licid=" + licId;

        } else if (orderType.equals("order")) {
            title = "List Of Orders";
            url = "https://api.sample.example/api/Orderlist?Licid=" + licId;
        }

        Log.d("DataDataData", "URL : " + url);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(title);

        recyclerView = findViewById(R.id.recyclerview);
        noDataView = findViewById(R.id.no_data_found);

        orders = new ArrayList<>();
        recyclerView.setClickable(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Runs after the list and no-data view are found, because showOrders writes to both.
        fetchOrders();

    }

    /**
     * The error path closes the dialog at once, while the success path leaves it open for
     * showOrders to close after parsing.
     */
    private void fetchOrders() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                showOrders(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                progressDialog.dismiss();
                // Timeout and no-connection share one toast; they are tested before NetworkError
                // because Volley's NoConnectionError is a NetworkError subclass.
                if (error instanceof com.android.volley.TimeoutError || error instanceof com.android.volley.NoConnectionError) {
                    Toast.makeText(OrderList.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof com.android.volley.AuthFailureError) {
                    Toast.makeText(OrderList.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof com.android.volley.ServerError) {
                    Toast.makeText(OrderList.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof com.android.volley.NetworkError) {
                    Toast.makeText(OrderList.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof com.android.volley.ParseError) {
                    Toast.makeText(OrderList.this, "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
                }

            }
        });

        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 30-second timeout, no retries.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(request);
    }

    public void showOrders(String response) {
        try {
            Log.d("response", "response" + response);

            JSONArray ar = new JSONArray(response);
            // Set when any single object fails, so the parse-error toast appears once no matter
            // how many objects were skipped.
            boolean skipped = false;
            for (int i = 0; i < ar.length(); i++) {
                JSONObject obj = ar.optJSONObject(i);
                try {
                    // ReportRow's setters hold the order fields under other names: Orderno via
                    // setCity, Orderby via setArea, OrderDate via setCode, Bamt via setTitle and
                    // Customer via setTotal.
                    ReportRow row = new ReportRow();
                    row.setCity(obj.getString("Orderno"));
                    row.setArea(obj.getString("Orderby"));
                    row.setCode(obj.getString("OrderDate"));
                    row.setTitle(obj.getString("Bamt"));
                    row.setTotal(obj.getString("Customer"));

                    // The "Isld" array is kept whole as JSON text in the date slot; for example,
                    // [1,2] is stored as the string "[1,2]".
                    JSONArray array = obj.getJSONArray("Isld");
                    row.setDate(array.toString());
                    Log.d("datadata", "1 : " + array.toString());

                    orders.add(row);
                } catch (JSONException e) {
                    e.printStackTrace();
                    skipped = true;
                }
            }
            if (skipped) {
                Toast.makeText(OrderList.this, "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
            }
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(OrderList.this, "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
        }

        // The adapter is bound on every path, including after a parse failure, so the list shows
        // whatever rows were parsed.
        adapter = new OrderAdapter(orders, this);
        recyclerView.setAdapter(adapter);

        // Shown when nothing was parsed, whether the array was empty or every object was skipped.
        if (orders.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar up arrow, closes the screen like the back key.
        onBackPressed();
        return true;
    }

}
