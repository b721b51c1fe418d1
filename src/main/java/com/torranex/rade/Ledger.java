/*
 * Shows a ledger account summary fetched as a JSON array, one LedgerModel per account in a
 * vertical list, with search filtering and PDF export. onCreate reads the license id and company
 * name from the "LOGIN" preferences and builds the URL before calling fetchLedger. Its success
 * callback caches the raw body in response and passes it to populateLedger. sharePdf re-parses
 * that cached body into a three-column table, and the share menu action only reaches it when items
 * is non-empty. Once the adapter exists, it backs the search filter.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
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

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ledger extends androidx.appcompat.app.AppCompatActivity {

    RecyclerView recyclerView;
    List<LedgerModel> items;
    LedgerAdapter adapter;
    LinearLayoutManager layoutManager;
    String licId;
    /**
     * Raw body of the last successful fetch, re-read by sharePdf; null until onResponse runs.
     */
    String response;
    private SearchView searchView;
    ProgressDialog progressDialog;
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    ImageView noDataImage;
    ImageView serverErrorImage;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    String companyName = "";
    String url = "";

    /**
     * Opens a non-cancelable progress dialog and queues a single GET to url; each callback first
     * dismisses that dialog, then either parses the body or reports the failure.
     */
    private void fetchLedger() {
        progressDialog = new ProgressDialog(Ledger.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("res", "" + response);
                // Stored before parsing so the export can rebuild rows without refetching.
                Ledger.this.response = response;
                populateLedger(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is a subclass of NetworkError in Volley, so it is caught here
                // before the NetworkError branch below. Errors matching no branch give no
                // feedback.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Ledger.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Ledger.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Ledger.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Ledger.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }

            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(Ledger.this);
        // 30 000 ms timeout with 0 retries and backoff 1.0: a single attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Opens a second progress dialog, replacing the reference fetchLedger used, which is already
     * dismissed. It then parses each element into a LedgerModel and binds a new LedgerAdapter. The
     * dialog closes after the first row is added, or in the empty branch when none is. A missing
     * key throws JSONException and stops the loop, keeping the rows already added.
     */
    private void populateLedger(String response) {
        progressDialog = new ProgressDialog(Ledger.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            JSONArray jsonArray = new JSONArray(response);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LedgerModel model = new LedgerModel();
                // The keys read here ("$id", ACNAME, ACNO, Balance, Area, Mode) must all be
                // present in each element, since getString throws on a missing one.
                model.setId(jsonObject.getString("$id"));
                model.setAcName(jsonObject.getString("ACNAME"));
                model.setAcNo(jsonObject.getString("ACNO"));
                model.setBalance(jsonObject.getString("Balance"));
                model.setArea(jsonObject.getString("Area"));
                model.setMode(jsonObject.getString("Mode"));
                // Appended, so each call adds to the existing entries.
                items.add(model);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Built even for an empty list, so the search listener's null check passes afterwards.
        adapter = new LedgerAdapter(items, Ledger.this);
        recyclerView.setAdapter(adapter);
        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The layout animation is attached only when there are rows.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Ledger.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes Ledger.pdf to the app's external Documents directory, with a title and a
     * name/balance/address table, then sends it through ACTION_SEND. It expects response to hold a
     * fetched body; onOptionsItemSelected calls it only when items is non-empty, which can only
     * follow a successful onResponse.
     */
    public void sharePdf() {
        progressDialog = new ProgressDialog(Ledger.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Document document = new Document(PageSize.A4);

        //Initialize PdfWriter
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Built only on API 19 and above, where DIRECTORY_DOCUMENTS is defined.
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Ledger.pdf");
        }
        try {
            // The writer has to be attached before document.open() for the content to reach the
            // file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //Open the document
        document.open();

        Font heading = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph mainHead = new Paragraph();
        Paragraph titleChunk = new Paragraph(companyName + " - Ledger List", heading);
        titleChunk.setAlignment(Element.ALIGN_CENTER);
        mainHead.add(titleChunk);
        mainHead.setSpacingAfter(30f);

        try {
            document.add(mainHead);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Widths 3:2:3 sum to 8, so name and address each take 3/8 of the width and balance 2/8.
        PdfPTable table = new PdfPTable(new float[]{3, 2, 3});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        table.addCell("Name");
        table.addCell("Balance");
        // This column is filled from each record's "Area" value.
        table.addCell("Address");

        // The header row repeats on each page the table spans.
        table.setHeaderRows(1);

        PdfPCell[] theaderCell = table.getRow(0).getCells();

        for (int i = 0; i < theaderCell.length; i++) {
            theaderCell[i].setBackgroundColor(BaseColor.GRAY);

        }

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);

                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);

                table.addCell(jsonObject.getString("ACNAME"));
                table.addCell(jsonObject.getString("Balance"));
                table.addCell(jsonObject.getString("Area"));

                // Record j is table row j + 1 because row 0 holds the header; e.g. j = 0 is row 1.
                PdfPCell[] dataCell = table.getRow(j + 1).getCells();

                BaseColor rowColor;

                // Alternating shading: even j light gray (241, 241, 241), odd j white.
                if (j % 2 == 0) {
                    rowColor = new BaseColor(241, 241, 241);
                } else {
                    rowColor = BaseColor.WHITE;
                }
                for (int k = 0; k < dataCell.length; k++) {
                    dataCell[k].setBackgroundColor(rowColor);
                }
            }
        } catch (
                JSONException e) {
            // Only logs, so any rows added before the failing record are still written, and the
            // PDF is still shared.
            e.printStackTrace();
        }
        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // The document has to be closed, flushing the file, before the URI is handed out.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // The authority, package name plus ".provider", has to match the app's declared
        // FileProvider for this content URI to resolve.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent intentShare = new Intent();
        intentShare.setAction(Intent.ACTION_SEND);
        intentShare.setType("application/pdf");
        intentShare.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intentShare);
    }

    @Override
    public void onBackPressed() {
        // An open search view is collapsed first; the activity is left only when it is already
        // collapsed.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The retry screen's button calls recreate(), which reruns this check.
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_ledger);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Ledger");

            SharedPreferences preferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licId = preferences.getString("lic_id", "0000");
            companyName = preferences.getString("CopmanyName", "");

            // The headsummary endpoint, filtered by the stored license id.
            url = "https://api.company.example/api/headsummary?LICID=" + licId + "";

            recyclerView = findViewById(R.id.recyclerview_ledger_list);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            // Created before fetchLedger, since populateLedger appends to it.
            items = new ArrayList<>();

            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);

            // A single vertical list.
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            fetchLedger();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btn_tryagain = findViewById(R.id.btn_tryagain);
            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recreate();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        // Both callbacks run the same filter whenever an adapter exists; returning false keeps the
        // SearchView's default behavior.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Take appropriate action for each action item click
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.share_pdf) {
            // Blocks the export when nothing was loaded, returning false so the selection is not
            // consumed.
            if (items.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            sharePdf();
            return true;
        }
        // Any other id, including the toolbar's up arrow, goes to onBackPressed.
        onBackPressed();
        return true;
    }
}
