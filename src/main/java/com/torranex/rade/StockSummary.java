package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stock summary: each item's stock lots and current quantity, listed with StockSummaryAdapter.
 */
public class StockSummary extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noDataView;
    ImageView serverErrorView;
    StockSummaryAdapter adapter;
    List<LabelRecord> items;

    ProgressDialog progressDialog;
    String licenseId = "";
    String summaryUrl;
    int animationResId = R.anim.layout_animation_fall_down;

    ConnectivityChecker connectionChecker = new ConnectivityChecker();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (connectionChecker.isConnected()) {
            setContentView(R.layout.activity_stock_summary);

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Stock Summary");

            SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licenseId = sharedPreferences.getString("lic_id", "0000");
            summaryUrl = "http://api.example/api/StockSummary?LICID=" + licenseId;

            recyclerView = findViewById(R.id.recyclerview_stocksummary);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorView = findViewById(R.id.server_error);
            items = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            loadSummary();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button tryAgain = findViewById(R.id.btn_tryagain);
            tryAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    recreate();
                }
            });
        }
    }

    private void loadSummary() {
        progressDialog = new ProgressDialog(StockSummary.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, summaryUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        Log.d("res", "" + response);
                        showItems(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        serverErrorView.setVisibility(View.VISIBLE);
                    }
                });
        RequestQueue requestQueue = Volley.newRequestQueue(StockSummary.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        requestQueue.add(stringRequest);
    }

    private void showItems(String response) {
        try {
            JSONArray jsonResponse = new JSONArray(response);
            for (int i = 0; i < jsonResponse.length(); i++) {
                JSONObject jsonObject = jsonResponse.getJSONObject(i);
                // the adapter shows the code as the name, the label as the lots, the kind as the quantity
                LabelRecord item = new LabelRecord();
                item.setCode(jsonObject.getString("INAME"));
                item.setLabel(jsonObject.getString("TotalBatch"));
                item.setKind(jsonObject.getString("CurrentQty"));
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new StockSummaryAdapter(items, this);
        recyclerView.setAdapter(adapter);

        if (items.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, animationResId);
            recyclerView.setLayoutAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    //Menu Option Back Button
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
