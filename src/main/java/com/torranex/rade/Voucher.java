/*
 * Screen that downloads vouchers for a license and date range, lists them, lets the user narrow
 * them by search or by a new date range, and exports them to a shareable PDF. onCreate builds the
 * default range and request URL, and fetchVouchers runs a Volley GET. A successful response is
 * both kept raw in responseJson and parsed into the vouchers list by parseVouchers, which rebuilds
 * the adapter. The filter dialog repeats that fetch with a new range, the search box filters the
 * current adapter, and sharePdf renders from the kept raw response rather than from the parsed
 * list.
 */
package com.torranex.rade;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Voucher extends androidx.appcompat.app.AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    /**
     * Set once in onCreate; when false only the retry layout is inflated and the list views below
     * stay null.
     */
    boolean connected = false;
    FloatingActionButton fabFilter;
    /**
     * One list object for the activity's life: parseVouchers clears and refills it, and the share
     * menu checks it for emptiness.
     */
    List<LedgerLine2> vouchers;
    RecyclerView recyclerView;
    VoucherAdapter adapter;
    LinearLayoutManager layoutManager;
    String licId;
    ImageView noDataImage, serverErrorImage;
    int animationId = R.anim.layout_animation_fall_down;
    String companyName = "";
    String vouchersUrl = "";
    /**
     * Both are in yyyy-MM-dd form from onCreate and are later replaced with whatever the filter
     * dialog accepted; they prefill that dialog.
     */
    String fromDate, toDate;
    EditText fromDateInput, toDateInput;
    ProgressDialog progressDialog;
    /**
     * Today's date at the moment a date field is tapped, used only as the picker's starting date.
     */
    private int selectedYear, selectedMonth, selectedDay;
    private SearchView searchView;
    /**
     * Raw body of the last successful response. sharePdf parses it again, so the PDF lists every
     * returned voucher regardless of any active search.
     */
    String responseJson;

    private void fetchVouchers(String url) {
        // A non-cancelable dialog covers the screen until either listener dismisses it.
        progressDialog = new ProgressDialog(Voucher.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...Loading Voucher");
        progressDialog.show();
        com.android.volley.toolbox.StringRequest request = new com.android.volley.toolbox.StringRequest(com.android.volley.Request.Method.GET,
                url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String str) {
                        // Dismissed before parsing because parseVouchers opens its own dialog in
                        // the same field.
                        progressDialog.dismiss();
                        responseJson = str;
                        parseVouchers(str);
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                        progressDialog.dismiss();
                        // NoConnectionError is a NetworkError subclass in Volley, so it has to be
                        // tested before the NetworkError branch, or it would get that toast
                        // instead of the error image. Error types matching no branch only close
                        // the dialog.
                        if ((volleyError instanceof com.android.volley.TimeoutError)
                                || (volleyError instanceof com.android.volley.NoConnectionError)) {
                            serverErrorImage.setVisibility(View.VISIBLE);
                        } else if (volleyError instanceof com.android.volley.AuthFailureError) {

                            Toast.makeText(Voucher.this, "server couldn't find the authenticated request.",
                                    Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof com.android.volley.ServerError) {

                            Toast.makeText(Voucher.this, "Server is not responding.Please try Again Later",
                                    Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof com.android.volley.NetworkError) {
                            Toast.makeText(Voucher.this, "Your device is not connected to internet.",
                                    Toast.LENGTH_LONG).show();
                        } else if (volleyError instanceof com.android.volley.ParseError) {
                            Toast.makeText(Voucher.this, "Please try again after some time",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });

        // A new request queue is created on each fetch rather than shared across calls.
        com.android.volley.RequestQueue queue = com.android.volley.toolbox.Volley.newRequestQueue(this);
        // One attempt with a 30-second timeout: there are zero retries, so the backoff multiplier
        // of 1.0 has nothing to scale.
        com.android.volley.DefaultRetryPolicy policy = new com.android.volley.DefaultRetryPolicy(30000,
                0,
                1.0F);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    private void parseVouchers(String json) {
        Log.d("responseresponse", json);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...Parsing Voucher");
        progressDialog.show();
        // Converts the server's month-first timestamp to day, abbreviated month and year with the
        // time dropped, e.g. month 03 and day 07 in the input come out as "07-Mar-" followed by
        // the year. Both formats use the default locale.
        SimpleDateFormat inFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat outFormat = new SimpleDateFormat("dd-MMM-yyyy");
        // A new response replaces the vouchers shown so far
        vouchers.clear();
        try {
            // Expects a top-level JSON array. A missing key or an unparseable Date throws and ends
            // the loop, leaving the vouchers added before it in the list and still displayed.
            JSONArray records = new JSONArray(json);
            for (int i = 0; i < records.length(); i++) {
                JSONObject obj = records.getJSONObject(i);
                LedgerLine2 item = new LedgerLine2();
                // Field mapping as written: $id to mode, VoucherNo to remarks, VoucherType to
                // reference, Narr1 to amount, CrAmt to kind, DrAmt to note, Narr2 to balance,
                // Billno to tag, AccountCode to code and Book to status.
                item.setMode(obj.getString("$id"));
                item.setName(obj.getString("AccountName"));
                Date date = inFormat.parse(obj.getString("Date"));
                item.setVoucherDate(outFormat.format(date));
                item.setRemarks(obj.getString("VoucherNo"));
                item.setReference(obj.getString("VoucherType"));
                item.setAmount(obj.getString("Narr1"));
                item.setKind(obj.getString("CrAmt"));
                item.setNote(obj.getString("DrAmt"));
                item.setBalance(obj.getString("Narr2"));
                item.setTag(obj.getString("Billno"));
                item.setCode(obj.getString("AccountCode"));
                item.setStatus(obj.getString("Book"));
                vouchers.add(item);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A fresh adapter is bound on each parse, so any previous search filter is dropped and the
        // search box then talks to this new adapter.
        adapter = new VoucherAdapter(vouchers, this);
        recyclerView.setAdapter(adapter);

        // An empty result, including one where the first record failed to parse, swaps the list
        // for the no-data image.
        if (vouchers.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            progressDialog.dismiss();
            // The fall-down layout animation is attached only when there are rows, before the list
            // is made visible.
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, animationId);
            recyclerView.setLayoutAnimation(layoutAnimationController);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    private void showFilterDialog() {
        // The dialog layout is inflated fresh each time, so the from/to fields are reassigned to
        // the new views and prefilled with the current range.
        View dialogView = LayoutInflater.from(Voucher.this).inflate(R.layout.filter, null);
        fromDateInput = dialogView.findViewById(R.id.from_date);
        toDateInput = dialogView.findViewById(R.id.to_date);
        fromDateInput.setText(fromDate);
        toDateInput.setText(toDate);
        fromDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each picker opens on today's date, not on the date already in the field.
                final Calendar c = Calendar.getInstance();
                selectedYear = c.get(Calendar.YEAR);
                selectedMonth = c.get(Calendar.MONTH);
                selectedDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Voucher.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {
                                // DatePicker months are zero-based, hence the +1. The parts are
                                // not zero-padded, so year Y, monthOfYear 2 and day 5 give
                                // "Y-3-5".
                                fromDateInput.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, selectedYear, selectedMonth, selectedDay);
                datePickerDialog.show();
            }
        });
        toDateInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Calendar c = Calendar.getInstance();
                selectedYear = c.get(Calendar.YEAR);
                selectedMonth = c.get(Calendar.MONTH);
                selectedDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(Voucher.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {
                                toDateInput.setText(year
                                        + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            }
                        }, selectedYear, selectedMonth, selectedDay);
                datePickerDialog.show();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(Voucher.this);
        builder.setView(dialogView);
        builder.setCancelable(false).
                setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Both fields must be non-empty. The text is sent as typed, with no date
                        // validation before it goes into the URL.
                        if (!(fromDateInput.getText().toString().equals("")) &&
                                !(toDateInput.getText().toString().equals(""))) {
                            // The range sent here is kept, so the next dialog opens with it.
                            toDate = toDateInput.getText().toString();
                            fromDate = fromDateInput.getText().toString();
                            // Same endpoint and query parameters as the initial load in onCreate,
                            // only with the chosen range.
                            String filterUrl = "https://api.example/api/Vouchers" + "?LICID="
                                    + licId + "&Fromdate=" + fromDate +
                                    "&Uptodate=" + toDate;
                            Log.d("GET_JDATA_HTTP_URL", filterUrl);
                            fetchVouchers(filterUrl);

                        } else {
                            fromDateInput.setError("Please select From Date");
                            toDateInput.setError("Please select To Date");
                        }

                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Cancel leaves fromDate, toDate and the shown list unchanged.
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void sharePdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        // Renders the list as an A4 PDF in the app's external documents directory, overwriting any
        // earlier Voucher.pdf, then offers it through the share sheet.
        com.itextpdf.text.Document pdf = new com.itextpdf.text.Document(com.itextpdf.text.PageSize.A4);
        File pdfFile = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pdfFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Voucher" + ".pdf");
        }
        try {
            PdfWriter.getInstance(pdf, new FileOutputStream(pdfFile));
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The writer has to be attached before the document is opened, and the document has to be
        // open before anything is added, or iText rejects the content.
        pdf.open();
        com.itextpdf.text.Font font = new com.itextpdf.text.Font(com.itextpdf.text.Font.FontFamily.TIMES_ROMAN, 20, com.itextpdf.text.Font.BOLD, com.itextpdf.text.BaseColor.BLACK);
        com.itextpdf.text.Paragraph paragraph = new com.itextpdf.text.Paragraph();
        com.itextpdf.text.Paragraph companyname = new com.itextpdf.text.Paragraph(companyName + " - Voucher List", font);
        companyname.setAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        paragraph.add(companyname);
        paragraph.setSpacingAfter(30);
        try {
            pdf.add(paragraph);
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        }
        // Five columns with relative widths 1:3:2:1:3, so Name and Narration each get 3/10 of the
        // width, Date 2/10, and No. and Type 1/10 each.
        PdfPTable table = new PdfPTable(new float[]{1, 3, 2, 1, 3});
        table.getDefaultCell().setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_CENTER);
        table.addCell("No.");
        table.addCell("Name");
        table.addCell("Date");
        table.addCell("Type");
        table.addCell("Narration");
        // Row 0 is the header and is repeated at the top of each page; its cells are greyed once
        // here.
        table.setHeaderRows(1);
        PdfPCell[] cells = table.getRow(0).getCells();
        for (PdfPCell cell : cells) {
            cell.setBackgroundColor(com.itextpdf.text.BaseColor.GRAY);
        }
        try {
            // Reads the kept raw response, so the Date column shows the server's original
            // timestamp text rather than the reformatted date in the list.
            JSONArray records = new JSONArray(responseJson);
            for (int i = 0; i < records.length(); i++) {
                JSONObject obj = records.getJSONObject(i);
                table.getDefaultCell().setHorizontalAlignment(com.itextpdf.text.Element.ALIGN_LEFT);
                table.addCell(obj.getString("VoucherNo"));
                table.addCell(obj.getString("AccountName"));
                table.addCell(obj.getString("Date"));
                table.addCell(obj.getString("VoucherType"));
                table.addCell(obj.getString("Narr1"));
                // The row index is i + 1 because row 0 is the header; the five cells just added
                // form that row. Even-indexed records get a light grey fill and odd ones white,
                // e.g. record 0 grey, record 1 white.
                PdfPCell[] cellRow = table.getRow(i + 1).getCells();
                com.itextpdf.text.BaseColor backColor;
                if (i % 2 == 0)
                    backColor = new com.itextpdf.text.BaseColor(241, 241, 241);
                else
                    backColor = com.itextpdf.text.BaseColor.WHITE;
                for (PdfPCell cell : cellRow) {
                    cell.setBackgroundColor(backColor);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            pdf.add(table);
        } catch (com.itextpdf.text.DocumentException e) {
            e.printStackTrace();
        }
        pdf.close();
        progressDialog.dismiss();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        // The authority is the package name plus ".provider". It must match a FileProvider
        // declared for this app, or getUriForFile throws.
        Uri uriFile = FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider", pdfFile);
        // ACTION_SEND with the PDF MIME type lets any app that accepts a single PDF stream handle
        // the file.
        Intent intentShareFile = new Intent();
        intentShareFile.setAction(Intent.ACTION_SEND);
        intentShareFile.setType("application/pdf");
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uriFile);
        startActivity(intentShareFile);
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search box; only a second press leaves the screen.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            // The default range runs from one calendar month ago to today. Calendar clamps the
            // day, so day 31 in a month whose predecessor has 30 days becomes day 30.
            Date date = Calendar.getInstance().getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            toDate = simpleDateFormat.format(date);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            fromDate = simpleDateFormat.format(calendar.getTime());
            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // The license id falls back to "0000" and the company name to empty when not stored;
            // both come from the LOGIN preferences.
            licId = preferences.getString("lic_id", "0000");
            companyName = preferences.getString("CopmanyName", "");
            vouchersUrl = "https://api.example/api/Vouchers" + "?LICID="
                    + licId + "&Fromdate=" + fromDate +
                    "&Uptodate=" + toDate;

            // The content view is set only after the URL is built and before any findViewById, so
            // every view lookup below depends on this layout.
            setContentView(R.layout.activity_voucher);
            Log.d("GET_JSONTA_HTTP_URL111", "" + vouchersUrl);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            fabFilter = (FloatingActionButton) findViewById(R.id.fab_filter);
            fabFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFilterDialog();
                }
            });
            androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle("Vouchers");
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_voucher_list);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            // The list is created before the first fetch so that parseVouchers can clear and fill
            // it.
            vouchers = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            fetchVouchers(vouchersUrl);
        } else

        {
            // Without a connection no fetch happens; Try Again recreates the activity so that
            // onCreate checks connectivity again.
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = (Button) findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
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
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Both typing and submitting re-run the adapter filter. The null check covers queries
        // entered before the first response has bound an adapter. Returning false leaves the
        // SearchView's default handling in place.
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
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
        // Search is handled by its action view, so the item itself needs no action here.
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            // Checks the parsed list, not the current search result, so sharing is refused only
            // when the last response produced no vouchers.
            if (vouchers.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            sharePdf();
            return true;
        }
        // Any other item, including the toolbar's up arrow, is treated as a back press.
        onBackPressed();
        return true;
    }
}
