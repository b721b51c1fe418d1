package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.net.Uri;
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
import androidx.recyclerview.widget.DividerItemDecoration;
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
 * Vendor-wise purchase: each vendor's purchase total; a tap opens that vendor's bills (Purchase_Invoice).
 */
public class VendorwisePurchase extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;

    VendorPurchaseAdapter adapter;

    int animationResId = R.anim.layout_animation_fall_down;

    ProgressDialog progressDialog;

    String licId, url = "";

    private SearchView searchView;
    ImageView noDataImage, serverErrorImage;

    List<ContactInfo> vendors;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_vendorwise_purchase);
            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Vendor Wise Purchase");
            SharedPreferences app = getSharedPreferences("LOGIN", 0);
            licId = app.getString("lic_id", "0000");
            url = "http://api.example/api/vendorwisepur?LICID=" + Uri.encode(licId);
            recyclerView = findViewById(R.id.recyclerview_vendorwise_purchase);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            vendors = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            loadVendorPurchases();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btnTryAgain = findViewById(R.id.btn_tryagain);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }

    private void loadVendorPurchases() {
        progressDialog = new ProgressDialog(VendorwisePurchase.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("res", "" + response);
                showVendorPurchases(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(VendorwisePurchase.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(VendorwisePurchase.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(VendorwisePurchase.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(VendorwisePurchase.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(VendorwisePurchase.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    /**
     * VendorPurchaseAdapter shows the phone field as the name and the address field as the amount, and
     * sends the email field as the vendor's "acno"; the searched name field keeps the account code.
     */
    private void showVendorPurchases(String responseJson) {
        try {
            JSONArray rows = new JSONArray(responseJson);
            for (int i = 0; i < rows.length(); i++) {
                JSONObject jsonObject = rows.getJSONObject(i);
                ContactInfo record = new ContactInfo();
                record.setPhone(jsonObject.getString("ACNAME"));
                record.setName(jsonObject.getString("ACNO"));
                record.setEmail(jsonObject.getString("ACNO"));
                record.setAddress(jsonObject.getString("Amount"));
                vendors.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new VendorPurchaseAdapter(vendors, VendorwisePurchase.this);
        recyclerView.setAdapter(adapter);
        if (vendors.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, animationResId);
            recyclerView.setLayoutAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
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
