/*
 * Scans a barcode with the ZXing scanner, looks it up through a web API for this license, and
 * shows the item's name and rate. When connected, onCreate sets up the toolbar, views and buttons
 * and starts a scan immediately. The result returns through onActivityResult, which closes the
 * screen on a cancelled scan or passes the code to fetchProduct. fetchProduct sends a GET on a
 * request queue kept in a field and reused across scans. showProduct fills the detail views or,
 * for an empty result, starts another scan. Without a connection, a retry screen recreates the
 * activity.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewScanActivity extends AppCompatActivity {

    TextView scanCodeButton;
    TextView itemNameView;
    TextView rateView;
    LinearLayout detailsLayout;
    ProgressDialog progressDialog;
    String licId;
    TextView addToCartButton;
    TextView viewCartButton;
    /**
     * Created on the first fetchProduct call and reused for every later lookup while this activity
     * lives.
     */
    com.android.volley.RequestQueue queue;


    /**
     * Built with this activity so the scan result is delivered to this activity's
     * onActivityResult.
     */
    private com.google.zxing.integration.android.IntentIntegrator scanner;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();

    boolean connected = false;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_new_scan);

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Scan Product");


            SharedPreferences prefs = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            // Defaults to "0000" when no license id is stored.
            licId = prefs.getString("lic_id", "0000");

            itemNameView = (TextView) findViewById(R.id.tv_name);
            rateView = (TextView) findViewById(R.id.edt_rate);

            scanner = new com.google.zxing.integration.android.IntentIntegrator(this);
            // Unlocking orientation lets the scan screen follow device rotation.
            scanner.setOrientationLocked(false);

            scanCodeButton = (TextView) findViewById(R.id.scan_code);
            detailsLayout = (LinearLayout) findViewById(R.id.dd);

            addToCartButton = (TextView) findViewById(R.id.tv_addtocart);
            viewCartButton = (TextView) findViewById(R.id.tv_viewcart);

            // Starts the first scan as soon as the screen opens; the result arrives later in
            // onActivityResult, after the listeners below are set.
            scanner.initiateScan();


            Intent intent = getIntent();
            String customerId="";
            if (intent.hasExtra("Customer_id")) {
                customerId = intent.getStringExtra("Customer_id");
            }

            scanCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap starts a new scan; a found product replaces the name and rate
                    // shown.
                    scanner.initiateScan();
                }
            });

            viewCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the cart screen without putting any extras in the intent.
                    Intent shoppingCart = new Intent(NewScanActivity.this, ShoppingCartActivity.class);
                    startActivity(shoppingCart);
                }
            });

            addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                }
            });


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
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * parseActivityResult returns null for results that did not come from the scanner, and those
     * go to the superclass. A scanner result with null contents, as when the scan is backed out
     * of, closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        com.google.zxing.integration.android.IntentResult result = com.google.zxing.integration.android.IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        if (result != null) {
            if (result.getContents() == null) {
                finish();
            } else {
                try {
                    // Any exception raised while building or queuing the request is caught, and
                    // the raw scanned text is shown as a toast instead.
                    fetchProduct(result.getContents());
                } catch (Exception e) {
                    Toast.makeText(this, result.getContents(), Toast.LENGTH_LONG).show();
                }
            }

        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Looks up the scanned code for this license. Both callbacks close the dialog shown here, and
     * only a successful body reaches showProduct.
     */
    private void fetchProduct(String barcode) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // Only the barcode is URL-encoded, so a code such as "A B/1" is sent as barcode=A%20B%2F1;
        // licId is appended unchanged.
        com.android.volley.Request<String> request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET, "https://api.sample.example/API/ITEMscanbarcode?LICID=" + licId + "&barcode=" + Uri.encode(barcode), new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                showProduct(response);
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError error) {

                progressDialog.dismiss();
                // Failures are only logged: no message is shown, and the detail views keep what
                // they showed before.
                Log.d("Error", "" + error);

            }
        });

        if (queue == null) queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // 30-second timeout with no retries.
        request.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(request);
    }


    /**
     * Makes the details area visible before parsing, then writes each object's "INAME" and "PRATE"
     * into the name and rate views; with several objects, the last one's values remain. An empty
     * array shows a "Product Not Available" toast and reopens the scanner. The dialog is closed on
     * every path, including a JSONException.
     */
    private void showProduct(String response) {

        detailsLayout.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            Log.d("response", "response" + response);
            JSONArray array = new JSONArray(response);
            if (array.length() > 0) {

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);

                    String itemId = object.getString("ItemId");
                    itemNameView.setText("" + object.getString("INAME"));
                    rateView.setText("" + object.getString("PRATE"));
                }
            } else {
                Toast.makeText(this, "Product Not Available", Toast.LENGTH_SHORT).show();
                scanner.initiateScan();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
    }

}
