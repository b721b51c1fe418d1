/*
 * Lists the bills one payment settles, parsed from the JSON array string in the "details" intent
 * extra; no HTTP request is made. onCreate checks connectivity, builds the toolbar and list, then
 * calls showDetails. showDetails turns each array object into a LedgerEntry, reformatting the bill
 * date, and shows the list or the no-data image. Without a connection, a try-again button
 * recreates the activity.
 */
package com.torranex.rade;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The bills one payment settles, from the extra "details" (the payment's JSON array); no HTTP.
 */
public class Payment_Details extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    String detailsJson;
    RecyclerView recyclerView;
    /**
     * Filled only by showDetails and handed to PaymentDetailAdapter as the same list.
     */
    List<LedgerEntry> details;
    ImageView noDataImage;
    LinearLayoutManager layoutManager;
    RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_payment_details);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Payment Details");
            details = new ArrayList<>();
            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_payment_details);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            // The payment's bill rows as a JSON array string, parsed below.
            detailsJson = getIntent().getStringExtra("details");
            Log.d("details", "" + detailsJson);
            showDetails(detailsJson);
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

    private void showDetails(String detailsJson) {
        // Reads month/day/year with a 24-hour time and writes day, abbreviated month name and
        // four-digit year. Both use the default locale, so the month name follows the device
        // language.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            JSONArray detailsArray = new JSONArray(detailsJson);
            for (int j = 0; j < detailsArray.length(); j++) {
                JSONObject jsonObject = detailsArray.getJSONObject(j);
                // each value goes to the LedgerEntry setter whose getter PaymentDetailAdapter shows
                LedgerEntry bill = new LedgerEntry();
                // BILLNO goes to ledgerCode, the formatted BILLDATE to debit, BAMT to accountName
                // and PAYAMT to billNo.
                bill.setLedgerCode(jsonObject.getString("BILLNO"));
                // A date not matching MM/dd/yyyy HH:mm:ss throws ParseException here.
                bill.setDebit(targetFormat.format(sdf.parse(jsonObject.getString("BILLDATE"))));
                bill.setAccountName(jsonObject.getString("BAMT"));
                bill.setBillNo(jsonObject.getString("PAYAMT"));
                details.add(bill);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new PaymentDetailAdapter(details, Payment_Details.this);
        recyclerView.setAdapter(adapter);
        // No bills, as after a failure on the first object, shows the no-data image in place of
        // the list.
        if (details.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the home arrow, acts as back.
        onBackPressed();
        return true;
    }
}
