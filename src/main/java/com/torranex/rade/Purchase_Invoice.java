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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists purchase bills (all, or one vendor's when started with extra "acno"); a tap opens the
 * bill's header and lines in PurchaseInvoice_Details. The counterpart of Sales_Invoice.
 */
public class Purchase_Invoice extends AppCompatActivity {

    SearchView searchView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    String url;
    int layoutAnimation = R.anim.layout_animation_fall_down;
    PurchaseInvoiceAdapter adapter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ImageView noDataImage, serverErrorImage;
    ProgressDialog progressDialog;
    List<CustomerDetails> invoices;
    String licId, acno;

    private void loadInvoices() {
        progressDialog = new ProgressDialog(Purchase_Invoice.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                showInvoices(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Purchase_Invoice.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Purchase_Invoice.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Purchase_Invoice.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Purchase_Invoice.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Each bill goes into the CustomerDetails field that PurchaseInvoiceAdapter reads back for the
     * matching row view and details extra (for example ACNAME into accountNo, shown as the name).
     */
    private void showInvoices(String json) {
        invoices.clear();
        Log.d("TAG", "showJSON: " + json);
        CustomerDetails record;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat convertedFormat = new SimpleDateFormat("dd-MMM-yyyy");

        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                record = new CustomerDetails();
                record.setAccountNo(object.getString("ACNAME"));
                record.setName(object.getString("ACNO"));
                record.setAddress2(object.getString("BILLNO"));
                record.setCategory(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
                record.setLedgerGroup(convertedFormat.format(simpleDateFormat.parse(object.getString("PBILLDATE"))));
                record.setId(object.getString("PODATE"));
                record.setMobile(object.getString("PONO"));
                record.setGstNo(object.getString("SR"));
                record.setPanNo(object.getString("TOTAL"));
                record.setArea(object.getString("DISC_AMT"));
                record.setIfscCode(object.getString("PDISC"));
                record.setOpeningCredit(object.getString("FRIGHT"));
                record.setEmail(object.getString("OTHER"));
                record.setBranch(object.getString("DRCR"));
                record.setAddress3(object.getString("CGSTAMT"));
                record.setContact(object.getString("SGSTAMT"));
                record.setOpeningDebit(object.getString("IGSTAMT"));
                record.setNote(object.getString("SCHARGE"));
                record.setBank(object.getString("ROUNDOFF"));
                record.setAddress1(object.getString("BAMT"));
                record.setRemark(object.getString("RECAMT"));
                record.setCode(object.getString("BALAMT"));
                record.setPhone(object.getString("pamt_type"));
                invoices.add(record);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        adapter = new PurchaseInvoiceAdapter(invoices, this);
        recyclerView.setAdapter(adapter);

        if (invoices.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Purchase_Invoice.this, layoutAnimation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_purchase__invoice);

            acno = getIntent().getStringExtra("acno");
            SharedPreferences sp = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId = sp.getString("lic_id", "0000");

            if (acno == null) {
                url = "http://api.example/api/pur?LICID=" + Uri.encode(licId);
            } else {
                url = "http://api.example/api/pur?LICID=" + Uri.encode(licId) + "&ACNO=" + Uri.encode(acno);
            }

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Purchase Invoice");

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_purchase_invoice);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            invoices = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);

            layoutManager = new LinearLayoutManager(this);
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);

            loadInvoices();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = (Button) findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recreate();
                }
            });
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
