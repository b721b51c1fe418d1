/*
 * Loads a stock-for-order list for the stored license from a remote service, shows it in a
 * searchable RecyclerView, and can export it as a shared PDF. onCreate checks connectivity, builds
 * the URL and calls loadStock. loadStock keeps the raw response in stockJson and passes it to
 * showItems, which fills the items list and the adapter. The search box filters through the
 * adapter. exportPdf re-parses stockJson rather than reading items, so the PDF holds the full
 * response regardless of any active filter. The share menu action is refused while items is empty.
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

public class StockOfOrder extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noDataView;
    StockOrderAdapter adapter;
    List<SettingItem> items;
    LinearLayoutManager layoutManager;

    ProgressDialog progressDialog;
    String stockJson;
    String licenseId="";
    /**
     * stockUrl is built in onCreate and companyName is printed in the PDF title.
     */
    String stockUrl,companyName="";
    ImageView serverErrorView;
    int animationResId = R.anim.layout_animation_fall_down;

    SearchView searchView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a connection, the retry layout is shown and the button recreates the activity so
        // this check runs again.
        if (connected = connectionChecker.isConnected()) {
            setContentView(R.layout.activity_stock_of_order);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Stock For Order");

            SharedPreferences sharedprefrences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licenseId = sharedprefrences.getString("lic_id","0000");
            // Reads the key "CopmanyName" exactly as spelled. An empty default gives a title that
            // starts with " - ".
            companyName = sharedprefrences.getString("CopmanyName","");

            stockUrl ="https://api.example/api/StockOrderLevel?LICID="+licenseId;

            recyclerView = findViewById(R.id.recyclerview_stockoforder);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorView = findViewById(R.id.server_error);
            items = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            loadStock();
        }else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recreate();
                }
            });
        }
    }

    /**
     * Performs a GET with a 30-second timeout and no retries. Success stores the body for later
     * PDF export and shows it. On failure, timeouts and missing connections show the server error
     * image, and other Volley error types show a toast.
     */
    private void loadStock() {
        progressDialog = new ProgressDialog(StockOfOrder.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        StringRequest request = new StringRequest(
                Request.Method.GET, stockUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        stockJson = response;
                        Log.d("res",""+response);
                        showItems(response);

                    }
                },
               new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        if (error instanceof TimeoutError) {
                            serverErrorView.setVisibility(View.VISIBLE);

                        } else if (error instanceof NoConnectionError) {
                            serverErrorView.setVisibility(View.VISIBLE);

                        } else if (error instanceof AuthFailureError) {
                            Toast.makeText(StockOfOrder.this,
                                    "server couldn't find the authenticated request.",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof ServerError) {
                            Toast.makeText(StockOfOrder.this,
                                    "Server is not responding.Please try Again Later",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof NetworkError) {
                            Toast.makeText(StockOfOrder.this,
                                    "Your device is not connected to internet.",
                                    Toast.LENGTH_LONG).show();
                        } else if (error instanceof ParseError) {
                            Toast.makeText(StockOfOrder.this,
                                    "Please try again after some time",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(StockOfOrder.this);

        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        requestQueue.add(request);
    }

    /**
     * Each array element becomes a SettingItem appended to items, and the keys "$id" and "ICODE"
     * go into the branch and flag setters. If parsing fails partway, the elements read so far are
     * kept. An adapter is set even for an empty list, and the empty case hides the list and shows
     * the no-data text.
     */
    private void showItems(String response) {
        progressDialog = new ProgressDialog(StockOfOrder.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            JSONArray jsonResponse = new JSONArray(response);
            for (int i = 0; i < jsonResponse.length(); i++) {
                JSONObject jsonObject = jsonResponse.getJSONObject(i);
                SettingItem item = new SettingItem();
                item.setBranch(jsonObject.getString("$id"));
                item.setFlag(jsonObject.getString("ICODE"));
                item.setName(jsonObject.getString("INAME"));
                item.setCategory(jsonObject.getString("Category"));
                item.setMinLevel(jsonObject.getString("MinLevel"));
                item.setCurrentQty(jsonObject.getString("CurrentQty"));
                item.setOrderQty(jsonObject.getString("OrderQty"));

                items.add(item);
                // The dialog is dismissed after each parsed element, while an empty result relies
                // on the dismiss in the empty branch below.
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        adapter = new StockOrderAdapter(items, this);
        recyclerView.setAdapter(adapter);

        if (items.isEmpty()) {
            progressDialog.dismiss();
            //This Block will set NoDataFound TextView and hide RecyclerView
            recyclerView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The fall-down layout animation is attached only when there are rows to animate.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, animationResId);
            recyclerView.setLayoutAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);

        }
    }

    /**
     * Writes a title and a four-column table to StockOfOrder.pdf in the app's external Documents
     * folder, then offers the file through an ACTION_SEND chooser. The writer must be attached
     * before open, and close must run before the file is shared so its content is complete.
     */
    public void exportPdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document pdfDocument = new Document(PageSize.A4);

        //Create PDF file location

        File pdfFile = null;
        // pdfFile is assigned only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pdfFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/StockOfOrder.pdf");
        }
        try {
            PdfWriter.getInstance(pdfDocument, new FileOutputStream(pdfFile));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        pdfDocument.open();

        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD, BaseColor.BLACK);

        Paragraph paragraph = new Paragraph();
        Paragraph paragraph1 = new Paragraph(companyName +" - StockOfOrder List", font);
        paragraph1.setAlignment(Element.ALIGN_CENTER);
        paragraph.add(paragraph1);
        // Leaves 30 points of space between the title and the table.
        paragraph.setSpacingAfter(30);

        try {
            pdfDocument.add(paragraph);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // These are relative column widths: the name column gets 6 of 12 parts, or half the page
        // width, and the last column gets one twelfth.
        float percentage[] = {6, 3, 2, 1};
        PdfPTable table = new PdfPTable((percentage));

        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(("Name"));
        table.addCell(("Min Level"));
        table.addCell(("Order Qty"));
        table.addCell(("Current Qty"));

        // Marks the first row as a header so it repeats on each page the table spans.
        table.setHeaderRows(1);

        // Row 0 exists at this point because exactly four header cells completed one row.
        PdfPCell[] headerRow = table.getRow(0).getCells();

        for (int k = 0; k < headerRow.length; k++){
            headerRow[k].setBackgroundColor(BaseColor.GRAY);
        }

        try {
            JSONArray jsonResponse = new JSONArray(stockJson);
            // nextRow starts at 1 because row 0 is the header. Each pass adds four cells, which
            // completes exactly one row before it is fetched.
            int nextRow=1;
            for (int j = 0; j < jsonResponse.length(); j++) {
                JSONObject jsonObject = jsonResponse.getJSONObject(j);
                // Header cells were added with centred alignment, and data cells switch to left
                // alignment.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell((jsonObject.getString("INAME")));
                table.addCell((jsonObject.getString("MinLevel")));
                table.addCell((jsonObject.getString("OrderQty")));
                table.addCell((jsonObject.getString("CurrentQty")));
                //Alternate Row Color
                PdfPCell[] currentRow = table.getRow(nextRow).getCells();
                BaseColor backPdfColor;
                // Rows alternate starting with light grey, so data rows 1, 3, 5 are grey and rows
                // 2, 4, 6 are white.
                if (j % 2 == 0) {
                    backPdfColor = new BaseColor(241, 241, 241);
                } else {
                    backPdfColor = BaseColor.WHITE;
                }

                for (int l = 0; l < currentRow.length; l++){
                    currentRow[l].setBackgroundColor(backPdfColor);
                }
                nextRow = nextRow+1;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            pdfDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        pdfDocument.close();

         progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();

        // The authority is the package name plus ".provider", which must match a FileProvider
        // declared for this app for the URI to resolve.
        Uri path = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", pdfFile);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem searchViewItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchViewItem.getActionView();
        //Search Listener
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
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

    //Menu Option Back Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Search returns early because its action view handles itself. The share item exports only
        // when data loaded. Any other id, including home, falls through to back.
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_search) {
            return true;
        }
        if(id == R.id.share_pdf) {
            if(items.isEmpty()){
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            exportPdf();
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search box, and only a second back leaves the activity.
        if (searchView != null && !searchView.isIconified()) {
            //set search icon
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }
}
