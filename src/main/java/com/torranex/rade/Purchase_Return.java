/*
 * Shows a searchable list of purchase returns for the licence id stored in the LOGIN preferences,
 * and can export that list as a shared PDF. onCreate checks connectivity, then either builds the
 * list screen and calls loadPurchaseReturns, or shows a retry layout that recreates the activity.
 * The Volley GET keeps the raw body in responseJson and passes it to showPurchaseReturns, which
 * turns each JSON object into a PurchaseReturnRecord in items and binds them through
 * PurchaseReturnAdapter. The search view filters that adapter, while sharePdf rebuilds its table
 * from responseJson, and the share menu calls it only when items is non-empty.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Purchase_Return extends AppCompatActivity {
    RecyclerView recyclerView;
    PurchaseReturnAdapter adapter;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    TextView noDataView;
    ImageView serverErrorView;
    /**
     * Raw body of the last successful response; sharePdf parses it again, so it stays null until a
     * load succeeds.
     */
    String responseJson;
    /**
     * Created only on the connected path of onCreate and filled by showPurchaseReturns.
     */
    List<PurchaseReturnRecord> items;
    LinearLayoutManager layoutManager;
    String licId;
    ProgressDialog progressDialog;
    String listUrl;
    String companyName = "";
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    /**
     * Assigned in onCreateOptionsMenu; onBackPressed checks for null because the menu may not be
     * built yet.
     */
    private SearchView searchView;


    /**
     * Shows a dialog the user cannot cancel and sends one GET to listUrl; each listener dismisses
     * the dialog first so it never stays on screen after a reply or an error.
     */
    private void loadPurchaseReturns() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, listUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        // Stored so sharePdf can rebuild the PDF rows from the same data without
                        // another request.
                        responseJson = response;
                        Log.d("res", "" + response);
                        showPurchaseReturns(response);


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Volley's NoConnectionError is a subclass of NetworkError, so it must be
                        // tested before the NetworkError branch, which then only sees other
                        // network failures. Timeouts and missing connections show the server error
                        // image instead of a toast, and a VolleyError of any type not listed here
                        // shows nothing.
                        if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                            serverErrorView.setVisibility(View.VISIBLE);
                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(Purchase_Return.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(Purchase_Return.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(Purchase_Return.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(Purchase_Return.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // Empty map, so the licence id reaches the server only through the query string of
                // listUrl.
                Map<String, String> params = new HashMap<>();
                return params;
            }
        };

        RequestQueue queue = Volley.newRequestQueue(this);
        // 30000 ms timeout with 0 retries, so the request is tried once and a reply slower than 30
        // seconds ends in the TimeoutError branch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(stringRequest);

    }

    /**
     * Appends one PurchaseReturnRecord per array element to items, then binds a new adapter and
     * switches between the list and noDataView.
     */
    private void showPurchaseReturns(String response) {

        // Converts the server date to display form: a VDATE in month/day/year with a time becomes
        // day, abbreviated month name and year, and the time is dropped. The month name follows
        // the device locale.
        SimpleDateFormat inputDt = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat outputDt = new SimpleDateFormat("dd-MMM-yyyy");
        // This dialog is dismissed in the loop after a record is added, or in the empty branch
        // below when no record was added.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        try {
            // getString throws JSONException when a key is missing and parse throws ParseException
            // when VDATE does not match inputDt; either one ends the loop, and records added
            // before it stay in items.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                PurchaseReturnRecord record = new PurchaseReturnRecord();

                record.setDpName(obj.getString("DPNAME"));
                record.setTransport(obj.getString("TRANSPORT"));
                record.setAcName(obj.getString("ACNAME"));
                record.setTotal(obj.getString("TOTAL"));
                record.setBillNo(obj.getString("BILLNO"));
                record.setId(obj.getString("$id"));
                record.setDiscAmt(obj.getString("DISC_AMT"));
                record.setBillNo(obj.getString("BILLNO"));
                record.setSr(obj.getString("SR"));
                record.setRemark(obj.getString("REMARK"));
                // VDATE is reformatted here, while the other date fields (LRDATE, REFDATE) are
                // stored exactly as received.
                String date = outputDt.format(inputDt.parse(obj.getString("VDATE")));
                record.setBillDate(date);
                record.setAcNo(obj.getString("ACNO"));
                record.setLrDate(obj.getString("LRDATE"));
                record.setLrNo(obj.getString("LRNO"));
                record.setBalAmt(obj.getString("BALAMT"));
                record.setRefNo(obj.getString("REFNO"));
                record.setOther(obj.getString("OTHER"));
                record.setRefDate(obj.getString("REFDATE"));
                record.setFright(obj.getString("FRIGHT"));
                record.setIgstAmt(obj.getString("IGSTAMT"));
                record.setSgstAmt(obj.getString("SGSTAMT"));
                record.setCgstAmt(obj.getString("CGSTAMT"));
                record.setSCharge(obj.getString("SCHARGE"));
                record.setRoundOff(obj.getString("ROUNDOFF"));
                record.setBamt(obj.getString("BAMT"));
                record.setPamtType(obj.getString("PAMT_TYPE"));
                record.setRecAmt(obj.getString("RECAMT"));
                record.setSld(obj.getString("Sld"));
                items.add(record);
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter is bound even after a parse failure, so any records read before it still
        // appear.
        adapter = new PurchaseReturnAdapter(items, Purchase_Return.this);
        recyclerView.setAdapter(adapter);
        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The fall-down animation is set only when there are rows to animate.
            LayoutAnimationController controller
                    = AnimationUtils.loadLayoutAnimation(this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds Purchase_Return.pdf with a title and a four-column table, then sends it with an
     * ACTION_SEND intent; all of it runs synchronously on the calling thread.
     */
    public void sharePdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);
        File file = null;

        //Location to save
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Goes to the app-specific Documents folder on external storage, and the file is
            // overwritten on every export.
            file = new File(this.getExternalFilesDir(
                    Environment.DIRECTORY_DOCUMENTS) + "/Purchase_Return.pdf");
        }

        // Write PDF file.
        try {
            // The writer must be attached before document.open, or the document has no output to
            // write into.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Open to write
        document.open();
        //add text
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph Header = new Paragraph();
        Paragraph chunk = new Paragraph(companyName + " - Purchase_Return List", font);
        chunk.setAlignment(Paragraph.ALIGN_CENTER);
        Header.add(chunk);
        Header.setSpacingAfter(30);
        try {
            document.add(Header);
        } catch (DocumentException e) {
            e.printStackTrace();
        }


        //create a table
        PdfPTable table = new PdfPTable(new float[]{3, 2, 2, 2});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Bill No");
        table.addCell("Date");
        table.addCell("Total Amount");
        // Marks the first row as header, so iText repeats it at the top of each page when the
        // table spans several pages.
        table.setHeaderRows(1);
        PdfPCell[] headerCells = table.getRow(0).getCells();
        for (int i = 0; i < headerCells.length; i++) {
            headerCells[i].setBackgroundColor(BaseColor.GRAY);
        }

        try {
            // Rows come from the raw responseJson, not from items, so the search filter has no
            // effect on the PDF and Date shows VDATE in the server's format.
            JSONArray jsonArray = new JSONArray(responseJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                // The header cells were added while the default alignment was centre; data cells
                // added after this point are left aligned.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(obj.getString("ACNAME"));
                table.addCell(obj.getString("BILLNO"));
                table.addCell(obj.getString("VDATE"));
                table.addCell(obj.getString("TOTAL"));

                // Row 0 is the header, so data row i is table row i + 1. For example, i = 0 fills
                // row 1 with light grey (241, 241, 241) and i = 1 fills row 2 with white, giving
                // alternating stripes.
                PdfPCell[] cells = table.getRow(i + 1).getCells();
                BaseColor clr;
                if (i % 2 == 0) {
                    clr = new BaseColor(241, 241, 241);
                } else {
                    clr = BaseColor.WHITE;
                }
                for (int j = 0; j < cells.length; j++) {
                    cells[j].setBackgroundColor(clr);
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

        //Close document
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // Shar file
        Uri uri = FileProvider
                .getUriForFile(getApplicationContext(), getApplicationContext()
                        .getPackageName() + ".provider", file);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(share);

    }


    @Override
    public void onBackPressed() {
        // The first back press collapses an open search view. Only a press while it is already
        // iconified, or on the no-connection screen that has no search, leaves the screen.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    /**
     * With a connection it builds the list screen and starts loading; without one it shows only a
     * retry screen, where no list, items or adapter are created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_purchase__return);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Purchase Return");
            SharedPreferences sp1 = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licId = sp1.getString("lic_id", "0000");
            // The preference key is read exactly as spelled here, so code that writes it must use
            // the same spelling.
            companyName = sp1.getString("CopmanyName", "");
            // Uri.encode escapes the licence id so any reserved characters cannot break the query
            // string.
            listUrl = "https://api.example/api/purr?LICID=" + Uri.encode(licId);
            recyclerView = findViewById(R.id.recyclerview_pur_return);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorView = findViewById(R.id.server_error);
            items = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout draws adapter position 0 at the bottom, so the last record of the
            // response sits at the top of the list.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            // Called last because showPurchaseReturns needs items, recyclerView and noDataView to
            // be ready.
            loadPurchaseReturns();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button retry = (Button) findViewById(R.id.btn_tryagain);

            retry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // recreate runs onCreate again, which repeats the connectivity check and picks
                    // the layout afresh.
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
        MenuItem searchViewItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchViewItem.getActionView();
        // Submit and every text change both filter the adapter; adapter stays null until the first
        // response is shown, so typing earlier has no effect.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {
                // This is your adapter that will be filtered
                if (adapter != null) adapter.getFilter().filter(query);
                // Returning false leaves the search view to do its default action on submit.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // This is your adapter that will be filtered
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
            // The search item expands its own action view, so the click is only consumed here.
            return true;
        }
        if (id == R.id.share_pdf) {
            if (items.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // The PDF is built only when at least one record was loaded; an empty list shows a
                // toast and returns false.
                sharePdf();
            }
            return true;
        } else
            onBackPressed();
        return true;
    }
}
