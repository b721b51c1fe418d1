/*
 * Runs a single-request list screen whose subclass supplies layout, list id, title, URL, row
 * parsing and adapter. onCreate checks connectivity once. If there is a connection, it builds the
 * toolbar and list and calls load. load issues one GET behind a modal dialog, and show parses the
 * reply into rows, creates the adapter and toggles between the list and the no-data view. The
 * search menu, created separately, filters through that adapter once it exists. Back first
 * collapses an open search.
 */
package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.Filterable;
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
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The frame of the plain list screens (Brands, Categories, Customers, Suppliers, Receipts, ...): without a
 * connection layout_no_connection with its try-again button; else the toolbar (home as up, the title), one
 * GET of the screen's url (built from the LOGIN lic_id) behind a ProgressDialog, each object of the JSON
 * array turned into a row, the adapter set, no-data image or the list's fall-down animation, search through
 * the adapter's filter (menu_search), back collapsing the search first. A screen gives what differs.
 */
public abstract class ListScreen<T, A extends RecyclerView.Adapter<?> & Filterable> extends AppCompatActivity {

    /**
     * Null until onCreateOptionsMenu runs; onBackPressed checks it for that reason.
     */
    private SearchView searchView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    /**
     * Filled by show from the response; the adapter receives this same list.
     */
    List<T> rows;
    /**
     * Stays null until a successful response reaches show, so search calls check it.
     */
    A adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    View noDataView, serverErrorImage;

    protected abstract int layoutId();

    protected abstract int listId();

    protected abstract String title();

    protected abstract String url(String licId);

    /**
     * Called once per JSON object. A JSONException or ParseException ends parsing for the whole
     * response.
     */
    protected abstract T toRow(JSONObject jsonObject) throws JSONException, ParseException;

    protected abstract A makeAdapter(List<T> rows);

    /** Extras of the list before it gets its layout manager (clickable, dividers, order); none by default. */
    protected void setUpList(LinearLayoutManager layoutManager) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is checked only here. The try-again button recreates the activity so the
        // check runs again.
        if (connectionChecker.isConnected()) {
            setContentView(layoutId());
            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            // "0000" is passed to url when no lic_id is stored under LOGIN.
            String url = url(preferences.getString("lic_id", "0000"));

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title());

            recyclerView = findViewById(listId());
            noDataView = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            rows = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // The hook runs before the manager is attached, so a subclass can set options such as
            // reverse order first.
            setUpList(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
            load(url);
        } else {
            setContentView(R.layout.layout_no_connection);
            Button reloadButton = findViewById(R.id.btn_tryagain);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }

    private void load(String url) {
        progressDialog = new ProgressDialog(this);
        // The dialog can't be dismissed by the user; both the success and error listeners dismiss
        // it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("res", "" + response);
                show(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // NoConnectionError is tested before NetworkError because Volley's
                // NoConnectionError extends NetworkError; swapping the order would send it to the
                // toast branch. An error of any type not listed only closes the dialog.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(ListScreen.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(ListScreen.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(ListScreen.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(ListScreen.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        // A new request queue is created on each load.
        RequestQueue queue = Volley.newRequestQueue(this);
        // 30000 ms timeout, 0 retries and backoff multiplier 1: one attempt that fails after 30
        // seconds without a reply.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1));
        queue.add(request);
    }

    private void show(String response) {
        try {
            // A non-array reply throws here and leaves rows empty, which shows the no-data view.
            // If the third object fails toRow, the first two rows are still shown.
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                rows.add(toRow(jsonArray.getJSONObject(i)));
            }
        } catch (JSONException | ParseException e) {
            e.printStackTrace();
        }

        // The adapter is built even on failure, so search works on whatever rows were parsed.
        adapter = makeAdapter(rows);
        recyclerView.setAdapter(adapter);
        if (rows.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            // The fall-down animation is set only when rows exist.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // With the search field expanded, back only collapses it; the next back leaves the screen.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // The filter runs on submit and on every text change. Returning false lets
                // SearchView do its default handling too.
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
        // The search item is consumed here so its expansion is not treated as back; any other
        // item, such as the home arrow, goes back.
        if (item.getItemId() == R.id.action_search) {
            return true;
        }
        onBackPressed();
        return true;
    }
}
