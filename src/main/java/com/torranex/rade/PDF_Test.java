/*
 * Loads the item catalogue for the stored lic_id from a web API with Volley and lists it in a
 * RecyclerView that the toolbar search box filters; a menu action writes a PDF and shares it.
 * onCreate checks connectivity first. With no connection it only shows a retry screen whose button
 * recreates the activity. Otherwise it builds the request URL, asks for storage permission and
 * calls fetchItems, whose response goes to showItems to build the ItemModel rows and the adapter.
 * The PDF action uses iText's kernel and layout API, with header and page-number event handlers
 * and six text columns, then shares the file through a FileProvider.
 */
package com.torranex.rade;

import android.Manifest;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.itextpdf.kernel.events.PdfDocumentEvent;
import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.geom.Rectangle;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.kernel.pdf.PdfWriter;
import com.itextpdf.layout.ColumnDocumentRenderer;
import com.itextpdf.layout.Document;
import com.itextpdf.layout.element.Paragraph;
import com.itextpdf.layout.hyphenation.HyphenationConfig;
import com.itextpdf.layout.property.TextAlignment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PDF_Test extends AppCompatActivity {

    /**
     * url is built in onCreate from lic_id; response keeps the last raw reply from fetchItems.
     */
    String url, response;
    String licId = "";
    List<ItemModel> items;
    RecyclerView recyclerView;
    ImageView noDataView;
    LinearLayoutManager layoutManager;
    ItemAdapter adapter;
    ProgressDialog progressDialog;
    SearchView searchView;
    /**
     * Layout animation played on the list when the loaded items are not empty.
     */
    int layoutAnimationRes = R.anim.layout_animation_fall_down;
    /**
     * Read once in onCreate; it decides which layout the screen gets.
     */
    boolean connected = false;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();


    /**
     * Reports whether WRITE_EXTERNAL_STORAGE is granted; it only checks and never asks.
     */
    private boolean hasStoragePermission() {
        if (ContextCompat.checkSelfPermission(PDF_Test.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;

        }

    }

    /**
     * When the system says a rationale should be shown, which follows an earlier denial, this only
     * shows a toast and does not ask again. Otherwise it requests the permission with code 1, and
     * the answer arrives in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(PDF_Test.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(PDF_Test.this, "Write External Storage permission allows us to do store images. Please allow this permission in App Settings.", Toast.LENGTH_LONG).show();
        } else {
            ActivityCompat.requestPermissions(PDF_Test.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Request code 1 is the storage request from requestStoragePermission; the result is only
        // logged.
        switch (requestCode) {
            case 1:
                Log.e("value", grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ? "Permission Granted, Now you can use local drive ." : "Permission Denied, You cannot use local drive .");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A search box that is still open is closed first, and the back press does not leave the
        // screen. Before the menu has created searchView, back leaves the screen.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // Kept in a field so onBackPressed can close an open search box.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Both query callbacks filter the adapter. The adapter is null until showItems
                // runs, so typing before the items load filters nothing.
                if (adapter != null) adapter.getFilter().filter(s);

                // Returning false lets the SearchView also run its default handling for the query.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                if (adapter != null) adapter.getFilter().filter(s);

                return false;
            }
        });
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returns true for the search item so it does not fall through to onBackPressed; the
        // SearchView expands by itself.
        if (id == R.id.action_search) {

            return true;
        } else if (id == R.id.share_pdf) {
            generateAndSharePdf();
            return true;
        }
        // Any other item, including the toolbar up arrow, acts as a back press.
        onBackPressed();
        return true;
    }

    /**
     * Sends one GET to url and shows a non-cancelable dialog until either callback dismisses it.
     * On success the raw body is stored and passed to showItems. An error is only logged, so the
     * list and no-data view are left as they were.
     */
    private void fetchItems() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                progressDialog.dismiss();
                Log.d("res_item", "" + s);
                response = s;

                showItems(s);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.d("Error", "" + error);

            }
        });

        // A new request queue is created on each call. The retry policy gives a 30000 ms timeout,
        // 0 retries and a backoff multiplier of 1, so a slow server fails once after 30 s with no
        // second attempt.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Every key read here must be present. The first missing key throws and stops the loop, and
     * the items read before it are still shown.
     */
    private void showItems(String json) {

        try {
            Log.d("res_item", "response" + json);
            JSONArray jsonArray = new JSONArray(json);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                ItemModel item = new ItemModel();
                item.setItemName(jo.getString("INAME"));
                item.setId(jo.getString("$id"));
                item.setItemCode(jo.getString("ICODE"));
                item.setItemGroup(jo.getString("IGROUP"));
                item.setCompany(jo.getString("COMPANY"));
                item.setMinQty(jo.getString("MINQty"));
                item.setMaxQty(jo.getString("MAXQty"));
                item.setStax(jo.getString("STAX"));
                item.setPtax(jo.getString("PTAX"));
                item.setBoxSize(jo.getString("BoxSize"));
                item.setUnit(jo.getString("UNIT"));
                item.setSrate(jo.getString("SRATE"));
                item.setPrate(jo.getString("PRATE"));
                item.setLotNo(jo.getString("LOTNO"));
                item.setRate1(jo.getString("RATE1"));
                item.setSName(jo.getString("SName"));
                item.setItemDisc(jo.getString("ItemDisc"));
                item.setRemark1(jo.getString("REMARK1"));
                item.setRemark2(jo.getString("REMARK2"));
                item.setRemark3(jo.getString("REMARK3"));
                item.setRemark4(jo.getString("REMARK4"));
                item.setRemark5(jo.getString("REMARK5"));
                item.setRemark6(jo.getString("REMARK6"));
                item.setBarcode(jo.getString("BARCODE"));
                item.setImagePath(jo.getString("IMAGEPATH"));
                item.setMrp(jo.getString("MRP"));
                items.add(item);

                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The adapter is built even after a parse failure, which lets the search callbacks start
        // filtering.
        adapter = new ItemAdapter(items, this);
        recyclerView.setAdapter(adapter);

        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The fall-down animation is applied only when there is something to show.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, layoutAnimationRes);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_items);
            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // lic_id defaults to "0000" when it is not stored, and that value goes straight into
            // the LICID query parameter.
            licId = prefs.getString("lic_id", "0000");
            url = "https://inventory-api.example/api/Item?LICID=" + licId;

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Items");

            recyclerView = findViewById(R.id.recyclerview_item_list);
            noDataView = findViewById(R.id.no_data_found);
            items = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // Storage access is asked for before fetching, because the PDF action writes to
            // external storage.
            hasStoragePermission();
            requestStoragePermission();
            fetchItems();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain_btn = findViewById(R.id.btn_tryagain);
            tryAgain_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate() runs onCreate again, so connectivity is checked afresh.
                    recreate();
                }
            });
        }

    }

    /**
     * Writes the numbers 0 to 1000, one paragraph each, flowing through six narrow columns per A4
     * page, then shares the file.
     */
    public void generateAndSharePdf() {
        // Writes Items.pdf to the root of external storage, which needs WRITE_EXTERNAL_STORAGE. If
        // opening the writer fails, nothing is written or shared.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Items.pdf");
        PdfWriter writer = null;
        PdfDocument pdfDocument = null;

        try {
            writer = new PdfWriter(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Items.pdf");
            pdfDocument = new PdfDocument(writer);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        PageTextWriter headerHandler = new PageTextWriter("pdfHtml Header and footer example using page-events");
        PageNumberRenderer pageNumberHandler = new PageNumberRenderer(pdfDocument);
        pageNumberHandler.attach(pdfDocument);
//        Write Event On Start
        pdfDocument.addEventHandler(PdfDocumentEvent.START_PAGE, headerHandler);
        // The header handler runs as each page starts and the page-number handler as each page
        // ends.
        pdfDocument.addEventHandler(PdfDocumentEvent.END_PAGE, pageNumberHandler);


        Document document = new Document(pdfDocument);

//        Columns
        Rectangle column1 = new Rectangle(20, 0, 90, PageSize.A4.getHeight() - 30);
        // Rectangle takes x, y, width and height. Each column is 90 pt wide, starting at x = 20,
        // 110, 200, 290, 380 and 470, so the columns sit edge to edge. Each is the A4 height (842
        // pt) minus 30, i.e. 812 pt tall.
        Rectangle column2 = new Rectangle(110, 0, 90, PageSize.A4.getHeight() - 30);
        Rectangle column3 = new Rectangle(200, 0, 90, PageSize.A4.getHeight() - 30);
        Rectangle column4 = new Rectangle(290, 0, 90, PageSize.A4.getHeight() - 30);
        Rectangle column5 = new Rectangle(380, 0, 90, PageSize.A4.getHeight() - 30);
        Rectangle column6 = new Rectangle(470, 0, 90, PageSize.A4.getHeight() - 30);


        // The renderer fills the six areas left to right and starts a new page once the last one
        // is full.
        document.setRenderer(new ColumnDocumentRenderer(document, new Rectangle[]{column1, column2, column3, column4, column5, column6}));

        PdfFont bfTime = null;
        PdfFont bfTimeBold = null;

        try {
            // Times-Roman and Helvetica-Bold are standard PDF fonts, so no font file has to be
            // loaded.
            bfTime = PdfFontFactory.createFont("Times-Roman");
            bfTimeBold = PdfFontFactory.createFont("Helvetica-Bold");

        } catch (IOException e) {
            e.printStackTrace();
        }


        document.setTextAlignment(TextAlignment.JUSTIFIED);
        document.setFont(bfTime);
        // Hyphenation uses English with UK rules and keeps at least 3 characters before and after
        // a break.
        document.setHyphenation(new HyphenationConfig("en", "uk", 3, 3));

        // With i <= 1000 the loop writes 1001 paragraphs, 0 through 1000.
        for (int i = 0; i <= 1000; i++) {
            Paragraph p = new Paragraph(String.valueOf(i));
            p.setFont(bfTime);
            p.setFontSize(12f);
            document.add(p);

        }


        // Closing writes out the file, so it must come before the URI is handed to another app.
        document.close();
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intentShareFile);

    }

    /**
     * Does nothing beyond the superclass; items are loaded only from onCreate, so returning to the
     * screen does not fetch them again.
     */
    @Override
    protected void onResume() {
        super.onResume();


    }


}
