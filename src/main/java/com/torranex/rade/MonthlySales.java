/*
 * Loads this license's monthly sales totals from a web API and presents them as a list and a bar
 * chart. When the connectivity checker reports a connection, onCreate reads the license id from
 * the "LOGIN" preferences, forms the URL, configures the chart, toolbar and list, and calls
 * requestSales. requestSales issues one Volley GET behind a non-cancelable dialog and passes the
 * body to showSales. showSales turns each JSON object into a MonthlyRecord and a bar entry, then
 * binds both views. With no connection, a retry layout appears and its button recreates the
 * activity.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlySales extends AppCompatActivity {


    ImageView serverErrorView;
    TextView noDataView;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;

    /**
     * Starts empty in onCreate and receives every parsed record in showSales; the adapter shows
     * this same list.
     */
    List<MonthlyRecord> records;

    String licId, url;

    ConnectivityChecker connectionChecker = new ConnectivityChecker();


    /**
     * Decides in onCreate whether the sales layout or the no-connection layout is inflated.
     */
    boolean connected = false;


    BarChart chart;
    BarData chartData;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_monthly_sales);
            chart = (BarChart) findViewById(R.id.graph_monthly_sale);

            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // "0000" is used when no license id is stored and is sent in the query as is.
            licId = prefs.getString("lic_id", "0000");
            // A stored id of 123 yields a URL ending in LICID=123.
            url = "https://api.sample.example/api/MonthlySale?LICID=" + licId;

            ArrayList<String> labels = new ArrayList<>();

            chart.setDescription("");
            // The 2000 ms animation starts before any data exists; showSales later attaches the
            // data.
            chart.animateXY(2000, 2000);
            chart.invalidate();

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Monthly Sales");

            recyclerView = findViewById(R.id.recyclerview_sales_monthly);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorView = findViewById(R.id.server_error);

            records = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setReverseLayout(true);
            // With reverse layout and stack-from-end, rows are drawn from the bottom, so the last
            // record of the response sits at the top.
            layoutManager.setStackFromEnd(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(layoutManager);

            // Called last so the list, no-data view and error image are already found when the
            // callbacks use them.
            requestSales();

        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-runs onCreate, which checks connectivity again and chooses the layout
                    // anew.
                    recreate();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the toolbar up arrow included, acts as the back key.
        onBackPressed();
        return true;
    }

    /**
     * Sends the GET behind a dialog that both callbacks close. A success passes the raw body to
     * showSales; a failure is reported according to its Volley error type.
     */
    private void requestSales() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Request<String> request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                showSales(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Closed for every error; error types not listed below produce no message.
                progressDialog.dismiss();
                // these two error kinds show the server error image instead of a toast
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorView.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(MonthlySales.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(MonthlySales.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(MonthlySales.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(MonthlySales.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }

            }
        });

        // A new queue is created per call; requestSales runs once for each onCreate.
        RequestQueue queue = Volley.newRequestQueue(this);
        // 30-second timeout and no retries, so the multiplier of 1.0 has no effect and a timeout
        // is reported once.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(request);
    }

    /**
     * Reads a JSON array of objects carrying string "Year", "Month" and "Amount" into records,
     * chart labels and bar entries. It then attaches the adapter and chart and toggles the list
     * against the no-data view.
     */
    private void showSales(String response) {
        // Replaces the dialog already dismissed by requestSales; the first loop pass closes it, or
        // the empty check does when nothing is parsed.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<BarEntry> data = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                MonthlyRecord record = new MonthlyRecord();
                record.setYear(object.getString("Year"));
                record.setMonth(object.getString("Month"));
                record.setAmount(object.getString("Amount"));

                labels.add(object.getString("Month"));
                // Entry i uses array position i as its x index, lining it up with labels. For
                // example, amounts "300" and "450.75" give entries (300, 0) and (450.75, 1).
                data.add(new BarEntry(Float.parseFloat(object.getString("Amount")), i));

                records.add(record);
                progressDialog.dismiss();
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }

        // The adapter gets the same records list the loop filled.
        adapter = new MonthlySalesAdapter(records, this);
        recyclerView.setAdapter(adapter);

        DataSet<BarEntry> barDataSet = new BarDataSet(data, "Month Wise Sales");
        barDataSet.setColor(Color.rgb(0, 155, 0));
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        chartData = new BarData(labels, dataSets);
        chart.setData(chartData);

        // The no-data view is shown when nothing was parsed, either because the array was empty or
        // because parsing failed on the first object.
        if (records.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }

    }

}
