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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MonthlyPurchase extends AppCompatActivity {

    ImageView serverErrorView;
    TextView noDataView;
    RecyclerView recyclerView;
    RecyclerView.Adapter adapter;
    LinearLayoutManager layoutManager;
    ProgressDialog progressDialog;

    List<MonthlyRecord> records;

    String licId, url;


    BarChart chart;
    c.b.a.a.d.a_2 chartData;

    ConnectivityChecker connectionChecker = new ConnectivityChecker();


    boolean connected = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();

        if (connected == true) {
            setContentView(R.layout.activity_monthly_purchase);

            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId = prefs.getString("lic_id", "0000");
            prefs.getString("CopmanyName", "");
            url = "http://api.sample.example/api/Monthlypur?LICID="+licId;
            chart = (BarChart) findViewById(R.id.graph_monthly_purchase);
            ArrayList<String> labels = new ArrayList<>();
            chart.setDescription("");
            chart.g(2000, 2000);
            chart.invalidate();
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.a_2 ab = B();
            ab.s(true);
            ab.w("Monthly Purchase");

            recyclerView = findViewById(R.id.recyclerview_purchase_monthly);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorView = findViewById(R.id.server_error);

            records = new ArrayList<>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            recyclerView.h(new androidx.recyclerview.widget.d_2(this, 1));
            layoutManager = new LinearLayoutManager(this);
            layoutManager.D2(true);
            layoutManager.E2(true);
            recyclerView.setLayoutManager(layoutManager);

            requestPurchases();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    private void requestPurchases() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        c.a.a.n<String> request = new c.a.a.w.j(0, url, new c.a.a.p.b_2<String>() {
            @Override
            public void a(String response) {
                progressDialog.dismiss();
                showPurchases(response);
            }
        }, new c.a.a.p.a_2() {
            @Override
            public void a(c.a.a.u error) {

                progressDialog.dismiss();
                // these two error kinds show the server error image instead of a toast
                if (error instanceof c.a.a.t || error instanceof c.a.a.k) {
                    serverErrorView.setVisibility(View.VISIBLE);
                } else if (error instanceof c.a.a.a_2) {
                    Toast.makeText(MonthlyPurchase.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof c.a.a.s) {
                    Toast.makeText(MonthlyPurchase.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof c.a.a.i) {
                    Toast.makeText(MonthlyPurchase.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof c.a.a.l) {
                    Toast.makeText(MonthlyPurchase.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }

            }
        });

        c.a.a.o queue = c.a.a.w.k.a(this);
        request.U(new c.a.a.d_2(30000, 0, 1.0f));
        queue.a(request);
    }

    private void showPurchases(String response) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        ArrayList<String> labels = new ArrayList<>();
        ArrayList<c.b.a.a.d.c_2> data = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);

            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);

                MonthlyRecord record = new MonthlyRecord();
                record.setYear(object.getString("Year"));
                record.setMonth(object.getString("Month"));
                record.setAmount(object.getString("Amount"));

                labels.add(object.getString("Month"));
                data.add(new c.b.a.a.d.c_2(Float.parseFloat(object.getString("Amount")), i));

                records.add(record);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new MonthlySalesAdapter(records, this);
        recyclerView.setAdapter(adapter);
        c.b.a.a.d.g<c.b.a.a.d.c_2> barDataSet = new c.b.a.a.d.b_2(data, "Month Wise Purchase");
        barDataSet.y(Color.rgb(0, 155, 0));
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(barDataSet);
        chartData = new c.b.a.a.d.a_2(labels, dataSets);
        chart.setData(chartData);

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
