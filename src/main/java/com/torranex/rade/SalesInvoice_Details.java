/*
 * Shows one sales bill. Its header totals come from the launching Intent's extras and go straight
 * into text views. Its item lines are fetched from the invoice web service by licence id and bill
 * number, parsed and listed in a RecyclerView. Connectivity is checked once in onCreate; without
 * it a retry screen is shown instead. The share action draws the details layout into a bitmap,
 * writes it as a PNG in the cache and sends it through a FileProvider URI. items is filled only
 * from the network callback, so sharing before the reply arrives reports no data.
 */
package com.torranex.rade;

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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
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
import com.android.volley.toolbox.Volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SalesInvoice_Details extends AppCompatActivity {
    private LinearLayout detailsLayout;
    String licId = "";
    String ACNAME = "";
    String VDATE = "";
    String BILLNO = "";
    String url;
    /**
     * Holds the raw "Sld" text of the last element in the server reply. That text is itself a JSON
     * array of item lines.
     */
    String sld = "";

    ConnectivityChecker connectivity = new ConnectivityChecker();
    /**
     * Set once in onCreate. Every view field below is assigned only when it is true.
     */
    boolean connected = false;
    TextView partyNameText, billNoText, voucherDateText,freightText,cgstText
            ,sgstText,igstText,billAmountText;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    ArrayList<ItemLine> items;
    ItemSummaryAdapter adapter;
    ImageView noDataImage;
    ArrayList<Bitmap> bitmaps;
    // Static variable to hold the Bitmap
    public static Bitmap sharedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The result decides which layout is inflated. In the offline branch items stays null,
        // which onOptionsItemSelected checks for.
        connected = connectivity.isConnected();
        if (connected) {

            // Layout Initialization
            setContentView(R.layout.activity_sales_invoice__details);
            SharedPreferences preferences = this.getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Falls back to "0000" when no licence id was stored at login. The value is sent as
            // the LICID query parameter.
            licId = preferences.getString("lic_id", "0000");
            Toolbar toolbar = findViewById(R.id.toolbar);
            ScrollView scrollView = (ScrollView) findViewById(R.id.ScrollView01);
            detailsLayout = findViewById(R.id.ll_details);
            LinearLayout headerLayout = findViewById(R.id.ll_details2);
            noDataImage = findViewById(R.id.no_data_found);

            bitmaps = new ArrayList<>();

            partyNameText = findViewById(R.id.txtACNAME);
            billNoText = findViewById(R.id.txtBILLNO);
            freightText = findViewById(R.id.txtFRIGHT);
            cgstText = findViewById(R.id.txtCGSTAMT);
            sgstText = findViewById(R.id.txtSGSTAMT);
            igstText = findViewById(R.id.txtIGSTAMT);
            billAmountText = findViewById(R.id.txtBAMT);

            voucherDateText = findViewById(R.id.txtVDATE);
            items = new ArrayList<>();

            recyclerView = findViewById(R.id.recyclerview_purchase_invoice_details);
            // items must exist before the response callback runs, because parseItems appends to it
            // rather than creating it.
            items = new ArrayList<>();
            recyclerView.setClickable(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);


            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Sales Invoice Details");

            //Getting VALUE
            Intent intent = getIntent();
            //--------for bill details--------
            intent.getStringExtra("DPNAME");
            intent.getStringExtra("DUEDATE");
            intent.getStringExtra("TRANSPORT");
            intent.getStringExtra("LRDATE");
            intent.getStringExtra("LRNO");
            intent.getStringExtra("ORDDATE");
            intent.getStringExtra("ORDNO");
            intent.getStringExtra("pamt_type");
            intent.getStringExtra("BALAMT");
            intent.getStringExtra("RECAMT");
            String BAMT = intent.getStringExtra("BAMT");

            intent.getStringExtra("ROUNDOFF");
            intent.getStringExtra("SCHARGE");
            String IGSTAMT = intent.getStringExtra("IGSTAMT");
            String SGSTAMT = intent.getStringExtra("SGSTAMT");
            String CGSTAMT = intent.getStringExtra("CGSTAMT");
            intent.getStringExtra("OTHER");
            intent.getStringExtra("DRCR");
            String FRIGHT = intent.getStringExtra("FRIGHT");
            intent.getStringExtra("DISCOUNT");
            intent.getStringExtra("DISC_RATE");
            intent.getStringExtra("TOTAL");
            intent.getStringExtra("SMAN");
            ACNAME = intent.getStringExtra("ACNAME");
            intent.getStringExtra("ACNO");
            VDATE = intent.getStringExtra("VDATE");
            BILLNO = intent.getStringExtra("BILLNO");
            //--------for bill details--------

            url = "https://api.invoice-service.example/api/Salebill?LICID=" + Uri.encode(licId) + "&Billno=" + Uri.encode(BILLNO);
            // The request is asynchronous, so the header text views below are filled before any
            // item lines arrive. Uri.encode keeps a bill number containing "&" or "/" as a single
            // query value.
            fetchDetails();

            //setting bill data in textview for view
            partyNameText.setText(ACNAME);
            // These values come straight from the extras, so the header shows what the caller
            // passed, not what the server returns.
            voucherDateText.setText(VDATE);
            billNoText.setText(BILLNO);
            freightText.setText(FRIGHT);
            cgstText.setText(CGSTAMT);
            sgstText.setText(SGSTAMT);
            igstText.setText(IGSTAMT);
            billAmountText.setText(BAMT);

            // a long press on the bill's header opens its header rows (view_item_detail)
            headerLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The target activity gets "Sale" under the key "VAl" together with this
                    // bill's number.
                    Intent billIntent = new Intent(SalesInvoice_Details.this, view_item_detail.class);
                    billIntent.putExtra("VAl", "Sale");
                    billIntent.putExtra("pr_billno", BILLNO);
                    startActivity(billIntent);
                    return true;
                }
            });
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgainBtn = (Button) findViewById(R.id.btn_tryagain);
            tryAgainBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate runs onCreate again, which rechecks connectivity and either loads
                    // the bill or shows this screen again.
                    SalesInvoice_Details.this.recreate();

                }
            });
        }

    }

    /**
     * Sends a GET with an empty JSON body and hands the reply array to parseResponse. Failures
     * only raise a toast, and any VolleyError subclass not listed shows nothing.
     */
    private void fetchDetails() {
        HashMap<String, String> params = new HashMap<>();
        JSONObject jsonBody = new JSONObject(params);
        Log.d("jsonjson", "" + jsonBody);
        Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, url,
                jsonBody, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d("loginjsonjson", "" + response);
                parseResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // In Volley, NoConnectionError extends NetworkError, so it must be tested before
                // the NetworkError branch or it would get the device-offline message.
                if (error instanceof TimeoutError||error instanceof NoConnectionError) {
                    Toast.makeText(SalesInvoice_Details.this, "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(SalesInvoice_Details.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(SalesInvoice_Details.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(SalesInvoice_Details.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    // A reply that cannot be parsed as the expected array is reported to the user
                    // as having no records.
                    Toast.makeText(SalesInvoice_Details.this, "No Records", Toast.LENGTH_LONG).show();
                }
            }
        });
        // A new queue is built on every call. This activity issues only one request per onCreate.
        RequestQueue queue = Volley.newRequestQueue(SalesInvoice_Details.this);
        // Sets a 30-second timeout with zero retries, so there is a single attempt, and an expiry
        // lands in the TimeoutError branch.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(request);

    }

    /**
     * Note the argument order is height then width. The background, or plain white when there is
     * none, is painted first and the view is drawn over it. A view not yet laid out has zero size,
     * which Bitmap.createBitmap rejects.
     */
    private Bitmap captureView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Always writes to the same cache file name, so each share overwrites the last image. The
     * authority, package name plus ".provider", must match a FileProvider declared for the app. On
     * IOException the error is only logged and uri stays null; that null is still passed to
     * shareImage and returned.
     */
    private Uri saveBitmap(Bitmap bitmap) {
        // Get a directory to save the bitmap in
        File imagesFolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imagesFolder.mkdirs(); // Ensure the directory exists
            File file = new File(imagesFolder, "shared_image.png");
            FileOutputStream fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos); // Compress the bitmap to PNG
            fos.flush();
            fos.close();

            // Use FileProvider to get a shareable URI
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        // Saving also launches the share, so callers get the send intent as a side effect.
        shareImage(uri);
        return uri;
    }

    /**
     * Builds an ACTION_SEND intent carrying the image as EXTRA_STREAM.
     * FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI without holding
     * storage access.
     */
    private void shareImage(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Temporary permission for receiving app
        intent.setType("image/png");
        startActivity(intent);

    }
/**
 * Each element of sld needs Iname, Qnty, Rate, Disc and Total. For example, an array of two
 * complete objects yields two ItemLine rows. A missing key throws, which ends the loop but keeps
 * the rows already added. The adapter and empty-state handling below still run after such a
 * failure.
 */
private void parseItems(String sld) {
    Log.d("jsonjson", "" + sld);
    try {
        JSONArray jsonNodeArray = new JSONArray(sld);
        for (int i = 0; i < jsonNodeArray.length(); i++) {
            JSONObject jsonObject = jsonNodeArray.getJSONObject(i);
            ItemLine item = new ItemLine();
            item.setItemName(jsonObject.getString("Iname"));
            item.setQnty(jsonObject.getString("Qnty"));
            item.setRate(jsonObject.getString("Rate"));
            item.setDiscount(jsonObject.getString("Disc"));
            item.setTotal(jsonObject.getString("Total"));
            items.add(item);
        }
    } catch (JSONException err) {
        err.printStackTrace();
    }
    // A new adapter is built over the shared items list on each call. This happens once per
    // successful response.
    adapter = new ItemSummaryAdapter(SalesInvoice_Details.this, items);
    recyclerView.setAdapter(adapter);
    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(recyclerView.getContext(),
            layoutManager.getOrientation());
    // Each call adds one more divider decoration to the same RecyclerView.
    recyclerView.addItemDecoration(dividerItemDecoration);
    // An empty list, whether from zero elements or a failure on the first one, hides the list and
    // shows the no-data image.
    if(items.isEmpty()){
        recyclerView.setVisibility(View.GONE);
        noDataImage.setVisibility(View.VISIBLE);
    }else{
        recyclerView.setVisibility(View.VISIBLE);
        noDataImage.setVisibility(View.GONE);
    }
}

    /**
     * Every element is read, but only the last one's Sld survives. With two elements, the second
     * element's items are shown. An empty array skips parseItems entirely, so neither the list nor
     * the no-data image is changed.
     */
    private void parseResponse(JSONArray response) {
        Log.d("jsonjson", "" + response);
        try {
            if (response.length() > 0) {
                for(int i=0;i<response.length();i++){
                    JSONObject jsonObject = response.getJSONObject(i);
                    // A missing "Sld" key throws here, which skips parseItems for the whole reply.
                    sld = jsonObject.getString("Sld");
                }
                parseItems(sld);
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The share_menu resource supplies the share item. The menu is inflated even on the
        // offline screen, where the share handler guards against null items.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem share = menu.findItem(R.id.share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any other item, including the toolbar's up arrow, is treated as back navigation.
        if (id == R.id.share) {

            // items is null on the offline layout, and empty before the reply arrives or when the
            // bill has no lines.
            if (items == null || items.isEmpty()){
                Toast.makeText(SalesInvoice_Details.this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                // Capture the details layout
                sharedBitmap = captureView(detailsLayout, detailsLayout.getHeight(), detailsLayout.getWidth());
                Log.d("TAG", "getBitmapFromView: " + bitmaps);
                // saveBitmap writes the captured image and also starts the share intent, so
                // nothing more is needed here.
                Uri uri = saveBitmap(sharedBitmap);
                return true;
            }

        } else {
            // Returning true marks the item as handled after the activity has been asked to go
            // back.
            onBackPressed();
            return true;
        }
    }
}
