/*
 * Lists sales return records for the licence id saved at login, fetches them as a JSON array from
 * a web API, and lets the user filter them or export them as a shared PDF. onCreate checks
 * connectivity, builds the request URL and calls fetchSalesReturns. That method's Volley callback
 * keeps the raw body in responseJson and passes it to showSalesReturns, which fills salesReturns
 * and installs a SalesReturnAdapter. The search box filters through that adapter once it exists.
 * The share menu item calls sharePdf, which rereads responseJson rather than the displayed list.
 * Without a connection a retry screen is shown instead.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sales_Return extends AppCompatActivity {

    LinearLayoutManager layoutManager;
    private SearchView searchView;
    RecyclerView recyclerView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    /**
     * Set once in onCreate; it decides whether the list layout or the retry layout is inflated.
     */
    boolean connected=false;
    /**
     * Parsed records shown by the adapter; it is created only on the connected path of onCreate,
     * so it stays null offline, a case onOptionsItemSelected checks for.
     */
    List<InvoiceRecord> salesReturns;
    /**
     * fetchSalesReturns, showSalesReturns and sharePdf each reassign this, so each dismiss call
     * acts on the most recently shown dialog.
     */
    ProgressDialog progressDialog;
    ImageView noDataImage,serverErrorImage;
    String listUrl;
    SalesReturnAdapter adapter;
    /**
     * responseJson holds the last raw response body so sharePdf can rebuild its table from the
     * same data without another request.
     */
    String licId,responseJson;
    int layoutAnimation = R.anim.layout_animation_fall_down;
    /**
     * Read from login preferences and placed in front of the PDF title; it stays empty if nothing
     * was stored.
     */
    String companyName="";

    /**
     * Shows a non-cancelable progress dialog, then sends one GET to listUrl. Both callbacks
     * dismiss the dialog, and only the success path goes on to showSalesReturns. A new request
     * queue is created on every call.
     */
    private void fetchSalesReturns() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = null;
            stringRequest = new StringRequest(
                    Request.Method.GET,
                    listUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            // Stored before parsing, so sharePdf still has the whole body even if
                            // some records fail to parse.
                            responseJson = response;
                            Log.d("res","" + response);
                            showSalesReturns(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError err) {
                            progressDialog.dismiss();
                            // In Volley, NoConnectionError is a subclass of NetworkError, so it
                            // must be tested before the NetworkError branch; otherwise a missing
                            // connection would show the toast instead of the server error image.
                            if (err instanceof TimeoutError || err instanceof NoConnectionError) {
                                serverErrorImage.setVisibility(View.VISIBLE);
                            } else if (err instanceof AuthFailureError) {
                                Toast.makeText(Sales_Return.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();

                            } else if (err instanceof ServerError) {
                                Toast.makeText(Sales_Return.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();

                            } else if (err instanceof NetworkError) {
                                Toast.makeText(Sales_Return.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();

                            } else if (err instanceof ParseError) {
                                // An error of any other VolleyError type matches no branch, and
                                // the only visible change is the dialog closing.
                                Toast.makeText(Sales_Return.this, "Please try again after some time", Toast.LENGTH_LONG).show();

                            }
                        }
                    });

            RequestQueue stringRequestQueue = Volley.newRequestQueue(this);
        // Timeout 30000 ms, 0 retries, multiplier 1.0: the request is tried once and fails with
        // TimeoutError after 30 seconds without a reply.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        stringRequestQueue.add(stringRequest);
    }

    /**
     * Parses the array into InvoiceRecord objects, appends them to salesReturns, and shows either
     * the list or the no-data image. salesReturns is appended to, not cleared, so each call adds
     * to whatever it already holds.
     */
    private void showSalesReturns(String json){
        // Server dates given as month/day/year with a 24-hour time are rewritten as day,
        // three-letter month and four-digit year; neither format sets a locale, so the month
        // abbreviation follows the device default.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy");


        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        InvoiceRecord sales;


        try {
            JSONObject sr;
            JSONArray jsonArray = new JSONArray(json);
            // Set when any single record fails; that record is dropped and the loop moves on to
            // the next.
            boolean skipped = false;
            for (int i = 0; i < jsonArray.length(); i++) {
                sr = jsonArray.getJSONObject(i);
                // A missing key makes getString throw JSONException and an unparsable date throws
                // ParseException; catching both here means one bad record skips only itself.
                try {
                    sales=new InvoiceRecord();
                    // Keys are copied into setters by their place in this sequence, not by
                    // matching names: SMAN goes through setPhone and TOTAL through setEmail.
                    // Anything reading these values must use the setter each key went into.
                    sales.setPhone(sr.getString("SMAN"));
                    sales.setMobile(sr.getString("REFNO"));
                    sales.ignoreId(sr.getString("$id"));
                    sales.setAddress(sr.getString("ACNAME"));
                    sales.setEmail(sr.getString("TOTAL"));
                    sales.setAccountCode(newFormat.format(sdf.parse(sr.getString("VDATE"))));
                    sales.setCustomerName(sr.getString("BILLNO"));
                    sales.setBillNo(sr.getString("SR"));
                    sales.setNetAmount(newFormat.format(sdf.parse(sr.getString("REFDATE"))));
                    sales.setRoundOff(sr.getString("LRNO"));
                    sales.setCity(sr.getString("ACNO"));
                    sales.setDate(sr.getString("DPNAME"));
                    sales.setVoucherType(sr.getString("TRANSPORT"));
                    sales.setBalance(sr.getString("BALAMT"));
                    sales.setGstin(sr.getString("DISCOUNT"));
                    sales.setPan(sr.getString("DISC_RATE"));
                    sales.setProductCode(sr.getString("OTHER"));
                    // REFDATE is reformatted a second time here, so it is stored both through
                    // setNetAmount and through setArea.
                    sales.setArea(newFormat.format(sdf.parse(sr.getString("REFDATE"))));
                    sales.setQuantity(sr.getString("FRIGHT"));
                    sales.setAmount(sr.getString("IGSTAMT"));
                    sales.setUnit(sr.getString("SGSTAMT"));
                    sales.setRate(sr.getString("CGSTAMT"));
                    sales.setTaxAmount(sr.getString("SCHARGE"));
                    sales.setTotal(sr.getString("ROUNDOFF"));
                    sales.setBillAmount(sr.getString("BAMT"));
                    sales.setPaymentType(sr.getString("PAMT_TYPE"));
                    sales.setReceivedAmount(sr.getString("RECAMT"));
                    sales.setSld(sr.getString("Sld"));

                    salesReturns.add(sales);
                    // Dismissed after each successful record; when none succeeds the list is empty
                    // and the empty-list branch below dismisses it instead.
                    progressDialog.dismiss();
                } catch (JSONException | ParseException e) {
                    e.printStackTrace();
                    skipped = true;
                }
            }
            if (skipped) {
                Toast.makeText(Sales_Return.this, "Please try again after some time", Toast.LENGTH_LONG).show();
            }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
                Toast.makeText(Sales_Return.this, "Please try again after some time", Toast.LENGTH_LONG).show();
            }
         // The adapter is installed even after a failure, so the screen shows whatever was parsed.
         adapter = new SalesReturnAdapter(salesReturns,Sales_Return.this);
        recyclerView.setAdapter(adapter);

        if (salesReturns.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.INVISIBLE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The fall-down layout animation is loaded only when there are rows to animate.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Sales_Return.this, layoutAnimation);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the records as a four-column A4 table to Sales_Return.pdf in the app's external
     * documents directory, replacing any earlier file of that name, then launches an ACTION_SEND
     * intent for it. Rows come from responseJson, so every record in the response appears,
     * including ones skipped while parsing, and any search filter is ignored.
     */
    public void sharePdf(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);

        File f = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

           f = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Sales_Return.pdf");
        }


        try {
            PdfWriter.getInstance(document, new FileOutputStream(f));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();

        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);

        Paragraph heading = new Paragraph();

        Paragraph title = new Paragraph(companyName+" - Sales_Return List", font);
        title.setAlignment(Element.ALIGN_CENTER);
        heading.add(title);
        heading.setSpacingAfter(30f);

        try {
            document.add(heading);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Relative widths 3:2:2:2 give the Name column 3/9 (one third) of the table width and each
        // other column 2/9.
        PdfPTable table = new PdfPTable(new float[]{3, 2, 2, 2});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Bill No");
        table.addCell("Date");
        table.addCell("Total Amount");
        // Marking the first row as a header makes it repeat at the top of each page when the table
        // runs over pages.
        table.setHeaderRows(1);
        PdfPCell[] cells = table.getRow(0).getCells();
        for (int j = 0; j < cells.length; j++) {
            cells[j].setBackgroundColor(BaseColor.GRAY);
        }

        try {
            JSONObject sr;

            JSONArray jsonArray = new JSONArray(responseJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                sr = jsonArray.getJSONObject(i);

                // Alignment is switched to left before the data cells, so only the header row
                // stays centered.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(sr.optString("ACNAME"));
                table.addCell(sr.optString("BILLNO"));
                // VDATE is written as received, without the reformatting applied in the list.
                table.addCell(sr.optString("VDATE"));
                table.addCell(sr.optString("TOTAL"));

                // Data row i is table row i + 1 because row 0 is the header; even i gets light
                // grey (241,241,241) and odd i white, so data rows 0, 2, 4 are shaded.
                PdfPCell[] rowCells = table.getRow(i + 1).getCells();
                BaseColor c;
                if (i % 2 == 0)
                    c = new BaseColor(241, 241, 241);
                else
                    c = BaseColor.WHITE;
                for (int j = 0; j < rowCells.length; j++) {
                    rowCells[j].setBackgroundColor(c);
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        try {
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Closing finishes writing the file, which has to happen before it is shared.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // getUriForFile throws IllegalArgumentException unless a FileProvider with the authority
        // packageName + ".provider" covers this file's directory.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", f);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(intent);
    }

    /**
     * Back first collapses an expanded search view; only a later press leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if(searchView != null && !searchView.isIconified())
        {
            searchView.setIconified(true);
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * When connected, inflates the list screen and starts the fetch; otherwise shows the retry
     * layout, and none of the list fields are assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_sales__return);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sales Return");

            SharedPreferences sfLogin = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            // "0000" is used when no licence id was saved at login.
            licId = sfLogin.getString("lic_id", "0000");
            companyName = sfLogin.getString("CopmanyName", "");
            listUrl="https://api.vendor.example/api/sALR?LICID=" + licId;
            recyclerView =  findViewById(R.id.recyclerview_sales_return);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);

            salesReturns = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout with stack-from-end shows the records in reverse array order, with
            // the last one at the top.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);

            // Called last, once listUrl and every view the callbacks touch have been assigned.
            fetchSalesReturns();

        }
        else {
            setContentView(R.layout.layout_no_connection);
            Button btn = (Button) findViewById(R.id.btn_tryagain);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate reruns onCreate, which repeats the connectivity check.
                    Sales_Return.this.recreate();
                }
            });
        }
    }

    /**
     * Both submitted queries and every text change go to the adapter's filter. The null check
     * covers the time before a response has created the adapter, when typing does nothing.
     * Returning false keeps the SearchView's default handling.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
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
    /**
     * Search returns true with no action because the SearchView handles it. share_pdf exports only
     * when records were parsed. Any other item, including the toolbar's up arrow, is treated as
     * back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            if (salesReturns == null || salesReturns.isEmpty()) {
                Toast.makeText(Sales_Return.this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                sharePdf();
            }
            return true;
        } else {
            onBackPressed();
        }
        return true;
    }

}
