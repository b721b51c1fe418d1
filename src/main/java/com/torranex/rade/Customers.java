package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Master list of the customer heads; a row opens Customer_Detail (through CustomerAdapter).
 */
public class Customers extends AppCompatActivity {

    private SearchView searchView;
    List<LedgerLine> customers;
    CustomerAdapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    int layoutAnimationId;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    String licId = "", url;
    ImageView noDataImage, serverErrorImage;

    private void fetchCustomers(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("res", "" + response);
                        showCustomers(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            serverErrorImage.setVisibility(View.VISIBLE);
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Customers.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Customers.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Customers.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Customers.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        RequestQueue queue = Volley.newRequestQueue(Customers.this); //creates new RequestQueue
        request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1));//sets a retry policy
        queue.add(request); // Add the request to the RequestQueue.
    }

    private void showCustomers(String response){
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                LedgerLine customer = new LedgerLine();
                // each value goes in through the setter named like the getter CustomerAdapter reads it by
                customer.setVoucherNo(jo.getString("Id"));
                customer.setNarration1(jo.getString("EMAIL"));
                customer.setVoucherDate(jo.getString("ACNO"));
                customer.setAccountCode(jo.getString("ACNAME"));
                customer.setBillNo(jo.getString("PHNO"));
                customer.setBook(jo.getString("MNO"));
                customer.setNarration2(jo.getString("DR"));
                customer.setDebitAmount(jo.getString("CR"));
                customer.setCreditAmount(jo.getString("REMARK"));
                customer.setLineRef(jo.getString("GNAME"));
                customer.setVoucherId(jo.getString("ACCOUNTNO"));
                customer.setStatus(jo.getString("IFSC"));
                customer.setPartyName(jo.getString("BRANCH"));
                customer.setRegistrationType(jo.getString("RegistationType"));
                customer.setReference(jo.getString("ADD1"));
                customer.setAccountName(jo.getString("ADD1"));
                customer.setVoucherType(jo.getString("ADD2"));
                customer.setExtraInfo(jo.getString("ADD3"));
                customers.add(customer);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new CustomerAdapter(customers, Customers.this);
        recyclerView.setAdapter(adapter);

        if (customers.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Customers.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            // search view expanded: collapse it
            searchView.setIconified(true);
        } else {
            // search view collapsed: leave the activity
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_customers);
            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId  = preferences.getString("lic_id", "0000");
            url = "http://api.example/api/customers?LICID=" + licId;

            layoutAnimationId = R.anim.layout_animation_fall_down;

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Customers");

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_customer_list);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            customers = new ArrayList<LedgerLine>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(Customers.this);
            recyclerView.setLayoutManager(layoutManager);
            fetchCustomers();

        } else {
            setContentView(R.layout.layout_no_connection);
            Button reloadButton = (Button) findViewById(R.id.btn_tryagain);
            // handling click event listener
            reloadButton.setOnClickListener(new View.OnClickListener() {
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
        getMenuInflater().inflate(R.menu.menu_search, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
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
        }
        onBackPressed();
        return true;
    }

}
