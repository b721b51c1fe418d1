/*
 * Shows the bill-by-bill outstanding for one account. onCreate takes the account number, company
 * name and ledger balance from intent extras and the license id from the LOGIN preferences, builds
 * the URL and calls fetchDetails. The response is saved as raw text in billsJson and parsed by
 * populateDetails into PaymentRecord items. populateDetails also keeps a running total of the
 * balance amounts in totalAmount and shows it in totalAmountView. shareDetailsAsPdf parses
 * billsJson again into a five-column table, appends the total label's text and shares the file
 * through a FileProvider intent.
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
import androidx.appcompat.widget.Toolbar;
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

public class Customer_Outstanding_Details extends AppCompatActivity {
    RecyclerView recyclerView;
    BillByBillAdapter adapter;
    List<PaymentRecord> bills;
    LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;
    /**
     * Its text is also copied into the PDF, so the PDF total always matches what is on screen.
     */
    TextView totalAmountView;
    TextView noDataView;
    /**
     * Shows the comp_name extra, not the company name from preferences.
     */
    TextView acNameView;
    TextView ledgerBalView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();

    boolean connected = false;
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    private SearchView searchView;
    String url = "", accountNo = "";
    String licenseId = "";
    String companyName = "";
    String ledgerBalance = "";
    /**
     * Added to for each parsed bill; it starts at zero when the activity is created.
     */
    double totalAmount = 0;
    /**
     * Null until a successful response arrives; shareDetailsAsPdf checks for this.
     */
    String billsJson;
    SharedPreferences sharedPreferences;


    /**
     * On error the failure is only logged. populateDetails is not called, so no adapter is set and
     * bills stays empty, which the share guard reports as "No Data".
     */
    private void fetchDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                billsJson = response;
                Log.d("res", "" + response);
                populateDetails(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Log.d("Error", "" + error);
            }
        });

        RequestQueue requestQueue = Volley.newRequestQueue(this);

        // One attempt with a 30-second timeout and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses each bill into a PaymentRecord and adds its Balamt to totalAmount. A missing key or a
     * non-numeric Balamt throws, is caught below and stops the loop. Items added before that point
     * stay in the list, but the total label is left unset.
     */
    private void populateDetails(String response) {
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
                // Parsed as a double and added before the record is built. For example, Balamt
                // values "1500.50" and "250" give 1750.5.
                totalAmount = totalAmount + Double.parseDouble(jsonObject.getString("Balamt"));
                PaymentRecord paymentRecord = new PaymentRecord();
                // Each JSON key goes into the setter it is paired with here, so BillByBillAdapter
                // reads these fields in exactly this pairing.
                paymentRecord.setId(jsonObject.getString("$id"));
                paymentRecord.setCustomerName(jsonObject.getString("AcName"));
                paymentRecord.setAcNo(jsonObject.getString("Acno"));
                paymentRecord.setRemark(jsonObject.getString("Balamt"));
                paymentRecord.setAmount(jsonObject.getString("Billno"));
                paymentRecord.setReceiptNo(jsonObject.getString("Date"));
                paymentRecord.setLedgerBalance(jsonObject.getString("LedgerBalance"));
                paymentRecord.setDate(jsonObject.getString("Bamt"));
                paymentRecord.setMode(jsonObject.getString("Recamt"));
                bills.add(paymentRecord);
                // Dismissed after the first bill; an empty array is handled by the empty branch
                // below.
                progressDialog.dismiss();
            }
            // A double is concatenated as text. For example, 1750.5 shows as "Total Amount :
            // ₹1750.5" and 100 shows as "Total Amount : ₹100.0".
            totalAmountView.setText("Total Amount : " + "₹" + totalAmount);

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();

        }

        // Set even for an empty list, so the search filter has an adapter after any successful
        // response.
        adapter = new BillByBillAdapter(bills, this);
        recyclerView.setAdapter(adapter);
        if (bills.isEmpty()) {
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
     * Writes the company heading, the ledger balance, a bill table and the total line into an A4
     * PDF, then shares it.
     */
    public void shareDetailsAsPdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A fixed file name, overwritten by each export.
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Customer_Outstanding_Bill_By_Bill.pdf");
        }
        try {
            // Must be bound before document.open so that the content reaches the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        document.open();
        Font cmpFont = new Font(Font.FontFamily.TIMES_ROMAN, 20.0f, Font.BOLD, BaseColor.BLACK);
        // The ledger line uses this smaller font; amountFont is used for the total under the
        // table.
        Font balFont = new Font(Font.FontFamily.TIMES_ROMAN, 12.0f, Font.BOLD, BaseColor.DARK_GRAY);
        Font amountFont = new Font(Font.FontFamily.TIMES_ROMAN, 10.0f, Font.BOLD, BaseColor.DARK_GRAY);


        //company name
        Paragraph tableHead = new Paragraph();
        // The heading uses the company name passed in the intent.
        Paragraph companyLine = new Paragraph(companyName, cmpFont);
        companyLine.setAlignment(Element.ALIGN_CENTER);
        //ledger Balance

        Paragraph ledgerLine = new Paragraph("Ledger Balance : ₹" + ledgerBalance, balFont);

        tableHead.add(companyLine);
        companyLine.setSpacingAfter(30f);
        tableHead.add(ledgerLine);
        tableHead.setSpacingAfter(30f);
        try {
            document.add(tableHead);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Five equal relative widths, so each column takes one fifth of the table width.
        PdfPTable mainTable = new PdfPTable(new float[]{6, 6, 6, 6, 6});
        mainTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        mainTable.addCell("Bill No");
        mainTable.addCell("Date");
        mainTable.addCell("Bill Amt.");
        mainTable.addCell("Rec Amt.");
        mainTable.addCell("Bal Amt.");

        // The first row repeats on each page the table spans.
        mainTable.setHeaderRows(1);

        /*
         *Header background
         * */
        PdfPCell[] headerF = mainTable.getRow(0).getCells();
        for (int i = 0; i < headerF.length; i++) {
            headerF[i].setBackgroundColor(BaseColor.GRAY);
        }
        //  pdf data
        try {

            // bills is filled only from a response, and the menu blocks export when bills is
            // empty. A non-empty list therefore means billsJson has been set.
            if (billsJson == null) {
                progressDialog.dismiss();
                Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
            } else {

                JSONArray json = null;
                json = new JSONArray(billsJson);
                for (int j = 0; j < json.length(); j++) {
                    JSONObject jsonObject = json.getJSONObject(j);
                    mainTable.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
                    mainTable.addCell(jsonObject.getString("Billno"));
                    mainTable.addCell(jsonObject.getString("Date"));
                    mainTable.addCell(jsonObject.getString("Bamt"));
                    mainTable.addCell(jsonObject.getString("Recamt"));
                    mainTable.addCell(jsonObject.getString("Balamt"));
                    // Row 0 is the header, so bill j occupies row j+1 after its five cells are
                    // added. Even j gets the light gray shade and odd j gets white.
                    PdfPCell[] bodyF = mainTable.getRow(j + 1).getCells();
                    BaseColor color = (j % 2 == 0) ? new BaseColor(241, 241, 241) : BaseColor.WHITE;
                    for (int k = 0; k < bodyF.length; k++) {
                        bodyF[k].setBackgroundColor(color);
                    }
                }
                try {
                    document.add(mainTable);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }

                //total Amount
                Paragraph amountLine = new Paragraph();
                // Reads the on-screen label rather than totalAmount. If parsing stopped early, the
                // label still holds its text from the layout.
                Paragraph tAmount = new Paragraph(String.valueOf(totalAmountView.getText()), amountFont);
                tAmount.setAlignment(Element.ALIGN_RIGHT);
                amountLine.add(tAmount);
                try {
                    document.add(amountLine);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                // The file is closed before its URI is shared, so the receiving app sees the
                // finished PDF.
                document.close();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();

                // The authority must match a provider covering the documents directory, otherwise
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                Intent intentShareFile = new Intent();
                intentShareFile.setAction(Intent.ACTION_SEND);
                intentShareFile.setType("application/pdf");
                intentShareFile.putExtra(Intent.EXTRA_STREAM, uri);

                startActivity(intentShareFile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * An open search view is collapsed first; only the next back press closes the screen.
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

        // Checked once per creation; recreate on the retry button runs this again.
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_customer_outstanding_details);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);

            ab.setTitle("Customer Outstanding Bill By Bill");

            Intent intent = getIntent();
            // Extras are read only when "acno" is present. Without it, accountNo, companyName and
            // ledgerBalance all stay "". With acno present, a missing extra comes back as null
            // from getStringExtra.
            if (intent.hasExtra("acno")) {
                accountNo = intent.getStringExtra("acno");
                companyName = intent.getStringExtra("comp_name");
                ledgerBalance = intent.getStringExtra("legder_bal");
            }
            sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            // Falls back to "0000" when no license id is stored.
            licenseId = sharedPreferences.getString("lic_id", "0000");
            sharedPreferences.getString("CopmanyName", "");
            // Sends both the license id and the account number as query parameters.
            url = "https://reportsapi.example" + "/api/Customeroutstandingbillbybill?LICID=" + licenseId + "&Acno=" + accountNo;
            Log.d("urlurl", "Cust Out Detail : " + url);
        /*
         * RecyclerView
         *
         * */
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_co);
            noDataView = (TextView) findViewById(R.id.no_data_found);
            totalAmountView = (TextView) findViewById(R.id.tv_total_amount);
            acNameView = (TextView) findViewById(R.id.co_acname);
            ledgerBalView = (TextView) findViewById(R.id.co_ledgerbal);

            // Created before fetchDetails, because populateDetails appends to it.
            bills = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);

            // Fills the header from the intent values before any network data arrives.
            acNameView.setText(companyName);
            ledgerBalView.setText(ledgerBalance);

            // Called last, because its callbacks use the views bound above.
            fetchDetails();
        } else {
            // bills stays null here, which the share guard checks.
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // recreate runs onCreate again with a fresh connectivity check.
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

        // Filters on both change and submit. The adapter is null until a successful response,
        // hence the check. Returning false keeps the SearchView's default handling.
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
                // Refuses export when no bills were loaded, including after a failed request.
                if (bills == null || bills.isEmpty()) {
                    Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                    return false;
                }
                shareDetailsAsPdf();
                return true;

        }
        // Other items, including the up arrow, go through onBackPressed, so an open search
        // collapses first.
        onBackPressed();
        return true;
    }
}
