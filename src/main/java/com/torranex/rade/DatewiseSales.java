package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales per day (number of bills and their amount), with search over the loaded list.
 */
public class DatewiseSales extends AppCompatActivity {
    RecyclerView recyclerView;
    TextView noDataView;
    ImageView serverErrorImage;
    ProgressDialog progressDialog;
    SalesAdapter2 adapter;
    List<SaleRecord> days;
    private SearchView searchView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    String url, licId, responseJson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_datewise_sales);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Date Wise Sales");

            SharedPreferences prefs = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId = prefs.getString("lic_id", "0000");
            url = "http://api.example/api/datewisesale?LICID=" + licId;

            recyclerView = findViewById(R.id.recyclerview_datewise_sales);
            noDataView = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            days = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            fetchSales();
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

    private void fetchSales() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                responseJson = response;
                showSales(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(DatewiseSales.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(DatewiseSales.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(DatewiseSales.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(DatewiseSales.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestQueue queue = Volley.newRequestQueue(this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        queue.add(stringRequest);
    }

    private void showSales(String response) {
        SimpleDateFormat serverFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat shownFormat = new SimpleDateFormat("dd-MMM-yyyy");
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SaleRecord day = new SaleRecord();
                day.setDate(shownFormat.format(serverFormat.parse(jsonObject.getString("VDATE"))));
                day.setBillNo(jsonObject.getString("Bills"));
                day.setAmount(jsonObject.getString("Amount"));
                days.add(day);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new SalesAdapter2(days, this);
        recyclerView.setAdapter(adapter);

        if (days.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {
            return true;
        }
        onBackPressed();
        return true;
    }
}
