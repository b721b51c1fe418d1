/*
 * Lists debit notes fetched for the licence id stored in the "LOGIN" preferences, lets the user
 * filter them from the action bar and exports them as a shareable PDF. onCreate calls
 * loadDebitNotes, whose Volley callback stores the raw body in responseJson and passes it to
 * showDebitNotes. showDebitNotes fills debitNotes and binds a DebitNoteAdapter. exportPdf later
 * re-parses responseJson rather than reading debitNotes, and runs only when debitNotes is
 * non-empty. searchView is assigned only once the options menu is built, and both onBackPressed
 * and the query listeners depend on that having happened.
 */
package com.torranex.rade;

import android.annotation.SuppressLint;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Debit_Note extends AppCompatActivity {
    /**
     * Connectivity is checked once in onCreate; the no-connection layout's button calls recreate()
     * to check again.
     */
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;

    DebitNoteAdapter adapter;

    int animationResId = R.anim.layout_animation_fall_down;

    ProgressDialog progressDialog;

    /**
     * responseJson keeps the last raw response so exportPdf can rebuild the table without another
     * request.
     */
    String responseJson,licId,url="",companyName = "";

    private SearchView searchView;
    ImageView noDataImage,serverErrorImage;

    List<AccountItem> debitNotes;
    RecyclerView recyclerView;

    @Override
    public void onBackPressed() {
        // An expanded search box is collapsed first, so the back press leaves the activity only
        // when search is already iconified.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else super.onBackPressed();
    }

    LinearLayoutManager layoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_debit__note);
            final Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Debit Note");
            SharedPreferences app = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Without a stored id the request still goes out, using the default "0000".
            licId = app.getString("lic_id", "0000");
            companyName = app.getString("CopmanyName", "");
            // licId is concatenated into the query string without encoding.
            url="https://accounts-api.example/api/DEBITNOTE?LICID="+licId;
            recyclerView = findViewById(R.id.recyclerview_debit_note);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            debitNotes = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(this);
            // Reverse layout with stack-from-end shows the list in reverse adapter order, so the
            // last note in the response is drawn at the top.
            layoutManager.setReverseLayout(true);
            layoutManager.setStackFromEnd(true);
            recyclerView.setLayoutManager(layoutManager);
            // The list fills asynchronously, and adapter stays null until the response arrives,
            // which is why the search listeners check it.
            loadDebitNotes();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btnTryAgain = findViewById(R.id.btn_tryagain);
            btnTryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }

    private void loadDebitNotes() {
        // A non-cancellable dialog blocks the screen until one of the two Volley callbacks
        // dismisses it.
        progressDialog = new ProgressDialog(Debit_Note.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET,url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // This dialog closes before parsing because showDebitNotes opens its own.
                progressDialog.dismiss();
                responseJson=response;
                Log.d("res",""+response);
                showDebitNotes(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before the NetworkError branch. Timeouts and lost connections show the
                // server-error image, other known types show a toast, and any other error only
                // closes the dialog.
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError){
                    serverErrorImage.setVisibility(View.VISIBLE);
                }else if (volleyError instanceof AuthFailureError){
                    Toast.makeText(Debit_Note.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError){
                    Toast.makeText(Debit_Note.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof NetworkError){
                    Toast.makeText(Debit_Note.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ParseError){
                    Toast.makeText(Debit_Note.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each load creates a fresh request queue.
        RequestQueue requestQueue = Volley.newRequestQueue(Debit_Note.this);
        // A 30-second timeout with zero retries and a backoff multiplier of 1 means a slow server
        // fails after one attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, // maxNumRetries = 0 means no retry
                1f));
        requestQueue.add(stringRequest);
    }

    @SuppressLint("SimpleDateFormat")

    private void showDebitNotes(String responseJson) {
        // Server dates are parsed as month/day/year with 24-hour time and shown as day,
        // abbreviated month name and year, in the default locale.
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        @SuppressLint("SimpleDateFormat") final
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // The second dialog is dismissed once the first row is added, or in the empty branch below
        // when no row is added.
        progressDialog = new ProgressDialog(Debit_Note.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        // A single try wraps the whole loop, so a missing key or unparsable date stops parsing at
        // that element and keeps the rows added before it.
        try {
            JSONArray debitList = new JSONArray(responseJson);
            for (int i = 0; i < debitList.length(); i++) {
                JSONObject jsonObject = debitList.getJSONObject(i);
                AccountItem accountItem = new AccountItem();
                // JSON fields go into AccountItem setters whose names differ from the fields:
                // Amount through setTitle, DebitNoteNo through setCredit, DebitBy through setType
                // and the formatted date through setCode. DebitNoteAdapter must read the same
                // getters.
                accountItem.setNotes(jsonObject.getString("$id"));
                accountItem.setName(jsonObject.getString("ACNAME"));
                accountItem.setRemarks(jsonObject.getString("ACNO"));
                accountItem.setTitle(jsonObject.getString("Amount"));
                accountItem.setCredit(jsonObject.getString("DebitNoteNo"));
                accountItem.setType(jsonObject.getString("DebitBy"));
                Date noteDate = sdf.parse(jsonObject.getString("Date"));
                String date = targetFormat.format(noteDate);
                accountItem.setCode(date);
                accountItem.setBalance(jsonObject.getString("ShortNarration"));
                accountItem.setDebit(jsonObject.getString("Remark"));

                // debitNotes is appended to and never cleared here, so each call adds to the rows
                // already present.
                debitNotes.add(accountItem);
                progressDialog.dismiss();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The adapter is bound even when the list is empty, so the search listeners always have
        // something to filter once parsing has run.
        adapter = new DebitNoteAdapter(debitNotes, Debit_Note.this);
        recyclerView.setAdapter(adapter);
        if (debitNotes.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The layout animation is applied only when there are rows to show.
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, animationResId);
            recyclerView.setLayoutAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        // Get the SearchView
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // This is the only assignment of searchView.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and every keystroke both filter the adapter; returning false leaves the
                // SearchView's default handling in place.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The search item is consumed here, share_pdf exports, and every other item, including the
        // home/up arrow, acts as back.
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            // Export is refused while no note has been parsed, and the item is reported as not
            // handled.
            if (debitNotes.isEmpty()) {
                Toast.makeText(this,"No Data",Toast.LENGTH_SHORT).show();
                return false;
            } else {
                exportPdf();
            }
            return true;
        }
        onBackPressed();
        return true;
    }


    public void exportPdf(){
        Uri uri = null;
        progressDialog = new ProgressDialog(Debit_Note.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Document document = new Document(PageSize.A4);
        File file = null;
        // The PDF goes to Debit_Note.pdf in the app-specific documents directory, so each export
        // overwrites the previous one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Debit_Note.pdf");

        }
        try {
            // The writer must be bound to the output stream before document.open(); both failures
            // are only printed.
            FileOutputStream myOutput = new FileOutputStream(file);
            PdfWriter.getInstance(document, myOutput);
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        Font titleFont
                = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph title = new Paragraph();
        Paragraph heading = new Paragraph(companyName+" - Debit_Note List", titleFont);
        heading.setAlignment(Element.ALIGN_CENTER);
        title.add(heading);
        title.setSpacingAfter(30);
        try {
            document.add(title); // add paragraph to doc
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // The seven relative widths sum to 10, so Name and Remark each get 2/10 (20%) of the table
        // width and the other five columns get 10% each.
        float tblColumnWidth[] = new float[]{2, 1, 1, 2, 1, 1,1};
        PdfPTable table = new PdfPTable(tblColumnWidth); // doc table
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Date");
        table.addCell("Amount");
        table.addCell("Remark");
        table.addCell("Shortnar");
        table.addCell("Debit By");
        table.addCell("Debit Note No.");
        // Marking row 0 as a header makes it repeat at the top of every page the table spans.
        table.setHeaderRows(1);
        // shade the header cells
        PdfPCell[] headerCells = table.getRow(0).getCells();
        for (int j = 0; j < headerCells.length; j++) {
            headerCells[j].setBackgroundColor(BaseColor.GRAY);
        }

        try {
            // Rows come from the unfiltered raw response, so the PDF ignores any active search and
            // prints the server's Date string without the list's reformatting.
            JSONArray debitList = new JSONArray(responseJson);
            for(int i =0;i<debitList.length();i++){
                JSONObject jsonObject= debitList.getJSONObject(i);
                // The default cell was centred for the header, and data cells are switched to left
                // alignment before each row is added.
                table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(jsonObject.getString("ACNAME"));
                table.addCell(jsonObject.getString("Date"));
                table.addCell(jsonObject.getString("Amount"));
                table.addCell(jsonObject.getString("Remark"));
                table.addCell(jsonObject.getString("ShortNarration"));
                table.addCell(jsonObject.getString("DebitBy"));
                table.addCell(jsonObject.getString("DebitNoteNo"));
                // Data rows start at table row 1 because row 0 is the header; for example the
                // third record, i = 2, is row 3 and, since 2 % 2 == 0, gets the light grey.
                PdfPCell[] rowCells = table.getRow(i + 1).getCells();
                // alternate row shading
                BaseColor myColor;
                // Even-index records get the light grey shade and odd ones white, giving alternate
                // shading.
                if (i % 2 == 0)
                    myColor = new BaseColor(241, 241, 241);
                else
                    myColor = BaseColor.WHITE;
                for (int j = 0; j < rowCells.length; j++) {
                    rowCells[j].setBackgroundColor(myColor);
                }
            }
        } catch (JSONException e) {
            // A JSON error stops the table at that record; rows added before it are still written.
            e.printStackTrace();
        }

        try {
            document.add(table); // add table to doc
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Closing the document finishes and flushes the file before it is shared below.
        document.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // FileProvider turns the file into a content URI; the authority, package name plus
        // ".provider", must match a provider declared in the manifest.
        uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent share = new Intent();
        // ACTION_SEND with the PDF MIME type hands the content URI to a receiving app as the
        // stream extra.
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(share);
    }
}
