/*
 * Fetches per-customer sales totals for the logged-in licence from a web API, shows them in a
 * filterable list, and can export them to a PDF that is passed to an ACTION_SEND intent. onCreate
 * checks connectivity first. When offline it shows a retry screen whose button recreates the
 * activity, and none of the list state is set up. When online it reads the licence id and company
 * name from the LOGIN preferences, prepares the RecyclerView, then starts a single Volley GET. The
 * response is both kept raw in allPartyJson and parsed into customers. The search box filters
 * through the adapter, and the export menu item rebuilds its table from the raw JSON.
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

public class CustomerWiseSales extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    RecyclerView recyclerview_customerwisesale;
    TextView no_data_found;
    ImageView server_error;
    String url, licid;
    SalesAdapter adapter;
    ProgressDialog progressDialog;
    private SearchView searchView;
    /**
     * Stays null when the activity starts offline, which is why the share_pdf handler checks for
     * null before calling isEmpty.
     */
    List<GroupRecord> customers;
    ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    boolean isConnected = false;
    /**
     * Layout animation that is applied only when the parsed list is non-empty.
     */
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    String companyName = "";
    /**
     * Raw body of the last successful response. exportPdf parses it again, and because customers
     * is only ever filled from this same response, a non-empty customers list means this is set.
     */
    String allPartyJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked once here; the result decides which layout is inflated and
        // whether any of the fields below get assigned.
        isConnected = connectivityChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_customer_wise_sales);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Falls back to "0000" when no licence id was stored; the value goes straight into the
            // LICID query parameter.
            licid = prefs.getString("lic_id", "0000");
            // The key is read exactly as spelled. An empty company name just makes the PDF title
            // start with " - ".
            companyName = prefs.getString("CopmanyName", "");
            url = "https://sales-api.example/api/customerwisesale?LICID=" + licid;
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Customer Wise Sales");
            recyclerview_customerwisesale = findViewById(R.id.recyclerview_customerwisesale);
            no_data_found = findViewById(R.id.no_data_found);
            server_error = findViewById(R.id.server_error);

            customers = new ArrayList<>();

            recyclerview_customerwisesale.setClickable(true);
            recyclerview_customerwisesale.setHasFixedSize(true);
            recyclerview_customerwisesale.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(this);
            recyclerview_customerwisesale.setLayoutManager(layoutManager);

            // Called last because the response handler fills customers and attaches the adapter, so
            // both the list and the RecyclerView must already be set up.
            getCustomerWiseSales();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btn_tryagain = findViewById(R.id.btn_tryagain);
            btn_tryagain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate() runs onCreate again, so the connectivity check and the whole
                    // setup are repeated from scratch.
                    recreate();
                }
            });
        }
    }

    private void getCustomerWiseSales() {
        // A non-cancelable dialog covers the screen until the request either succeeds or fails;
        // both listeners dismiss it first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Kept before parsing so exportPdf can read it later.
                allPartyJson = response;
                getWiseSales(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Timeouts and missing connections show the server_error image instead of a toast.
                // NoConnectionError must be tested before NetworkError because in Volley it is a
                // subclass of NetworkError, so swapping the order would send it to the toast
                // branch. Any other error type only dismisses the dialog.
                if (error instanceof TimeoutError) {
                    server_error.setVisibility(View.VISIBLE);
                } else if (error instanceof NoConnectionError) {
                    server_error.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(CustomerWiseSales.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(CustomerWiseSales.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(CustomerWiseSales.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(CustomerWiseSales.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });

        // Add the request to the RequestQueue.
        RequestQueue queue = Volley.newRequestQueue(this);
        // Uses a 30000 ms timeout, zero retries and a backoff multiplier of 1.0, so a slow server
        // fails once after 30 seconds and the request is not retried.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));

        queue.add(stringRequest);
    }

    /**
     * Each array element must have ACNAME, ACNO and Amount. A JSONException stops parsing, and the
     * records added before it remain in customers.
     */
    private void getWiseSales(String response) {
        // A second dialog replaces the reference to the one the request already dismissed. It is
        // closed inside the loop once a record is parsed, or in the empty branch below, so every
        // path dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                GroupRecord record = new GroupRecord();
                record.setAcName(jsonObject.getString("ACNAME"));
                record.setAcNo(jsonObject.getString("ACNO"));
                record.setAmount(jsonObject.getString("Amount"));
                customers.add(record);
                // Dismissing on every iteration has no effect after the first; it closes the
                // dialog as soon as one record has been parsed.
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is attached even for an empty list. The search listeners test adapter for
        // null, so filtering stays a no-op until this line has run.
        adapter = new SalesAdapter(customers, this);
        recyclerview_customerwisesale.setAdapter(adapter);

        // For example, a response of [] or a body that fails at its first element both leave
        // customers empty and show no_data_found.
        if (customers.isEmpty()) {
            progressDialog.dismiss();
            recyclerview_customerwisesale.setVisibility(View.GONE);
            no_data_found.setVisibility(View.VISIBLE);
        } else {
            final LayoutAnimationController controller =
                    AnimationUtils.loadLayoutAnimation(this, layoutAnimationId);
            recyclerview_customerwisesale.setLayoutAnimation(controller);
            recyclerview_customerwisesale.setVisibility(View.VISIBLE);
            no_data_found.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_search);
        // The search item's action view must be the androidx SearchView for this cast to succeed.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and typing both filter through the adapter once the list has loaded.
                // Returning false leaves SearchView's default handling in place.
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {

        // A back press first collapses an expanded search box; only the next press leaves the
        // activity.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds an A4 PDF with a centered bold title and a three-column table, writes it to
     * CustomerWiseSales.pdf in the app's external Documents directory, then hands it to an
     * ACTION_SEND intent. Everything runs synchronously between showing and dismissing the dialog.
     */
    public void exportPdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Document document = new Document(PageSize.A4);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The file name is fixed, so each export overwrites the previous one.
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/CustomerWiseSales.pdf");
        }

        try {
            // The writer must be attached before document.open(); it streams content into the file
            // as elements are added.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph heading = new Paragraph();
        Paragraph title = new Paragraph(companyName + " - CustomerWiseSales List", font);
        title.setAlignment(Element.ALIGN_CENTER);
        heading.add(title);
        heading.setSpacingAfter(30f);
        try {
            document.add(heading);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // The relative widths 3:2:2 give the name column 3/7 of the table width and Bills and
        // Amount 2/7 each.
        PdfPTable table = new PdfPTable(new float[]{3, 2, 2});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        table.addCell("Name");
        table.addCell("Bills");
        table.addCell("Amount");

        // Marking the first row as a header repeats it at the top of every page the table spans.
        table.setHeaderRows(1);
        // Row 0 exists only once its three cells have been added, so the header shading has to
        // come after those addCell calls.
        PdfPCell[] row = table.getRow(0).getCells();
        for (int i = 0; i < row.length; i++) {
            row[i].setBackgroundColor(BaseColor.GRAY);
        }
        try {
            // Re-parses the stored response rather than customers, because "Bills" is available only
            // in the raw JSON.
            JSONArray jsonArray = new JSONArray(allPartyJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Data cells are left-aligned, while the header cells keep the centered alignment
                // they were added with.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);

                table.addCell(jsonObject.getString("ACNAME"));
                table.addCell(jsonObject.getString("Bills"));
                table.addCell(jsonObject.getString("Amount"));

                // Data row i sits at table row i + 1 because row 0 is the header; the row is
                // complete after its three addCell calls.
                PdfPCell[] rowCells = table.getRow(i + 1).getCells();
                // Alternate row shading
                for (int k = 0; k < rowCells.length; k++) {
                    // For example, i = 0 gives the light gray 241,241,241, i = 1 gives white, and
                    // i = 2 gives light gray again.
                    rowCells[k].setBackgroundColor(i % 2 == 0 ? new BaseColor(241, 241, 241) : BaseColor.WHITE);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Closing finishes and flushes the file, which must happen before it is shared.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared with that authority, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this.getApplicationContext(), this.getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                return true;
            case R.id.share_pdf:
                // customers is null if the activity started offline and empty if nothing was
                // parsed; in either case no PDF is built.
                if (customers == null || customers.isEmpty()) {
                    Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    exportPdf();
                    return true;
                }
            default:
                // Any other item, including the toolbar's up arrow, is treated as a back press,
                // which may collapse the search box instead of leaving.
                onBackPressed();
                return true;
        }
    }
}
