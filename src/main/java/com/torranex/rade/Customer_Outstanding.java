/*
 * Shows the outstanding balance of each account under the stored license. onCreate checks
 * connectivity, reads the license id and company name from the LOGIN preferences, builds the
 * request URL and calls fetchOutstanding. The Volley response is kept as raw text in responseJson
 * and passed to populateList, which parses it into AccountSummary items for the RecyclerView
 * adapter. The search view filters that adapter, and the share menu item calls shareAsPdf.
 * shareAsPdf parses responseJson again into a three-column A4 table, writes it to the app's
 * documents folder and sends it through a FileProvider share intent.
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
import android.widget.TextView;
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

public class Customer_Outstanding extends AppCompatActivity {

    RecyclerView recyclerView;
    CustomerOutstandingAdapter adapter;
    List<AccountSummary> customers;
    LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    TextView noDataView;
    ImageView serverErrorImage;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();

    /**
     * Set once in onCreate; it decides which of the two layouts is shown.
     */
    boolean connected = false;
    /**
     * Applied only when the parsed list has at least one item.
     */
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    private SearchView searchView;
    /**
     * Built in onCreate before fetchOutstanding runs, which sends a GET to it.
     */
    String url;
    String licenseId = "";
    String companyName = "";
    /**
     * Holds the raw response text, set only on a successful response; shareAsPdf parses it again
     * to build the PDF rows.
     */
    String responseJson;


    /**
     * Shows a non-cancelable dialog and sends one GET request. Both the success and the error
     * callback dismiss the dialog before doing anything else.
     */
    private void fetchOutstanding() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();


        // Volley delivers this callback on the main thread, so populateList can touch views
        // directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                // Stored before parsing so the PDF export later works from the same response that
                // filled the list.
                responseJson = response;
                Log.d("res", "" + response);
                populateList(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested
                // here first. Only other network errors then reach the NetworkError branch.
                // Timeouts and lost connections show the server-error image instead of a toast.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
                }
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);
        // A 30000 ms timeout, 0 retries and a backoff multiplier of 1, so the request is tried
        // once and fails after 30 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        requestQueue.add(stringRequest);

    }

    /**
     * Appends one AccountSummary per array element to customers, then attaches a new adapter.
     * getString throws JSONException on a missing key, which stops the loop but keeps the items
     * already added. A response that is not a JSON array leaves customers empty.
     */
    private void populateList(String response) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        try {
            Log.d("response", "response" + response);
            JSONArray json = null;
            json = new JSONArray(response);

            for (int i = 0; i < json.length(); i++) {

                JSONObject jsonObject = json.getJSONObject(i);
                AccountSummary customer = new AccountSummary();
                customer.setId(jsonObject.getString("$id"));
                customer.setAcName(jsonObject.getString("AcName"));
                customer.setAcNo(jsonObject.getString("AcNo"));
                customer.setLedgerBalance(jsonObject.getString("LedgerBalance"));
                customer.setBillByBillBalance(jsonObject.getString("billbybillBalance"));
                customers.add(customer);
                // Dismissed once the first item is added; an empty or unparsable array leaves the
                // dismissal to the empty branch below.
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }

        // The adapter is set even for an empty list, so the search listener finds a non-null
        // adapter after any successful response.
        adapter = new CustomerOutstandingAdapter(customers, this);
        recyclerView.setAdapter(adapter);
        if (customers.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);

        } else {
            LayoutAnimationController controller = AnimationUtils
                    .loadLayoutAnimation(this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }

    }

    /**
     * Builds the PDF synchronously on the calling thread, then hands the file to a share intent.
     */
    public void shareAsPdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses a fixed file name, so each export overwrites the previous one.
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Customer_Outstanding.pdf");
        }
        try {
            // The writer must be bound to the document before document.open for the content to be
            // written to the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        Font headingFont = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD, BaseColor.BLACK);

        Paragraph tableHead = new Paragraph();
        Paragraph companyLine = new Paragraph(companyName + " - " + "Customer_Outstanding List", headingFont);
        companyLine.setAlignment(Element.ALIGN_CENTER);
        tableHead.add(companyLine);
        tableHead.setSpacingAfter(30f);
        try {
            document.add(tableHead);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        //Add table
        PdfPTable mainTable = new PdfPTable(new float[]{3, 3, 3});
        // Set before the header cells are added so that only the header row is centered; body rows
        // switch it to left alignment.
        mainTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        mainTable.addCell("Name");
        mainTable.addCell("Ledger Balance");
        mainTable.addCell("Bill By Bill Balance");

        // Marks row 0 as a header, which iText repeats at the top of each page the table spans.
        mainTable.setHeaderRows(1);

        PdfPCell[] headerF = mainTable.getRow(0).getCells();
        for (int i = 0; i < headerF.length; i++) {
            headerF[i].setBackgroundColor(BaseColor.GRAY);
        }
        try {
            JSONArray json = null;
            // Rows come from the stored response text, not from the customers list or the adapter.
            json = new JSONArray(responseJson);
            for (int j = 0; j < json.length(); j++) {
                JSONObject jsonObject = json.getJSONObject(j);
                mainTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                mainTable.addCell(jsonObject.getString("AcName"));
                mainTable.addCell(jsonObject.getString("LedgerBalance"));
                mainTable.addCell(jsonObject.getString("billbybillBalance"));
                // Row 0 is the header, so item j sits in row j+1 once its three cells are added.
                // For example, j=0 fills row 1 with the light gray shade and j=1 fills row 2 in
                // white.
                PdfPCell[] bodyF = mainTable.getRow(j + 1).getCells();
                BaseColor color = (j % 2 == 0) ? new BaseColor(241, 241, 241) : BaseColor.WHITE;
                for (int k = 0; k < bodyF.length; k++) {
                    bodyF[k].setBackgroundColor(color);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            document.add(mainTable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Closing flushes and finishes the file; it must happen before the URI is handed to
        // another app.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();

        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file's directory.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(intentShareFile);

    }

    /**
     * Collapses an open search view first, so one back press clears the search and a second one
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked only once; the retry button recreates the activity to check again.
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_customer__outstanding);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            // Falls back to "0000" when no license id is stored.
            licenseId = sharedPreferences.getString("lic_id", "0000");
            companyName = sharedPreferences.getString("CopmanyName", "");
            url = "https://reportsapi.example" + "/api/customeroutstanding?LICID=" + licenseId;
            ab.setTitle("Customer Outstanding");
        /*
         * RecyclerView
         *
         * */
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_co);
            noDataView = (TextView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            // Created before the fetch, because populateList appends to this list.
            customers = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);


            // Called last, because its callbacks use the views bound above.
            fetchOutstanding();
        } else {
            // In this branch customers stays null, which the share guard in onOptionsItemSelected
            // checks.
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate runs onCreate again, including a fresh connectivity check.
                    recreate();
                }
            });
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        // Retrieve the SearchView and filter the list as the query changes
        searchView = (SearchView)
                menu.findItem(R.id.action_search).getActionView();

        // Both callbacks filter on every keystroke and on submit. The null check covers the time
        // before the first successful response creates the adapter. Returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (adapter != null) adapter.getFilter().filter(s);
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
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_search:
                return true;
            case R.id.share_pdf:
                // Blocks export when nothing was loaded or when the no-connection layout is shown.
                if (customers == null || customers.isEmpty()) {
                    Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                    return false;
                }
                shareAsPdf();
                return true;

        }
        // Any other item, including the up arrow, goes through onBackPressed, so an open search
        // collapses before the screen closes.
        onBackPressed();
        return true;
    }
}
