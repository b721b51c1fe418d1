/*
 * Scans barcodes through a camera preview, looks each code up on a remote item service, and lets
 * the user add the shown item to a local cart table. A scan result goes from handleResult to
 * fetchItemByBarcode, whose Volley response reaches showItemDetails. That method fills the name
 * and rate views and stores itemId and productTax in fields. The add-to-cart handler later reads
 * those fields together with the typed quantity, so it depends on an earlier lookup that made the
 * product panel visible. The same content frame both hosts the camera preview and acts as the "not
 * found" panel.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;
import com.google.zxing.Result;

import java.text.DecimalFormat;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimpleScannerActivity extends ScanActivity implements ZXingScannerView.ResultHandler {

    TextView itemNameView,rateView,scanCodeView,addToCartButton,viewCartButton;
    EditText quantityInput;

    SharedPreferences preferences;

    private ZXingScannerView scannerView;

    ProgressDialog progressDialog;

    String customerId, productTax;
    RelativeLayout productLayout;
    FrameLayout notFoundLayout;

    String licenseId;
    String itemId, itemName;
    /**
     * productType is passed as the first argument to every cart query, insert, update and count
     * below. It stays empty unless the saved order_type is "return" or "order".
     */
    String orderType = "",productType="";
    CartDatabaseHelper dbHelper;
    RequestQueue requestQueue;

    View rootView;


    /**
     * Shows a non-cancelable dialog and sends a GET with the license ID and the trimmed,
     * URL-encoded code. On success the body goes to showItemDetails. On error the dialog is
     * dismissed and the error is only logged, so the panels stay as they were.
     */
    private void fetchItemByBarcode(final String scanCode) {
        Log.d("DataDataData", " API Code : " + scanCode);

        progressDialog = new ProgressDialog(SimpleScannerActivity.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        StringRequest request = new StringRequest(
                Request.Method.GET, "https://api.example/API/ITEMscanbarcode?LICID=" + licenseId + "&barcode=" + Uri.encode(scanCode.trim()),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        showItemDetails(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.d("Error", "" + error);
                    }
                }
        );

        // The queue is created on the first lookup and reused by every later scan from this
        // activity.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(SimpleScannerActivity.this);
        // Uses a 30-second timeout, zero retries and a backoff multiplier of 1, so a slow lookup
        // fails once instead of being resent.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));

        requestQueue.add(request);
    }




    /**
     * Expects a JSON array. When there are several elements, each pass overwrites itemId,
     * productTax and both views, so the last element wins. A non-empty array shows the product
     * panel and hides the scanner frame. An empty array shows a toast and brings the scanner frame
     * back. Malformed JSON is printed and leaves the views unchanged.
     */
    private void showItemDetails(String response) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            Log.d("DataDataData", "response" + response);
            JSONArray jsonResponse = new JSONArray(response);
            if (jsonResponse.length() > 0) {
                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);
                    itemId = jsonObject.getString("ItemId");
                    productTax = jsonObject.getString("PTAX");
                    itemNameView.setText("" + jsonObject.getString("INAME"));
                    rateView.setText("" + jsonObject.getString("PRATE"));
                }
                productLayout.setVisibility(View.VISIBLE);
                notFoundLayout.setVisibility(View.GONE);
            }else {
                Toast.makeText(this, "Product Not Available", Toast.LENGTH_SHORT).show();
                productLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            progressDialog.dismiss();
        }
        progressDialog.dismiss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        setContentView(R.layout.activity_scan);
        setupToolbar();

        preferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // Defaults to an empty string, so neither branch below matches when no order type was
        // saved.
        orderType = preferences.getString("order_type","");
        if(orderType.equals("return")) {
            productType = "return_product";
        }else if(orderType.equals("order")){
            productType = "product";
        }

        ViewGroup contentFrame = findViewById(R.id.content_frame);
        scannerView = new ZXingScannerView(this);
        contentFrame.addView(scannerView);

        productLayout = findViewById(R.id.dd);
        // This is the same content_frame that holds the scanner view, so hiding or showing it also
        // hides or shows the camera preview.
        notFoundLayout = findViewById(R.id.content_frame);

        dbHelper = new CartDatabaseHelper(SimpleScannerActivity.this);

        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
        // Falls back to "0000" when no license ID has been stored.
        licenseId = sharedPreferences.getString("lic_id","0000");

        itemNameView = findViewById(R.id.tv_name);
        rateView = findViewById(R.id.edt_rate);
        scanCodeView = findViewById(R.id.scan_code);
        addToCartButton = findViewById(R.id.tv_addtocart);
        viewCartButton = findViewById(R.id.tv_viewcart);
        quantityInput = findViewById(R.id.edt_qty);

        rootView = findViewById(android.R.id.content);

        
        Intent intent = getIntent();
        // customerId stays null when the launching intent has no Customer_id extra. Its value is
        // written into each cart row.
        if (intent.hasExtra("Customer_id")) {
            customerId = intent.getStringExtra("Customer_id");
        }


        // Tapping the scan code view drops the currently shown product and returns to the scanner.
        scanCodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.VISIBLE);
            }
        });


        //ViewCart
        viewCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shoppingCartIntent = new Intent(SimpleScannerActivity.this, ShoppingCartActivity.class);
                startActivity(shoppingCartIntent);
            }
        });

        //Add To Cart
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: quantity, then rate, then whether a product is shown.
                // They compare plain strings, so text such as "00" or "0.0" passes them.
                if (!quantityInput.getText().toString().equals("")
                        && !quantityInput.getText().toString().equals("0")) {
                    if (!rateView.getText().toString().equals("") && !rateView.getText().toString().equals("0") && !rateView.getText().toString().equals(".")) {
                        if (productLayout.getVisibility() == View.GONE) {
                            Toast.makeText(SimpleScannerActivity.this, "Please Scan Product", Toast.LENGTH_SHORT).show();
                        } else {
                            itemName = itemNameView.getText().toString();
                            int qty = Integer.parseInt(quantityInput.getText().toString());
                            float rate = Float.parseFloat(rateView.getText().toString());

                            // The int and float multiply as floats before widening. For example,
                            // quantity 3 at rate 2.5 gives 7.5.
                            double total_amt = qty * rate;

                            // The discount is always zero, so total_amt is unchanged by the next
                            // line.
                            float disc_amt = (float) (0 * total_amt);
                            total_amt = total_amt - disc_amt;

                            // ".##" keeps at most two decimals: 7.5 prints as "7.5", 2.333 prints
                            // as "2.33", and a total below one, such as 0.5, prints as ".5" with
                            // no leading zero.
                            String totalAmount = new DecimalFormat(".##").format(total_amt);
                            // If a row already exists for this productType and itemId, it is
                            // updated with the new quantity and total instead of being duplicated.
                            // Only the insert path refreshes CustomerSalesItems.cartCount.
                            Cursor cursor = dbHelper.queryItem(productType, itemId);
                            if (cursor.getCount() == 0) {
                                Log.d("DataDataData", "Check Product : Nothing Found");
                                boolean isInserted = dbHelper.insertItem(productType, itemId, itemName, String.valueOf(qty), "", String.valueOf(rate), String.valueOf(0.0F), totalAmount, customerId, productTax);
                                if (isInserted) {
                                    CustomerSalesItems.cartCount = dbHelper.countRows(productType);
                                    Snackbar.make(rootView, itemName + " : Added To Cart", Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(rootView, "Error", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                Log.d("DataDataData", "Check Product : Found" + cursor.getCount());
                                boolean isUpdated = dbHelper.updateItem(productType, itemId, itemName, String.valueOf(qty), "", String.valueOf(rate), String.valueOf(0.0F), totalAmount, customerId, productTax);
                                if (isUpdated) {
                                    Snackbar.make(rootView, itemName + " : Added To Cart", Snackbar.LENGTH_LONG).show();
                                } else {
                                    Snackbar.make(rootView, "Error", Snackbar.LENGTH_LONG).show();
                                }
                            }
                            // The cursor is closed and the screen returns to the scanner whether
                            // or not the write succeeded, and the quantity is cleared for the next
                            // item.
                            cursor.close();
                            productLayout.setVisibility(View.GONE);
                            notFoundLayout.setVisibility(View.VISIBLE);
                            quantityInput.setText("");
                        }
                    } else {
                        rateView.setError("Please Enter Rate");
                    }
                } else {
                    quantityInput.setError("Please Enter Quantity");
                }
            }
        });
    }



    @Override
    public void handleResult(Result rawResult) {
        // Each result starts a lookup. The preview is resumed 2000 ms later through
        // resumeCameraPreview, and the scanner view does not deliver another code before then.
        Log.d("DataDataData", " Scan Code : " + rawResult.getText().trim());
        fetchItemByBarcode(rawResult.getText().trim());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scannerView.resumeCameraPreview(SimpleScannerActivity.this);
            }
        }, 2000);

    }

    //Menu Option Back Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the toolbar home button, acts as back.
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground.
        scannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler is registered again on each resume before the camera restarts, so results
        // keep reaching handleResult after a pause.
        scannerView.setResultHandler(this);
        scannerView.startCamera();
    }

}
