/*
 * Screen that fetches the line details of one purchase-return or sales-return bill and lists them
 * with search. onCreate reads the licence id from preferences and the bill number and mode from
 * the Intent, builds the GET URL and calls fetchBills. fetchBills shows a blocking progress dialog
 * and queues a single-attempt Volley request. On success parseBills turns the JSON array into
 * DetailItems and only then creates the adapter. Until that happens adapter is null, which is why
 * the search listeners check for it.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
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
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class view_item_detail extends AppCompatActivity {

    /**
     * Comes from the LOGIN preferences and falls back to "0000" when no lic_id is stored.
     */
    String licId;
    String url;
    DetailAdapter adapter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ArrayList<DetailItem> bills;

    ProgressDialog progressDialog;

    private SearchView searchView;

    /**
     * The first back press collapses an open search field, and only a press with search closed
     * leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (!searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_item_detail);

        SharedPreferences sharedPreferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
        licId = sharedPreferences.getString("lic_id", "0000");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);



        Intent intent = getIntent();
        // VAl selects the mode and must be present, because a null value throws at the matches
        // call below.
        String flag = intent.getStringExtra("VAl");
        String billno = intent.getStringExtra("pr_billno");

        // The pattern has no regex metacharacters, so matches acts as an exact, case-sensitive
        // comparison; any other value, such as "pur_ret", selects sales return.
        if (flag.matches("Pur_ret")){
            ab.setTitle("Purchase return");
            // licId and billno are joined into the query string as given, without URL encoding.
            url="https://billing-api.example/api/Purbill?LICID="+licId+"&Billno="+billno;
        }else{
            ab.setTitle("Sales return");

            url = "https://billing-api.example/api/Salebill?LICID=" + licId +"&Billno="+ billno;
        }

        ScrollView scrollv = findViewById(R.id.ScrollView01);


        bills = new ArrayList<>();
        recyclerView = findViewById(R.id.ciewlistitemdetail);
        recyclerView.setClickable(true);




        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        fetchBills();
    }

    /**
     * Starts the download. The dialog it shows cannot be cancelled by the user and is dismissed
     * only in parseBills or in the error listener.
     */
    private void fetchBills() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);        //set false to stop when touch side of dialog
        progressDialog.setMessage("Please Wait...");   //show a message
        progressDialog.show();

        HashMap<String, String> params = new HashMap<String, String>();
        // Built from an empty map, so it is an empty JSON object.
        JSONObject jsonObject = new JSONObject(params);
        Log.d("jsonjson", "" + jsonObject);

        // The success listener hands the array to parseBills, which dismisses the dialog before
        // parsing.
        Request<JSONArray> request = new JsonArrayRequest(Request.Method.GET, url, jsonObject, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                parseBills(response);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismissed first, so the dialog closes for every error type, including ones that
                // match none of the branches below and show no message.
                progressDialog.dismiss();
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof NoConnectionError) {
                    Toast.makeText(getApplicationContext(), "Server is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(getApplicationContext(), "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(getApplicationContext(), "Parse Error (because of invalid json or xml).", Toast.LENGTH_LONG).show();
                }
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() {
                HashMap < String, String > headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // A new queue is created for each call.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        int socketTimeout = 30000;//30 seconds
        // 30000 ms timeout, 0 retries and backoff multiplier 1.0 give exactly one attempt, which
        // fails after 30 seconds with no reply.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 0, 1.0f);
        request.setRetryPolicy(policy);
        queue.add(request);
    }

    private void parseBills(JSONArray response) {
        progressDialog.dismiss();

        Log.d("jsonjson", "" + response);
        try {

            // An empty array skips the loop but still falls through to create an empty adapter.
            if (response.length() > 0) {
                for (int i = 0; i < response.length(); i++) {

                    JSONObject jsonObject = response.getJSONObject(i);
                    DetailItem bill = new DetailItem();

                    // getString throws if a key is missing. The loop then stops, the half-filled
                    // item is dropped, and bills keeps only the items added before it.
                    bill.setBillNo(jsonObject.getString("BILLNO"));
                        bill.setVoucherDate(jsonObject.getString("VDATE"));
                        bill.setAccountName(jsonObject.getString("ACNAME"));
                        bill.setRefNo(jsonObject.getString("REFNO"));
                        bill.setRefDate(jsonObject.getString("REFDATE"));
                        bill.setFreight(jsonObject.getString("FRIGHT"));
                        bill.setCgstAmount(jsonObject.getString("CGSTAMT"));
                        bill.setSgstAmount(jsonObject.getString("SGSTAMT"));
                        bill.setIgstAmount(jsonObject.getString("IGSTAMT"));
                        bill.setServiceCharge(jsonObject.getString("SCHARGE"));
                        bill.setBillAmount(jsonObject.getString("BAMT"));

                    bills.add(bill);
                }

            }
        } catch (JSONException e) {
            // The error is only printed, and execution continues to show whatever was parsed.
            e.printStackTrace();
        }

        // The adapter is created here, after the data arrives, so search requests made before this
        // point are ignored by the null checks below.
        adapter = new DetailAdapter(this, bills);
        recyclerView.setAdapter(adapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView =
                (SearchView) menu.findItem(R.id.action_search).getActionView();

        // filter the list as the query changes or is submitted
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Skips filtering while the response has not yet arrived.
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                // Returning false lets SearchView also run its own default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }
        });

        return true;


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Search and share_pdf are consumed here with no action of their own.
        if (id == R.id.action_search) {
            return true;
        } else if (id == R.id.share_pdf) {
            return true;

        }
        // Any other item, such as the toolbar's up arrow, acts like back, which closes an open
        // search before leaving.
        onBackPressed();
        return true;
    }
}
