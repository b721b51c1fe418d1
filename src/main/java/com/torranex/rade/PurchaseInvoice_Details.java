/*
 * Shows one purchase invoice. The header values arrive as intent extras and go straight into text
 * views, while the item lines are fetched from a web API keyed by license ID and bill number. The
 * response is a JSON array whose last entry's "Sld" field is itself a JSON string. processResponse
 * pulls that string out, and populateItems parses it into PurchaseInvoiceItem objects for the
 * RecyclerView, switching to the no-data image when none result. The share menu item renders the
 * details layout to a PNG in the cache directory and sends it with an ACTION_SEND intent through a
 * FileProvider URI. If the connectivity check at creation fails, a retry screen is shown and no
 * views are bound.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseInvoice_Details extends androidx.appcompat.app.AppCompatActivity {
    String licenseId = "";
    android.widget.ImageView noDataView;
    String billNo = "";
    String voucherDate = "";
    String accountName = "";
    String freight = "";
    String igstAmount = "";
    String sgstAmount = "";
    String cgstAmount = "";
    String baseAmount = "";
    /**
     * Raw item-list JSON string taken from the response, kept as a field and overwritten on each
     * pass of processResponse's loop.
     */
    String sldJson = "";
    TextView purchaseBillNoView;
    TextView purchaseBillDateView;
    private LinearLayout detailsLayout;
    TextView accountNameView;
    TextView billNoView;
    TextView voucherDateView;
    TextView freightView;
    TextView igstAmountView;
    TextView sgstAmountView;
    TextView cgstAmountView;
    TextView baseAmountView;
    androidx.recyclerview.widget.RecyclerView recyclerView;
    /**
     * Item rows backing the adapter. The share action also checks it to decide whether there is
     * anything to share.
     */
    ArrayList<PurchaseInvoiceItem> invoiceItems;
    androidx.recyclerview.widget.LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    String invoiceUrl;
    PurchaseInvoiceDetailsAdapter adapter;
    String purchaseBillNo = "";
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    /**
     * Static, so the last captured share image stays referenced after this activity is gone.
     */
    public static Bitmap shareBitmap;

    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked only once, here. A later change in network state is picked up
        // only through the retry button's recreate().
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_purchase_invoice__details);
            Intent intent = getIntent();
            SharedPreferences pref = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // "0000" is the fallback license ID when no login value has been stored under
            // "lic_id".
            licenseId = pref.getString("lic_id", "0000");
            androidx.appcompat.widget.Toolbar myToolbar = (androidx.appcompat.widget.Toolbar) findViewById(R.id.toolbar);
            ScrollView scrollView = findViewById(R.id.ScrollView01);

            setSupportActionBar(myToolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Purchase Invoice Details");
            detailsLayout = findViewById(R.id.ll_details);
            noDataView = findViewById(R.id.no_data_found);
            accountNameView = findViewById(R.id.txtACNAME);
            billNoView = findViewById(R.id.txtBILLNO);
            purchaseBillNoView = findViewById(R.id.txtPBILLNO);
            purchaseBillDateView = findViewById(R.id.txtPBILLDATE);
            freightView = findViewById(R.id.txtFRIGHT);
            cgstAmountView = findViewById(R.id.txtCGSTAMT);
            sgstAmountView = findViewById(R.id.txtSGSTAMT);
            igstAmountView = findViewById(R.id.txtIGSTAMT);
            baseAmountView = findViewById(R.id.txtBAMT);
            voucherDateView = findViewById(R.id.txtVDATE);

            recyclerView = findViewById(R.id.recyclerview_purchase_invoice_details);
            invoiceItems = new ArrayList<>();
            recyclerView.setClickable(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // getStringExtra returns null for a missing key, and these values are displayed as
            // they are, with no defaults applied.
            billNo = intent.getStringExtra("BILLNO");
            voucherDate = intent.getStringExtra("VDATE");
            purchaseBillNo = intent.getStringExtra("PBILLNO");
            String purchaseOrderDate = intent.getStringExtra("PODATE");
            String purchaseOrderNumber = intent.getStringExtra("PONO");
            accountName = intent.getStringExtra("ACNAME");
            String accountNumber = intent.getStringExtra("ACNO");
            String purchaseBillDate = intent.getStringExtra("PBILLDATE");
            String serialNo = intent.getStringExtra("SR");
            String balanceAmount = intent.getStringExtra("BALAMT");
            String receivedAmount = intent.getStringExtra("RECAMT");
            String amountType = intent.getStringExtra("pamt_type");
            baseAmount = intent.getStringExtra("BAMT");
            String roundOffAmount = intent.getStringExtra("ROUNDOFF");
            String serviceCharges = intent.getStringExtra("SCHARGE");
            cgstAmount = intent.getStringExtra("CGSTAMT");
            sgstAmount = intent.getStringExtra("SGSTAMT");
            igstAmount = intent.getStringExtra("IGSTAMT");
            freight = intent.getStringExtra("FRIGHT");
            String drOrCr = intent.getStringExtra("DRCR");
            String otherValue = intent.getStringExtra("OTHER");
            String discountAmount = intent.getStringExtra("DISC_AMT");
            String percentageDisc = intent.getStringExtra("PDISC");
            String totalValue = intent.getStringExtra("TOTAL");
            // Both query values pass through Uri.encode, so reserved characters are escaped; for
            // example, a bill number "A/12" is sent as "A%2F12".
            invoiceUrl = "https://invoices.example/api/Purbill?LICID=" + Uri.encode(licenseId) + "&Billno=" + Uri.encode(billNo);
            // The request runs asynchronously and its result is handled later on the main thread,
            // so the header texts set below appear first and do not depend on the response.
            loadInvoice();
            accountNameView.setText(accountName);
            voucherDateView.setText(voucherDate);
            billNoView.setText(billNo);
            purchaseBillNoView.setText(purchaseBillNo);
            purchaseBillDateView.setText(purchaseBillDate);
            freightView.setText(freight);
            cgstAmountView.setText(cgstAmount);
            sgstAmountView.setText(sgstAmount);
            igstAmountView.setText(igstAmount);
            baseAmountView.setText(baseAmount);
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate() runs onCreate again, which repeats the connectivity check and
                    // picks one of the two layouts.
                    recreate();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.share_menu, menu);
        MenuItem item = menu.findItem(R.id.share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.share) {
            if (invoiceItems.isEmpty()) {
                Toast.makeText(this, "No Data",
                        Toast.LENGTH_SHORT)
                        .show();
                return false;
            }
            // Uses the current measured size of the details layout. Bitmap.createBitmap requires a
            // positive width and height, so the layout must already be laid out on screen.
            shareBitmap = captureView(detailsLayout, detailsLayout.getHeight(), detailsLayout.getWidth());
            Uri uri = saveBitmapToUri(shareBitmap);
        } else {
            // any other item, such as the home button, goes back
            onBackPressed();
        }
        return true;
    }

    // Renders the view into a bitmap of the given size
    private Bitmap captureView(View view, int height, int width) {
        // ARGB_8888 uses 4 bytes per pixel; for example, a 1080 x 3000 layout takes about 13 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        // The background drawable is drawn first because view.draw paints only the view's content
        // over whatever is already on the canvas. A white fill is used instead when there is no
        // background, so the PNG is not transparent.
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    // Saves the bitmap to the cache directory, shares it and returns its content URI
    private Uri saveBitmapToUri(Bitmap receiptBitmap) {

        Uri bmpUri = null;

        // Store image in the cache directory as a PNG
        File directory = new File(getCacheDir(), "images");
        FileOutputStream out = null;
        try {
            // mkdirs returns false when the directory already exists, and the result is ignored,
            // so repeated shares reuse the same folder.
            directory.mkdirs();
            // The fixed file name means each share overwrites the previous image.
            File file = new File(directory, "shared_image.png");
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 90 has no effect on the output.
            receiptBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);

            // Clean up resources
            out.flush();
            out.close();

            // The authority must match a provider declared in the manifest as the package name
            // plus ".provider". getUriForFile throws IllegalArgumentException if the cache
            // "images" path is not among that provider's configured paths.
            bmpUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        // Sharing is started here, inside the save step, so the caller only receives the URI
        // afterwards.
        shareImage(bmpUri);
        return bmpUri;
    }

    private void shareImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
        intent.setType("image/png");
        // The intent is started directly, without a chooser, so the system resolves which app
        // receives it.
        startActivity(intent);
    }

    private void loadInvoice() {
        HashMap<String, String> postData = new HashMap<>();
        // Built from an empty map, so the request body is the JSON text "{}" even though the
        // method is GET.
        JSONObject jsonObject = new JSONObject(postData);
        Log.d("jsonjson", "" + jsonObject);

        JsonArrayRequest jsonObjectRequest = new JsonArrayRequest(
                Request.Method.GET, invoiceUrl, jsonObject,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("loginjsonjson", "" + response);
                        processResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Order matters: in Volley, NoConnectionError is a subclass of
                        // NetworkError, so it has to be tested before the NetworkError branch. Any
                        // error type not listed here shows no message.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError)
                            Toast.makeText(PurchaseInvoice_Details.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                        else if (error instanceof AuthFailureError)
                            Toast.makeText(PurchaseInvoice_Details.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        else if (error instanceof ServerError)
                            Toast.makeText(PurchaseInvoice_Details.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        else if (error instanceof NetworkError)
                            Toast.makeText(PurchaseInvoice_Details.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        else if (error instanceof ParseError)
                            Toast.makeText(PurchaseInvoice_Details.this, "No Records", Toast.LENGTH_LONG).show();
                    }
                }
        );
        // A new request queue is created on every call rather than shared across requests.
        RequestQueue mRequestQueue = Volley.newRequestQueue(PurchaseInvoice_Details.this);
        // A 30000 ms timeout with 0 retries means one attempt that fails after at most 30 seconds.
        // The backoff multiplier then never applies.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(jsonObjectRequest);
    }

    private void processResponse(final JSONArray jsonArray) {
        Log.d("jsonjson", "" + jsonArray);
        try {
            // An empty array leaves the list untouched: no adapter is set, and the no-data image
            // keeps whatever visibility the layout gave it.
            if (jsonArray.length() > 0) {
                // the last entry's "Sld" field holds the item list as a JSON string
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject invoiceObject = jsonArray.getJSONObject(i);
                    // Each pass overwrites sldJson, so with three entries only the third one's
                    // "Sld" is parsed. A missing "Sld" key throws before populateItems runs.
                    sldJson = invoiceObject.getString("Sld");
                }

                populateItems(sldJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void populateItems(String sldJson) {
        Log.d("jsonjson", "" + sldJson);

        try {
            // Throws if the string is not a JSON array. The catch below then skips the loop, and
            // the list stays empty.
            JSONArray storeArray = new JSONArray(sldJson);
            for (int i = 0; i < storeArray.length(); i++) {
                JSONObject itemObject = storeArray.getJSONObject(i);
                PurchaseInvoiceItem item = new PurchaseInvoiceItem();
                item.setItemName(itemObject.getString("Iname"));
                item.setQuantity(itemObject.getString("Qnty"));
                item.setRate(itemObject.getString("Rate"));
                item.setDiscount(itemObject.getString("Disc"));
                // Every field is read with getString, so one missing key stops the loop. Items
                // added before that point are kept and still shown.
                item.setTotal(itemObject.getString("Total"));
                invoiceItems.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the catch, so the adapter and divider are attached even when parsing failed
        // partway. Calling this method again would stack another divider decoration.
        adapter = new PurchaseInvoiceDetailsAdapter(PurchaseInvoice_Details.this, invoiceItems);
        recyclerView.setAdapter(adapter);
        androidx.recyclerview.widget.DividerItemDecoration dividerItemDecoration = new androidx.recyclerview.widget.DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // An empty list hides the RecyclerView and shows the no-data image. Any progress dialog is
        // dismissed only on this path.
        if (invoiceItems.isEmpty()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }
}
