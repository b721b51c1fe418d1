/*
 * Shows a searchable list of customer accounts fetched from a web service and can export them as a
 * shared PDF table. onCreate checks connectivity, reads the license id and company name from the
 * "LOGIN" preferences, builds the request URL, prepares the RecyclerView and calls fetchCustomers.
 * The Volley success callback stores the raw body in responseJson and passes it to
 * setupGetCustomersList, which fills customers and binds the adapter. The search box filters
 * through that adapter. The share item calls generatePdf, which parses responseJson again rather
 * than reading the customers list.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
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

public class Customers_Sales extends AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    /**
     * Consulted once, in onCreate; the offline layout's try-again button recreates the activity to
     * run the check again.
     */
    ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    boolean isConnected = false;
    /**
     * Created only in the connected branch of onCreate, so it stays null while the offline layout
     * is shown; onOptionsItemSelected checks for null before exporting.
     */
    List<ProductDetails> customers;
    TextView emptyView;
    /**
     * Raw body of the last successful response. generatePdf builds its table from this text, so an
     * export needs a response to have arrived first.
     */
    String responseJson;

    String licenseid = "";
    String companyName = "";

    LinearLayoutManager layoutManager;
    CustomerSalesAdapter adapter;
    private SearchView searchView;
    /**
     * Applied to the RecyclerView only when at least one customer was parsed.
     */
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    /**
     * Empty until onCreate appends the stored license id as the LICID query parameter.
     */
    String customersUrl = "";

    /**
     * Shows a non-cancelable dialog and issues one GET. On success the dialog closes and the body
     * goes to setupGetCustomersList. On error the dialog closes and the error is only logged, so
     * no adapter is bound and search filtering does nothing.
     */
    private void fetchCustomers() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, customersUrl ,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        // Kept for generatePdf, which reads the customer rows from this string.
                        responseJson = response;
                        Log.d("res", "" + response);
                        setupGetCustomersList(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.d("Error", "" + error);

                    }
                });

        // A new queue is created on every call rather than shared across requests.
        RequestQueue queue = Volley.newRequestQueue(Customers_Sales.this);
        // 30000 ms timeout and 0 retries, so one slow or failed attempt goes straight to the error
        // listener; the 1.0 backoff multiplier has no effect without retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(stringRequest);
    }

    /**
     * Expects a JSON array of customer objects. Every field is read with getString, which throws
     * JSONException when a key is missing. The catch ends the loop, so customers parsed before the
     * bad entry stay in the list and are shown. For example, if the third of five objects lacks
     * "IFSC", only the first two appear.
     */
    private void setupGetCustomersList(String response) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        try {
            Log.d("response", "response" + response);
            // A body that is a JSON object or not JSON at all throws here, which leaves customers
            // empty and leads to the empty view.
            JSONArray obj = new JSONArray(response);
            for (int i =0 ; i<obj.length();i++) {
                JSONObject res = obj.getJSONObject(i);
                ProductDetails customer = new ProductDetails();
                customer.setId(res.getString("Id"));
                customer.setEmail(res.getString("EMAIL"));
                customer.setAcNo(res.getString("ACNO"));
                customer.setAcName(res.getString("ACNAME"));
                customer.setPhNo(res.getString("PHNO"));
                customer.setMno(res.getString("MNO"));
                customer.setDr(res.getString("DR"));
                customer.setCr(res.getString("CR"));
                customer.setRemark(res.getString("REMARK"));
                customer.setGName(res.getString("GNAME"));
                customer.setSName(res.getString("SName"));
                customer.setAccountNo(res.getString("ACCOUNTNO"));
                customer.setIfsc(res.getString("IFSC"));
                customer.setBranch(res.getString("BRANCH"));
                customer.setCardId(res.getString("CARDID"));
                customer.setServicesCharges(res.getString("SERVICESCHARGES"));
                customer.setRegistrationType(res.getString("RegistationType"));
                // Area and Add1 are both taken from "ADD1".
                customer.setArea(res.getString("ADD1"));
                customer.setAdd1(res.getString("ADD1"));
                customer.setAdd2(res.getString("ADD2"));
                customer.setAdd3(res.getString("ADD3"));
                // The list is never cleared, so parsing a second response would append to the
                // entries already there.
                customers.add(customer);
                // The dialog closes once the first row is added. If no row is added, the isEmpty
                // branch below closes it instead.
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Until this runs, adapter is null and the search listeners skip filtering.
        adapter = new CustomerSalesAdapter(customers, this);
        recyclerView.setAdapter(adapter);
        // Switches between the list and the "no data" view depending on whether any customer was
        // parsed.
        if (customers.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds an A4 PDF with a centred title and a four-column table (name, mobile, email, area)
     * from responseJson. The file is written synchronously on the calling thread while the dialog
     * is up. It is then offered to other apps through a FileProvider URI and an ACTION_SEND
     * intent.
     */
    public void generatePdf(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        File file;
        Document document = new Document(PageSize.A4);
        // Location to save
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // This is app-specific external storage under Documents. The file name is fixed, so
            // each export overwrites the previous one.
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Customers_Sales.pdf");
        } else {
            file = null;
        }
        // Create Pdf Writer for writing into the pdf.
        try {
            // The writer must be attached to the document before document.open() so that the
            // content is written into the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        // Adding Title....
        Font font = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD, BaseColor.BLACK);
        // Paragraph holding the title
        Paragraph heading = new Paragraph();
        // companyName comes from preferences with an empty default. Without a stored name the
        // title begins with " - ".
        Paragraph title = new Paragraph(companyName + " - Customers_Sales List", font);
        // Setting Alignment for Heading
        title.setAlignment(Element.ALIGN_CENTER);
        heading.add(title);
        heading.setSpacingAfter(30.f);

        // Adding Paragraph to document
        try {
            document.add(heading);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Relative widths: the Name column gets 3/9, a third of the table width, and each other
        // column gets 2/9.
        float[] columnWidths = new float[]{3f, 2f, 2f, 2f};
        PdfPTable table = new PdfPTable(columnWidths);

        // Table Header
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Mobile");
        table.addCell("Email");
        table.addCell("Area");

        // Marks the first row as a header that is repeated on every page the table spans.
        table.setHeaderRows(1);

        // Header row colour
        PdfPCell[] headerCells = table.getRow(0).getCells();
        for (int i = 0; i < headerCells.length; i++) {
            (headerCells[i]).setBackgroundColor(BaseColor.GRAY);
        }

        String name = "", mobileno = "", customerareas = "", email = "";

        try {
            JSONArray obj = new JSONArray(responseJson);
            for (int i = 0; i < obj.length(); i++) {
                JSONObject res = obj.getJSONObject(i);
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                // Table row 0 is the header, so JSON entry i sits in table row i + 1; for example,
                // entry 0 is row 1.
                int cno = (i + 1);
                name = res.getString("ACNAME");
                table.addCell(name);
                mobileno = res.getString("MNO");
                table.addCell(mobileno);
                email = res.getString("EMAIL");
                table.addCell(email);
                customerareas = res.getString("ADD1");
                table.addCell(customerareas);

                // getRow(cno) is reached only after the row's four cells have been added above.
                PdfPCell[] rowCells = table.getRow(cno).getCells();
                BaseColor interleavedColor;
                // Alternating row colours
                if (i % 2 == 0) {
                    interleavedColor = new BaseColor(241, 241, 241);
                } else {
                    interleavedColor = BaseColor.WHITE;
                }
                for (int j = 0; j < rowCells.length; j++) {
                    rowCells[j].setBackgroundColor(interleavedColor);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Adding Table to the document
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Closing writes out the PDF, so it must happen before the URI is handed to another app.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // Creating Uri to access file
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        // Share Intent
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("application/pdf");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(sharingIntent);
    }

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()){
            searchView.setIconified(true);
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = connectivityChecker.isConnected();
        if (isConnected){
            setContentView(R.layout.activity_customers_sales);
            setSupportActionBar(findViewById(R.id.toolbar));
            final ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            SharedPreferences pref = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // "0000" is used as the license id when none was stored.
            this.licenseid = pref.getString("lic_id", "0000");
            this.companyName = pref.getString("CopmanyName", "");
            customersUrl = "https://api.example/api/customers?LICID="+licenseid;
            ab.setTitle("Customer List");
            recyclerView = findViewById(R.id.recyclerview_customer_sales_list);
            emptyView = findViewById(R.id.no_data_found);
            customers = new ArrayList<>();

            recyclerView.setClickable(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout combined with stacking from the end shows the items in reverse list
            // order, with the last parsed customer at the top.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            fetchCustomers();
        }else{
            setContentView(R.layout.layout_no_connection);
            final Button b = (Button) findViewById(R.id.btn_tryagain);
            b.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String text) {
                if (adapter != null) adapter.getFilter().filter(text);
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

        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            // customers is null on the offline layout and empty before a response or after a
            // failed parse.
            if (customers == null || customers.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                generatePdf();
            }

        } else {
            onBackPressed();
        }
        return true;
    }
}
