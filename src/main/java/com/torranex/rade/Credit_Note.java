/*
 * Shows a licence's credit notes, fetched from a web API, in a searchable list, and can export
 * them as a shared PDF. onCreate checks connectivity, reads the licence id and company name from
 * the LOGIN preferences, builds listUrl and calls fetchCreditNotes. The Volley callback caches the
 * raw JSON in responseJson and hands it to showCreditNotes, which fills creditNotes and installs a
 * new adapter. The search box filters that adapter. The PDF menu action calls generatePdf, which
 * rebuilds its table from responseJson rather than from creditNotes, so it depends on a completed
 * fetch.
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

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Credit_Note extends androidx.appcompat.app.AppCompatActivity {
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    /**
     * Created empty in onCreate and filled by showCreditNotes; onOptionsItemSelected uses its
     * emptiness to decide whether a PDF may be made.
     */
    List<BillSummary> creditNotes;
    CreditNoteAdapter creditNoteAdapter;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    private SearchView searchView;
    ImageView noDataImage, serverErrorImage;
    String licenseId = "";
    /**
     * Layout animation applied to the list only when it has rows.
     */
    int listAnimationRes = R.anim.layout_animation_fall_down;
    String listUrl = "";
    String companyName = "";
    /**
     * Raw response body kept by fetchCreditNotes so generatePdf can reread the original field
     * values, including the unformatted Date string.
     */
    String responseJson;

    /**
     * Shows a non-cancelable wait dialog and issues one GET to listUrl; the dialog is dismissed in
     * either callback, so the screen stays blocked until Volley reports success or failure.
     */
    private void fetchCreditNotes() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

            Request<String> request = new StringRequest(Request.Method.GET, listUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.dismiss();
                            // Stored before parsing so the export works from the same body the
                            // list was built from.
                            responseJson = response;
                            Log.d("res",""+response);
                            showCreditNotes(response);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // In Volley NoConnectionError extends NetworkError, so it must be
                            // tested before the NetworkError branch or it would produce the toast
                            // instead of the server error image; error types matched by no branch
                            // leave the screen unchanged.
                            if (error instanceof TimeoutError || error instanceof NoConnectionError){
                                serverErrorImage.setVisibility(View.VISIBLE);
                            } else if (error instanceof AuthFailureError) {
                                Toast.makeText(Credit_Note.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ServerError) {
                                Toast.makeText(Credit_Note.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                            } else if (error instanceof NetworkError) {
                                Toast.makeText(Credit_Note.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                            } else if (error instanceof ParseError) {
                                Toast.makeText(Credit_Note.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                            }
                        }
            });

            // A new queue is created for each fetch; with a 30000 ms timeout and 0 retries, a slow
            // server yields a single TimeoutError after about 30 seconds rather than repeated
            // attempts.
            RequestQueue requestQueue = Volley.newRequestQueue(this);
            request.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(request);
    }

    /**
     * Parses the JSON array into BillSummary rows and swaps in a new adapter; keys are stored
     * through setters whose names do not match them, for example ACNAME via setBillDate and Amount
     * via setAccountName, so any reader of these rows must use the same pairing.
     */
    private void showCreditNotes(String response){
        // The API Date is parsed with the first pattern and reformatted as day, abbreviated month
        // in the default locale and year, dropping the time; the result is stored through
        // setBillNo.
        SimpleDateFormat originalFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        // This second dialog is dismissed after each added row or, when nothing was added, in the
        // empty branch below.
        progressDialog.show();
        try {
            JSONArray array = new JSONArray(response);
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                BillSummary creditNote = new BillSummary();
                creditNote.setNote(object.getString("$id"));
                creditNote.setBillDate(object.getString("ACNAME"));
                creditNote.setRemarks(object.getString("ACNO"));
                creditNote.setAccountName(object.getString("Amount"));
                creditNote.setFreight(object.getString("CreditNoteNo"));
                creditNote.setAmount(object.getString("CreditBy"));
                // A Date not matching the first pattern throws ParseException, which, like the
                // JSONException from a missing key, ends the loop; rows added before the failure
                // stay in the list.
                Date dateStr = originalFormat.parse(object.getString("Date"));
                creditNote.setBillNo(targetFormat.format(dateStr));

                creditNote.setRefNo(object.getString("ShortNarration"));
                creditNote.setRefDate(object.getString("Remark"));

                creditNotes.add(creditNote);
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Built after the try, so even a partly parsed response or an empty list gets an adapter
        // that the search box can filter.
        creditNoteAdapter = new CreditNoteAdapter(creditNotes,this);
        recyclerView.setAdapter(creditNoteAdapter);

        // An empty list hides the RecyclerView and shows the no-data image in its place.
        if (creditNotes.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, listAnimationRes);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes Credit_Note.pdf into the app's external documents directory and then starts an
     * ACTION_SEND intent for it; every export reuses the same file name, so a new export replaces
     * the previous file.
     */
    public void generatePdf(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        com.itextpdf.text.Document document = new com.itextpdf.text.Document(com.itextpdf.text.PageSize.A4);
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(getExternalFilesDir(Environment. DIRECTORY_DOCUMENTS) +"/Credit_Note.pdf");
        }
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        com.itextpdf.text.Font font = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 20, com.itextpdf.text.Font.BOLD, com.itextpdf.text.BaseColor.BLACK);
        com.itextpdf.text.Paragraph container = new com.itextpdf.text.Paragraph();
        com.itextpdf.text.Paragraph chunk = new com.itextpdf.text.Paragraph(companyName+" - Credit_Note List", font);
        chunk.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        container.add(chunk);
        container.setSpacingAfter(30f);
        try {
            document.add(container);
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        }
        // Seven columns with relative widths 2:1:1:2:1:1:1, so Name and Remark each get 2/9 of the
        // width and the others 1/9 each; the seven header cells below fill exactly row 0.
        PdfPTable table = new PdfPTable(new float[]{2, 1, 1,2,1,1,1});
        table.getDefaultCell().setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Date");
        table.addCell("Amount");
        table.addCell("Remark");
        table.addCell("Shortnar");
        table.addCell("Credit By");
        table.addCell("Credit Note No.");
        // Marks row 0 as a header row that is repeated on each page the table spans.
        table.setHeaderRows(1);
        PdfPCell[] cells = table.getRow(0).getCells();
        for (int i=0;i<cells.length;i++){
            PdfPCell cell = cells[i];
            cell.setBackgroundColor(com.itextpdf.text.BaseColor.GRAY);
        }
        try {
            // Rows are read from responseJson, and Date is written exactly as received, unlike the
            // reformatted date shown in the list.
            JSONArray array = new JSONArray(responseJson);
            for(int i=0;i<array.length();i++){
                JSONObject object = array.getJSONObject(i);
                // The default cell alignment was centered for the header; switching it to left
                // affects only the data cells added after this point.
                table.getDefaultCell().setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
                table.addCell(object.getString("ACNAME"));
                table.addCell(object.getString("Date"));
                table.addCell(object.getString("Amount"));
                table.addCell(object.getString("Remark"));
                table.addCell(object.getString("ShortNarration"));
                table.addCell(object.getString("CreditBy"));
                table.addCell(object.getString("CreditNoteNo"));
                // row 0 is the header, so data rows start at 1; shade every other row
                PdfPCell[] cells1 = table.getRow(1+i).getCells();
                for (int j=0;j<cells1.length;j++){
                    PdfPCell cell = cells1[j];
                    // With i counting data rows from 0, i=0 (table row 1) gets the light grey
                    // 241,241,241, i=1 (row 2) gets white, i=2 grey again, giving alternating
                    // bands.
                    cell.setBackgroundColor(i%2==0?new com.itextpdf.text.BaseColor(241, 241, 241):com.itextpdf.text.BaseColor.WHITE);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            document.add(table);
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        }
        // Closing the document flushes the PDF to the file before it is handed to another app.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // FileProvider turns the file into a content URI under the authority packageName +
        // ".provider", which has to match a provider declared by the app so the receiving app can
        // read it.
        Uri path = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search box and leaves the screen only when the box is
        // already iconified.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per creation; the offline layout's Try Again button recreates the activity,
        // which runs this check again.
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_credit__note);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);

            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Missing preferences fall back to licence id 0000 and an empty company name; the key
            // CopmanyName is read as spelled.
            licenseId = preferences.getString("lic_id", "0000");
            companyName = preferences.getString("CopmanyName","");
            listUrl = "https://api.server.example/api/CREDITNOTE?LICID=" + licenseId;
            actionBar.setTitle("Credit Note");

            recyclerView = findViewById(R.id.recyclerview_credit_note);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            creditNotes = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, androidx.recyclerview.widget.DividerItemDecoration.VERTICAL));
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout together with stackFromEnd shows the rows in reverse order of the
            // response, with the last entry first.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);

            fetchCreditNotes();

        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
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

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The adapter exists only after the first response, so queries typed earlier are
                // ignored; both a submit and each keystroke filter, and returning false leaves the
                // SearchView's default handling in place.
                if (creditNoteAdapter != null) creditNoteAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (creditNoteAdapter != null) creditNoteAdapter.getFilter().filter(query);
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
        }else if (id == R.id.share_pdf) {
            // The guard uses the parsed list, so an empty or unparsable response blocks the export
            // with a No Data toast.
            if(creditNotes.isEmpty()){
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }else{
                generatePdf();
            }
            return true;
        }

        // Any other item, including the toolbar's up arrow, is handled as back.
        onBackPressed();

        return true;
    }

}
