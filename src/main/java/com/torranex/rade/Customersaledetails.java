/*
 * Shows one customer's sale details. onCreate reads the account number from the "getACNO" intent
 * extra and the license id from the "LOGIN" preferences, builds the request URL, binds the text
 * views and then calls getSaleDetails. That method makes one GET through Volley and passes the
 * body to setupGetSaleDetails, which copies fields from each JSON entry into the views.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customersaledetails extends AppCompatActivity {
    /**
     * Filled by setupGetSaleDetails. Each one is assigned in onCreate before the request starts,
     * so the callback finds them bound.
     */
    TextView billNoView, voucherDateView,
            acNoView,totalView,discRateView,discountView,freightView,cgstView,sgstView,igstView,
            otherView,roundOffView,orderNoView,orderDateView,lrNoView,lrDateView,dueDateView,
            transportView,balanceView,receivedView,serviceChargeView;

    String licenseid;
    /**
     * Taken from the intent extra. If the extra is absent, string concatenation places the text
     * "null" in the ACNO parameter.
     */
    String acNo;
    ProgressDialog progressDialog;
    String saleUrl;

    /**
     * Non-cancelable dialog, one GET with a 30000 ms timeout and no retries. On error the dialog
     * closes, only a log entry is written, and the views keep their layout values.
     */
    private void getSaleDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, saleUrl ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("res", "" + response);
                        setupGetSaleDetails(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.d("Error", "" + error);

                    }
                });

        RequestQueue queue = Volley.newRequestQueue(Customersaledetails.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Each array entry overwrites the same views, so with several entries the screen shows the
     * last one; with three entries, index 2 is displayed. An empty array changes nothing. A
     * missing key throws and stops the loop partway through an entry; for example, if "TOTAL" is
     * absent, the views filled before it hold that entry's values and the later ones keep earlier
     * values.
     */
    private void setupGetSaleDetails(String response) {
        try {
            Log.d("response", "response" + response);
            JSONArray obj = new JSONArray(response);
            for (int i =0 ; i<obj.length();i++) {
                JSONObject res = obj.getJSONObject(i);
                balanceView.setText(res.getString("BALAMT"));
                receivedView.setText(res.getString("RECAMT"));
                transportView.setText(res.getString("TRANSPORT"));
                dueDateView.setText(res.getString("DUEDATE"));
                lrDateView.setText(res.getString("LRDATE"));
                lrNoView.setText(res.getString("LRNO"));
                orderDateView.setText(res.getString("ORDDATE"));
                orderNoView.setText(res.getString("ORDNO"));
                roundOffView.setText(res.getString("ROUNDOFF"));
                igstView.setText(res.getString("IGSTAMT"));
                sgstView.setText(res.getString("SGSTAMT"));
                serviceChargeView.setText(res.getString("SCHARGE"));
                cgstView.setText(res.getString("CGSTAMT"));
                otherView.setText(res.getString("OTHER"));
                freightView.setText(res.getString("FRIGHT"));
                discountView.setText(res.getString("DISCOUNT"));
                discRateView.setText(res.getString("DISC_RATE"));
                totalView.setText(res.getString("TOTAL"));
                acNoView.setText(res.getString("ACNO"));
                voucherDateView.setText(res.getString("VDATE"));
                billNoView.setText(res.getString("BILLNO"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default back behaviour.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customersaledetails);
        setSupportActionBar(findViewById(R.id.toolbar));
        Intent intent2=getIntent();
        acNo=intent2.getStringExtra("getACNO");
        final ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
        // "0000" is the fallback when no license id was stored.
        this.licenseid = preferences.getString("lic_id", "0000");
        actionBar.setTitle("Customer Sales Details");
        // Sends the license id as LICID and the account number as ACNO in the query string.
        saleUrl = "https://api.example/api/sale?LICID="+licenseid+"&ACNO="+acNo;
        ScrollView scrollView;
        scrollView = (ScrollView) findViewById(R.id.ScrollView01);
        billNoView = (TextView) findViewById(R.id.salesinvoicebill_no);
        voucherDateView = (TextView) findViewById(R.id.salesinvoicevdate);
        acNoView = (TextView) findViewById(R.id.salesinvoiceacno);
        TextView acNameView = (TextView) findViewById(R.id.salesinvoiceacname);
        TextView salesManView = (TextView) findViewById(R.id.salesinvoicesman);
        totalView = (TextView) findViewById(R.id.salesinvoicetotal);
        discRateView = (TextView) findViewById(R.id.salesinvoicedisc_rate);
        discountView = (TextView) findViewById(R.id.salesinvoicediscount);
        freightView = (TextView) findViewById(R.id.salesinvoicefright);
        TextView drCrView = (TextView) findViewById(R.id.salesinvoicedrcr);
        cgstView = (TextView) findViewById(R.id.salesinvoicecgstamt);
        sgstView = (TextView) findViewById(R.id.salesinvoicesgstamt);
        igstView = (TextView) findViewById(R.id.salesinvoiceigstamt);
        serviceChargeView = (TextView) findViewById(R.id.salesinvoicescharge);
        otherView = (TextView) findViewById(R.id.salesinvoiceother);
        roundOffView = (TextView) findViewById(R.id.salesinvoiceroundoff);
        TextView billAmtView = (TextView) findViewById(R.id.salesinvoicebamt);
        TextView paymentTypeView = (TextView) findViewById(R.id.salesinvoicepamt_type);
        orderDateView = (TextView) findViewById(R.id.salesinvoiceorddate);
        orderNoView = (TextView) findViewById(R.id.salesinvoiceordno);
        lrDateView = (TextView) findViewById(R.id.salesinvoicelrdate);
        lrNoView = (TextView) findViewById(R.id.salesinvoicelrno);
        dueDateView = (TextView) findViewById(R.id.salesinvoiceduedate);
        transportView = (TextView) findViewById(R.id.salesinvoicetransport);
        TextView dpNameView = (TextView) findViewById(R.id.salesinvoicedpname);
        balanceView = (TextView) findViewById(R.id.salesinvoicebalamt);
        receivedView = (TextView) findViewById(R.id.salesinvoicerecamt);
        // Called last so that every view the callback writes to has already been looked up.
        getSaleDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
