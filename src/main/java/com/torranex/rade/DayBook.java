/*
 * Checks the network once at creation; with a connection it works out a one-month date range,
 * builds the day-book URL from it and the stored licence id, and fetches it with Volley behind a
 * blocking progress dialog, otherwise it shows a retry screen. The reply becomes DayBookGroup
 * objects, each with its BookEntry list, shown through a BookAdapter; onCreate sets url, listView
 * and noDataImage before loadDayBook, since the request and the parse rely on them.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Day book for the last month up to today: one expandable row per day with its cash and bank
 * opening and closing balances, and that day's receipts and payments underneath.
 */
public class DayBook extends AppCompatActivity {

    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;

    ExpandableListView listView;
    ImageView noDataImage;
    String fromDate, toDate, licId, url = "";
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Checked only here; the try-again button recreates the activity so this check and the
        // choice of layout run again.
        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_day_book);
            final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            toDate = sdf.format(calendar.getTime());
            // toDate is today and fromDate the same day of the month one month back, both as
            // yyyy-MM-dd; Calendar clamps the day when the earlier month is shorter.
            calendar.add(Calendar.MONTH, -1);
            fromDate = sdf.format(calendar.getTime());
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            SharedPreferences app = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // Falls back to a fixed default id when the LOGIN preferences hold no lic_id, so the
            // request is still sent.
            licId = app.getString("lic_id", "0000");
            url = "https://api.example/api/daybook?LICID=" + licId + "&Fromdate=" + fromDate + "&Uptodate=" + toDate;
            ab.setTitle("Day Book");
            listView = (ExpandableListView) findViewById(R.id.expandableListView_daybook);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            loadDayBook();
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

    private void loadDayBook() {
        progressDialog = new ProgressDialog(DayBook.this);
        // Not cancelable, so the screen stays blocked until the request either answers or fails;
        // both listeners dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("res", "" + response);
                parseDayBook(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // A failure is only logged; parseDayBook is not called, so no adapter is set and
                // neither view's visibility changes.
                Log.d("Error", "" + volleyError);
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(DayBook.this);
        // 30-second timeout, no retries and a backoff multiplier of 1, so a slow server gets
        // exactly one attempt.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    private void parseDayBook(String responseJson) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        ArrayList<DayBookGroup> days = new ArrayList<>();
        try {
            JSONArray dayArray = new JSONArray(responseJson);
            for (int i = 0; i < dayArray.length(); i++) {
                JSONObject day = dayArray.getJSONObject(i);
                ArrayList<BookEntry> entries = new ArrayList<>();
                // ENTRIES is read as text and parsed into its own array, which works whether it
                // comes as a nested array or as a string holding one.
                JSONArray entryArray = new JSONArray(day.getString("ENTRIES"));
                for (int j = 0; j < entryArray.length(); j++) {
                    JSONObject jsonObject = entryArray.getJSONObject(j);
                    BookEntry entry = new BookEntry();
                    entry.setAccountName(jsonObject.getString("ACNAME"));
                    entry.setReceipt(jsonObject.getString("RECEIPT"));
                    entry.setPayment(jsonObject.getString("PAYMENT"));
                    entry.setNarration(jsonObject.getString("NARR"));
                    entries.add(entry);
                }
                // A day is added only after all its entries and its date parse, so a day that
                // fails is never half-added.
                String date = targetFormat.format(sdf.parse(day.getString("VDATE")));
                days.add(new DayBookGroup(date, day.getString("OPENING"), day.getString("CLOSING"), entries));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The adapter is set even for an empty list, and the image replaces the list only when no
        // day was parsed.
        listView.setAdapter(new BookAdapter(DayBook.this, days));
        if (days.isEmpty()) {
            listView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, acts as back.
        onBackPressed();
        return true;
    }
}
