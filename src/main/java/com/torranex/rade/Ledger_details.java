/*
 * Shows the ledger for one account over a date range. onCreate reads the account from the
 * launching intent and the license id from the "LOGIN" preferences, builds a GET query and calls
 * loadLedger. populateLedger then parses the Volley response into VoucherItem rows, debit and
 * credit totals and a closing balance, shown in the header views and a RecyclerView. The filter
 * button opens a dialog that rewrites fromDate and toDate and reloads through the same path. The
 * toolbar search box filters the current adapter, and the share item renders the whole scroll
 * content to a bitmap that shareBitmap writes to the cache and hands to a send intent. Without
 * connectivity, only a retry screen is shown.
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
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Ledger_details extends AppCompatActivity {

    private SearchView searchView;
    /**
     * Account number with spaces already replaced by %20, so it can be appended to the query
     * string as is.
     */
    String accountNumber;
    String licenseId;
    /**
     * Range end in yyyy-MM-dd form, taken from the default or from the filter dialog's text, and
     * sent as Uptodate.
     */
    String toDate;
    /**
     * Range start, sent as Fromdate; by default it is one month before toDate.
     */
    String fromDate;
    String ledgerUrl;
    LinearLayoutManager layoutManager;
    List<VoucherItem> ledgerEntries;
    RecyclerView ledgerList;
    /**
     * Opening balance taken from the last parsed row; together with totalDebit and totalCredit it
     * yields the closing balance in populateLedger.
     */
    Double openingBalance;
    Double totalCredit;
    Double totalDebit;
    /**
     * Date fields of the filter dialog, reassigned each time the dialog is built so the picker
     * callbacks write into the dialog currently shown.
     */
    EditText tdInput;
    EditText fdInput;
    ImageView noDataImage;
    /**
     * Holds the latest captured ledger image in a static field, replaced on each share.
     */
    public static Bitmap sharedBitmap;
    private ScrollView scroll;
    /**
     * Year, zero-based month and day used to open a date picker on today's date.
     */
    private int pickerYear;
    private int pickerMonth;
    private int pickerDay;
    LedgerDetailsAdapter ladapter;
    ConnectivityChecker check = new ConnectivityChecker();
    boolean connected = false;
    String accountName;
    TextView itemNameTv;
    TextView opnTv;
    TextView drTv;
    TextView crTv;
    TextView closeTv;
    TextView timeTv;
    ProgressDialog pDialog;

    /**
     * Starts all three amounts at zero so the header sums are defined before any response arrives;
     * sharing one boxed Double is fine because the arithmetic creates new objects.
     */
    public Ledger_details() {
        Double valueOf = Double.valueOf(0.0d);
        this.totalCredit = valueOf;
        this.totalDebit = valueOf;
        this.openingBalance = valueOf;
    }


    @Override
    public void onBackPressed() {
        // A back press first collapses an expanded search box; only a further press leaves the
        // activity.
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked once per creation; the retry button repeats the check by
        // recreating the activity.
        this.connected = check.isConnected();
        if (connected) {
            Bundle bundle = getIntent().getExtras();
            accountNumber = bundle.getString("Acno");
            // Example: "AB 12" becomes "AB%2012".
            accountNumber = accountNumber.replaceAll(" ", "%20");
            accountName = bundle.getString("AcName");
            Date currentDate = Calendar.getInstance().getTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            toDate = format.format(currentDate);
            Calendar cal = Calendar.getInstance();
            // Calendar.add clamps the day, so on the 31st, when last month has 30 days, the start
            // falls on the 30th.
            cal.add(Calendar.MONTH, -1);
            Date lastMonthDate = cal.getTime();
            fromDate = format.format(lastMonthDate);
            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Reads the license id that Login stores under "lic_id"; "0000" is returned when none
            // was saved.
            licenseId = prefs.getString("lic_id", "0000");
            ledgerUrl = "https://api.ledgerbook.example/api/Ledger?LICID=" + licenseId + "&Fromdate=" + fromDate + "&Uptodate=" + toDate + "&Acno=" + accountNumber;
            setContentView(com.torranex.rade.R.layout.activity_ledger_details);
            setSupportActionBar((Toolbar) findViewById(com.torranex.rade.R.id.toolbar));
            scroll = (ScrollView) findViewById(com.torranex.rade.R.id.ScrollView01);
            itemNameTv = (TextView) findViewById(com.torranex.rade.R.id.tv_item_name);
            opnTv = (TextView) findViewById(com.torranex.rade.R.id.tv_item_opn);
            timeTv = (TextView) findViewById(com.torranex.rade.R.id.tv_item_daterange);
            drTv = (TextView) findViewById(com.torranex.rade.R.id.tv_dr_ledger);
            crTv = (TextView) findViewById(com.torranex.rade.R.id.tv_cr_ledger);
            closeTv = (TextView) findViewById(com.torranex.rade.R.id.tv_closing_ledger);
            itemNameTv.setText(accountName);
            // Display format for the header range; the query keeps the yyyy-MM-dd form.
            SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
            String toDateTxt = displayFormat.format(currentDate);
            String fromDateTxt = displayFormat.format(lastMonthDate);
            timeTv.setText(fromDateTxt + " to " + toDateTxt);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Ledger Details");
            FloatingActionButton filter = (FloatingActionButton) findViewById(com.torranex.rade.R.id.fab_filter_ledger);
            // Builds a fresh dialog on every tap, prefilled with the current range.
            filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LayoutInflater factory = LayoutInflater.from(Ledger_details.this);
                    final View dialogView = factory.inflate(com.torranex.rade.R.layout.filter, null);
                    final AlertDialog.Builder builder = new AlertDialog.Builder(Ledger_details.this);
                    fdInput = (EditText) dialogView.findViewById(com.torranex.rade.R.id.from_date);
                    tdInput = (EditText) dialogView.findViewById(com.torranex.rade.R.id.to_date);
                    fdInput.setText(fromDate);
                    tdInput.setText(toDate);
                    tdInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The picker opens on today, not on the date already in the field.
                            Calendar calendar = Calendar.getInstance();
                            pickerYear = calendar.get(Calendar.YEAR);
                            pickerMonth = calendar.get(Calendar.MONTH);
                            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(Ledger_details.this, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                    // The picker's month is zero-based, hence +1, and no zero
                                    // padding is added, so month index 2 with day 5 gives
                                    // year-3-5.
                                    tdInput.setText(i + "-" + (i1 + 1) + "-" + i2);
                                }
                            }, pickerYear, pickerMonth, pickerDay);
                            datePickerDialog.show();
                        }
                    });
                    fdInput.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Calendar calendar = Calendar.getInstance();
                            pickerYear = calendar.get(Calendar.YEAR);
                            pickerMonth = calendar.get(Calendar.MONTH);
                            pickerDay = calendar.get(Calendar.DAY_OF_MONTH);
                            DatePickerDialog datePickerDialog = new DatePickerDialog(Ledger_details.this, new DatePickerDialog.OnDateSetListener() {
                                @Override
                                public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                    fdInput.setText(i + "-" + (i1 + 1) + "-" + i2);
                                }
                            }, pickerYear, pickerMonth, pickerDay);
                            datePickerDialog.show();
                        }
                    });
                    builder.setView(dialogView);
                    // Not cancelable, so the dialog closes only through Filter or Cancel.
                    builder.setCancelable(false).setPositiveButton("Filter", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The field text replaces the stored range before parsing, so the next
                            // filter dialog is prefilled with it even if the label cannot be
                            // updated.
                            toDate = tdInput.getText().toString();
                            fromDate = fdInput.getText().toString();
                            try {
                                // Both dates are parsed with the yyyy-MM-dd pattern and
                                // reformatted for display; if either fails to parse, the exception
                                // is only printed and the label keeps its old text.
                                timeTv.setText(displayFormat.format(format.parse(fromDate)) + " to " + displayFormat.format(format.parse(toDate)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            // Same query shape as ledgerUrl, built from the new range.
                            String filterUrl = "https://api.ledgerbook.example/api/Ledger?LICID=" + licenseId + "&Fromdate=" + fromDate + "&Uptodate=" + toDate + "&Acno=" + accountNumber;
                            loadLedger(filterUrl);
                        }
                    })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
            ledgerList = (RecyclerView) findViewById(com.torranex.rade.R.id.recyclerview_ledger_details);
            noDataImage = (ImageView) findViewById(com.torranex.rade.R.id.no_data_found);
            ledgerEntries = new ArrayList<>();
            ledgerList.setClickable(true);
            ledgerList.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            ledgerList.setLayoutManager(layoutManager);
            Calendar calendar1 = Calendar.getInstance();
            int currentYear = calendar1.get(Calendar.YEAR);
            Calendar calendar2 = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives 1 for January.
            int currentMonth = calendar2.get(Calendar.MONTH) + 1;
            // Financial year bounds (April to March); computed but not used
            if (currentMonth < 4) {
                // Months 1 to 3 fall in the year that began the previous April: in year Y with
                // month 2, the range is (Y-1)-04-01 to Y-03-31.
                String fiscalFrom = currentYear - 1 + "-04-01";
                String fiscalTo = currentYear + "-03-31";
            } else {
                String fiscalFrom = currentYear + "-04-01";
                String fiscalTo = currentYear + 1 + "-03-31";
            }
            // Initial load for the default one-month range.
            loadLedger(ledgerUrl);
        } else {
            setContentView(com.torranex.rade.R.layout.layout_no_connection);
            Button tryAgainButton = (Button) findViewById(com.torranex.rade.R.id.btn_tryagain);
            tryAgainButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recreating runs onCreate again, which repeats the connectivity check.
                    Ledger_details.this.recreate();
                }
            });
        }
    }

    /**
     * Shows a non-cancelable progress dialog and queues a GET for URL on a new request queue. On
     * success populateLedger receives the body; on failure the dialog is dismissed and the error
     * only logged, leaving the previous rows on screen.
     */
    private void loadLedger(String URL) {
        pDialog = new ProgressDialog(Ledger_details.this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Please Wait...");
        pDialog.show();
        Request<String> request = new StringRequest(Request.Method.GET,
                URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        populateLedger(response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                Log.d("Error", error + "");
            }
        }
        );
        RequestQueue requestQueue = Volley.newRequestQueue(Ledger_details.this);
        // 30 second timeout, no retries and a backoff multiplier of 1, so a slow server fails once
        // after 30 s.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1f));
        requestQueue.add(request);
    }

    // Draws the view into a bitmap for sharing
    private Bitmap captureView(View view, int height, int width) {

        // The bitmap uses the given width and height, which the caller takes from the scroll
        // view's child, so the whole content is drawn and not only the visible part.
        Bitmap screenshot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(screenshot);

        // The background is painted first so transparent areas come out in the view's background,
        // or in white when it has none.
        Drawable background = view.getBackground();
        if (background != null) {
            background.draw(c);
        } else {
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        return screenshot;
    }

    /**
     * Rebuilds the list and the header figures from a JSON array response.
     */
    private void populateLedger(String response) {
        // The list and sums are reset first so reloading with a new range does not add to earlier
        // totals.
        ledgerEntries.clear();
        totalCredit = 0.0;
        totalDebit = 0.0;
        openingBalance = 0.0;
        try {
            Log.d("Error", response + "");
            // Server dates arrive as MM/dd/yyyy HH:mm:ss and are shown as dd-MMM-yyyy.
            SimpleDateFormat oldFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            SimpleDateFormat newFormat = new SimpleDateFormat("dd-MMM-yyyy");
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);

                VoucherItem objVoucher = new VoucherItem();
                objVoucher.setId(jsonObject.getString("$id"));
                String openingBalanceTxt = jsonObject.getString("Opn");
                String voucherStatusTxt = jsonObject.getString("STS");
                String voucherDateTxt = jsonObject.getString("RefDate");
                Date oldDate = oldFormat.parse(voucherDateTxt);
                voucherDateTxt = newFormat.format(oldDate);
                String billNumberTxt = jsonObject.getString("Billno");
                String clearanceModeTxt = jsonObject.getString("Mode");
                String naration2Txt = jsonObject.getString("Narr2");
                String voucherTypeTxt = jsonObject.getString("VType");
                String naration1Txt = jsonObject.getString("Narr1");
                String voucherNumberTxt = jsonObject.getString("VNo");

                String drAmtTxt = jsonObject.getString("DrAmt");
                String crAmtTxt = jsonObject.getString("CrAmt");
                // Each row's credit and debit strings are parsed and summed; for example, rows
                // with Dr 50 and Dr 20 give totalDebit 70.0.
                Double cr = Double.parseDouble(crAmtTxt);
                totalCredit = totalCredit + cr.doubleValue();

                Double dr = Double.parseDouble(drAmtTxt);
                totalDebit = totalDebit + dr.doubleValue();

                // Opn is overwritten on each row, so the last row's value is used; an empty string
                // counts as 0.
                if (openingBalanceTxt.matches("")) {
                    String a = "0";
                    openingBalance = Double.parseDouble(a);
                } else {
                    openingBalance = Double.parseDouble(openingBalanceTxt);
                }
                String dateTimeTxt = jsonObject.getString("Date");
                String accNameTxt = jsonObject.getString("AccountName");
                String accCodeTxt = jsonObject.getString("AccountCode");
                // The header shows the raw Opn text of the latest row.
                opnTv.setText("Opn " + jsonObject.getString("Opn"));
                objVoucher.setOpening(openingBalanceTxt);
                objVoucher.setStatus(voucherStatusTxt);
                objVoucher.setRefDate(voucherDateTxt);
                objVoucher.setBillNo(billNumberTxt);
                objVoucher.setMode(clearanceModeTxt);
                objVoucher.setNarration2(naration2Txt);
                objVoucher.setVoucherType(voucherTypeTxt);
                objVoucher.setNarration1(naration1Txt);
                objVoucher.setVoucherNumber(voucherNumberTxt);
                objVoucher.setDrAmount(drAmtTxt);
                objVoucher.setCrAmount(crAmtTxt);
                objVoucher.setDate(dateTimeTxt);
                objVoucher.setAccountName(accNameTxt);
                objVoucher.setAccountCode(accCodeTxt);
                ledgerEntries.add(objVoucher);
                // Dismissed once a row is parsed; an empty array reaches the dismiss further below
                // instead.
                pDialog.dismiss();
            }
        } catch (JSONException e) {
            // A malformed row ends the loop; rows parsed before it stay in the list and in the
            // totals.
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        drTv.setText("Dr " + totalDebit);
        crTv.setText("Cr " + totalCredit);
        // Closing = opening + debit - credit; opening 100, debit 70 and credit 30 give 140.0,
        // shown in Double's default text form.
        Double closingBal = (openingBalance + totalDebit) - totalCredit;
        closeTv.setText(closingBal + "");
        // A new adapter is attached on each load, and the search box filters whichever adapter was
        // set last.
        ladapter = new LedgerDetailsAdapter(ledgerEntries, Ledger_details.this);
        ledgerList.setAdapter(ladapter);
        // With no rows, the list is replaced by the no-data image.
        if (ledgerEntries.isEmpty()) {
            pDialog.dismiss();
            ledgerList.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            ledgerList.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the bitmap as PNG to images/shared_image.png in the app cache, overwriting the
     * earlier file, then converts it to a content Uri through FileProvider and starts the share.
     * The Uri is returned, and it is null when writing failed.
     */
    private Uri shareBitmap(Bitmap bitmap) {
        File cachePath = new File(this.getCacheDir(), "images");
        Uri uri = null;
        try {
            cachePath.mkdirs(); // don't forget to make the directory
            FileOutputStream stream = new FileOutputStream(cachePath + "/shared_image.png"); // overwrites this image every time
            // For PNG the quality value 80 is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 80, stream);
            stream.flush();
            stream.close();
            File newFile = new File(cachePath, "shared_image.png");
            // The authority is the package name plus ".provider"; it must match a FileProvider
            // declared for the app, or getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", newFile);

        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        launchShareIntent(uri);
        return uri;
    }

    private void launchShareIntent(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the receiving app read access to the content Uri, which it could not open
        // otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/png"); //Set the MIME type
        startActivity(share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.torranex.rade.R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        MenuItem searchItem = menu.findItem(com.torranex.rade.R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
        // Both submit and each text change filter the current adapter; the null check covers a
        // menu created before the first response. Returning false keeps SearchView's default
        // handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                if (ladapter != null) ladapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (ladapter != null) ladapter.getFilter().filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == com.torranex.rade.R.id.action_search) {
            return true;
        } else if (id == com.torranex.rade.R.id.share_pdf) {
            // Captures the scroll view's child at its full size, including parts scrolled off
            // screen, then shares it.
            sharedBitmap = captureView(scroll, scroll.getChildAt(0).getHeight(), scroll.getChildAt(0).getWidth());
            shareBitmap(sharedBitmap);
            return true;
        }
        // Any other item, such as the toolbar up arrow, is treated as a back press.
        onBackPressed();
        return true;
    }


}
