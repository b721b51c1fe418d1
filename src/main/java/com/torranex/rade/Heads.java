/*
 * Fetches account heads for the licence id stored in the "LOGIN" preferences from a web API using
 * Volley. It parses the JSON array into SalesOrder objects, lists them in a RecyclerView with
 * search filtering, and can export name, mobile, email and area to a shared PDF. Control flows
 * from onCreate to fetchHeads, then to the response listener, then to showHeads. The raw body is
 * kept in jsonResponse so that sharePdf can parse it again, and the heads list, filled by
 * showHeads, gates the PDF menu item. When offline, a no-connection layout with a retry button is
 * shown instead.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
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

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Heads extends AppCompatActivity {

    private SearchView searchView;
    /**
     * Created in onCreate only when connected, then appended to by showHeads.
     */
    List<SalesOrder> heads;
    HeadListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Reassigned by fetchHeads, showHeads and sharePdf, so each dismiss acts on the dialog most
     * recently created.
     */
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    int layoutAnimationId;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    /**
     * licId falls back to "0000" when the preference is absent; jsonResponse keeps the raw
     * response body for sharePdf.
     */
    String licId = "", url, jsonResponse, companyName = "";
    ImageView noDataImage, serverErrorImage;

    /**
     * The dialog cannot be cancelled, so it blocks the screen until the success or error listener
     * dismisses it. On success, the body is stored and handed to showHeads. On error, a timeout or
     * no-connection error shows the server-error image; auth, server, network and parse errors
     * each show a toast; any other VolleyError only removes the dialog.
     */
    private void fetchHeads(){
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
                        jsonResponse = response;
                        showHeads(response);

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            serverErrorImage.setVisibility(View.VISIBLE);
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Heads.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Heads.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Heads.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Heads.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // A new queue is created on each call instead of a shared one.
        RequestQueue queue = Volley.newRequestQueue(Heads.this); //creates new RequestQueue
        // A 30000 ms timeout, 0 retries and a backoff multiplier of 1 give exactly one attempt of
        // up to 30 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1));//sets a retry policy
        queue.add(request); // Add the request to the RequestQueue.
    }

    /**
     * Every key is read with getString, which throws JSONException when the key is absent, and
     * that ends the loop. Objects before the failing one stay in the list, while the failing
     * object is never added. For example, in a 3-element array where the second object lacks
     * "IFSC", only the first head is listed. The adapter is then built over whatever was parsed.
     */
    private void showHeads(String response){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                SalesOrder head = new SalesOrder();
                head.setHeadName(jo.getString("ACNAME"));
                head.setMobile(jo.getString("MNO"));
                // The key "$id" is read exactly as written.
                head.setId(jo.getString("$id"));
                head.setArea(jo.getString("AREA"));
                head.setHeadCode(jo.getString("ACNO"));
                head.setEmailId(jo.getString("EMAIL"));
                head.setPhoneNo(jo.getString("PHNO"));
                head.setAddress1(jo.getString("ADD1"));
                head.setAddress2(jo.getString("ADD2"));
                head.setDebit(jo.getString("DR"));
                head.setAddress3(jo.getString("ADD3"));
                head.setCredit(jo.getString("CR"));
                head.setRemark(jo.getString("REMARK"));
                head.setGroupName(jo.getString("GNAME"));
                head.setSName(jo.getString("SName"));
                head.setBankAccountNo(jo.getString("ACCOUNTNO"));
                head.setIfsc(jo.getString("IFSC"));
                head.setBranch(jo.getString("BRANCH"));
                head.setCardId(jo.getString("CARDID"));
                head.setServiceCharges(jo.getString("SERVICESCHARGES"));
                head.setRegistrationType(jo.getString("RegistationType"));
                heads.add(head);
                // The dialog is dismissed after the first head is added; an empty array reaches
                // the dismiss in the isEmpty branch instead.
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new HeadListAdapter(heads, Heads.this);
        recyclerView.setAdapter(adapter);

        // With no parsed heads, the list is hidden and the no-data image is shown.
        if (heads.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The fall-down animation runs only when there are rows to animate.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Heads.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an A4 PDF named Heads.pdf in the app's external documents directory, replacing any
     * earlier copy. It has a centred title from companyName and a four-column table, and is then
     * offered through ACTION_SEND. Rows come from a fresh parse of jsonResponse, not from heads or
     * the adapter, so an active search filter does not narrow the export.
     */
    public void sharePdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Document doc = new Document(PageSize.A4);
        File myFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            myFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Heads.pdf");
        }

        try {
            PdfWriter.getInstance(doc, new FileOutputStream(myFile));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        doc.open();
        Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph p = new Paragraph();
        Paragraph p1 = new Paragraph(companyName + " - Heads List", titleFont);
        p1.setAlignment(Element.ALIGN_CENTER);
        p.add(p1);
        // Leaves 30 points of space between the title and the table.
        p.setSpacingAfter(30);

        try {
            doc.add(p);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // These are relative widths: of 11 parts, Name gets 3 (about 27%) and Number gets 2 (about
        // 18%).
        float[] columnWidths = new float[]{3f, 2f, 3f, 3f};
        PdfPTable table = new PdfPTable(columnWidths);

        //setting table headers
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");

        table.addCell("Number");
        table.addCell("Email-ID");
        table.addCell("Area");

        // Marks the first row as the header, which the table repeats at the top of each page it
        // spans.
        table.setHeaderRows(1);

        // The four header cells complete row 0, so getRow(0) already holds all of them.
        PdfPCell[] cells = table.getRow(0).getCells();
        for (int j = 0; j < cells.length; j++) {
            cells[j].setBackgroundColor(BaseColor.GRAY);
        }


        try {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                // Alignment is switched back to left for data cells after the centred header.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(jo.getString("ACNAME")); //head_name
                table.addCell(jo.getString("MNO")); //head mobile
                table.addCell(jo.getString("EMAIL")); //head email
                table.addCell(jo.getString("AREA")); //head area

                // Data item i sits in table row i + 1 because row 0 is the header, and the four
                // addCell calls above complete exactly one row. Even rows get F1F1F1 and odd rows
                // white; for example, i = 0 puts the first data row in light grey.
                PdfPCell[] cells2 = table.getRow((i + 1)).getCells();
                BaseColor color;
                if (i % 2 == 0) {
                    color = new BaseColor(0xF1, 0xF1, 0xF1);
                } else {
                    color = new BaseColor(0xFF, 0xFF, 0xFF);
                }
                for (int j = 0; j < cells2.length; j++) {
                    cells2[j].setBackgroundColor(color);
                }
            }

            try {
                doc.add(table);
            } catch (DocumentException e) {
                e.printStackTrace();
            }
            // Closing the document finishes writing the file and must come before the file is
            // shared.
            doc.close();

            progressDialog.dismiss();
            Toast.makeText(this.getApplicationContext(), "PDF Downloaded Successfully",
                    Toast.LENGTH_SHORT).show();

            // Uses the same ".provider" authority as the detail screens' image sharing.
            Uri path = FileProvider.getUriForFile(this.getApplicationContext(),
                    this.getApplicationContext().getPackageName() + ".provider",  myFile);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(share);

        } catch (JSONException e) {
            // A JSON failure removes the dialog and skips the share intent.
            e.printStackTrace();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // When the search field is expanded, back collapses it first; only a collapsed search
        // leaves the activity.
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
            setContentView(R.layout.activity_heads);
            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId  = preferences.getString("lic_id", "0000");
            // The preference key is read as spelled; an empty name gives a title of just " - Heads
            // List".
            companyName = preferences.getString("CopmanyName", "");
            url = "https://data-api.example/api/head?LICID=" + licId;



            // Stored here for showHeads, which loads the animation only when there is data.
            layoutAnimationId = R.anim.layout_animation_fall_down;

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Heads");

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_head_list);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            // Must exist before fetchHeads runs, because the response listener appends to it.
            heads = new ArrayList<SalesOrder>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(Heads.this);
            recyclerView.setLayoutManager(layoutManager);
            // Called last, because its callbacks use recyclerView, noDataImage and
            // serverErrorImage, which are bound above.
            fetchHeads();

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
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        // Stored so that onBackPressed can collapse the search field.
        searchView = (SearchView) item.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter is null until the first response has been shown, so a search typed
                // earlier does nothing. Returning false lets SearchView carry out its default
                // submit action.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke refilters the adapter's list.
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {

            // Consumed without further work; the search item's action view expands on its own.
            return true;
        }

        if (id == R.id.share_pdf) {
            // Blocks the export while no heads have been parsed, including before the response
            // arrives.
            if (heads.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            sharePdf();
            return true;
        }
        // Every other item, including the up arrow, goes through onBackPressed, so an expanded
        // search collapses first.
        onBackPressed();
        return true;
    }

}
