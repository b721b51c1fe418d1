package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.e.e_2;
import c.d.e.h0;
import c.d.e.i0;
import c.d.e.k;
import c.d.e.l;
import c.d.e.p;
import c.d.e.z0.l2;
import c.d.e.z0.p2;
import c.d.e.z0.s3;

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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Items extends androidx.appcompat.app.e_2 {

    RecyclerView recyclerView;
    List<ItemModel> items;
    GridLayoutManager layoutManager;
    ItemAdapter adapter;
    String licId = "";
    String companyName = "";
    String url;
    String response;
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    SearchView searchView;
    ProgressDialog progressDialog;
    ImageView noDataImage;
    ImageView serverErrorImage;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;

    private void fetchItems() {
        progressDialog = new ProgressDialog(Items.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                Log.d("res_item", "" + response);
                Items.this.response = response;
                populateItems(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (error instanceof AuthFailureError) {
                    Toast.makeText(Items.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(Items.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(Items.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (error instanceof ParseError) {
                    Toast.makeText(Items.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(Items.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(stringRequest);
    }

    private void populateItems(String response) {

        try {
            Log.d("res_item", "response" + response);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ItemModel model = new ItemModel();
                model.setItemName(jsonObject.getString("INAME"));
                model.setId(jsonObject.getString("$id"));
                model.setCode(jsonObject.getString("ICODE"));
                model.setStock(jsonObject.getString("Stock"));
                model.setGroup(jsonObject.getString("IGROUP"));
                model.setCompany(jsonObject.getString("COMPANY"));
                model.setMinQty(jsonObject.getString("MINQty"));
                model.setMaxQty(jsonObject.getString("MAXQty"));
                model.setStaxRate(jsonObject.getString("STAX"));
                model.setPtax(jsonObject.getString("PTAX"));
                model.setBoxSize(jsonObject.getString("BoxSize"));
                model.setUnit(jsonObject.getString("UNIT"));
                model.setSrate(jsonObject.getString("SRATE"));
                model.setPrate(jsonObject.getString("PRATE"));
                model.setLotNo(jsonObject.getString("LOTNO"));
                model.setRate1(jsonObject.getString("RATE1"));
                model.setSName(jsonObject.getString("SName"));
                model.setItemDisc(jsonObject.getString("ItemDisc"));
                model.setRemark1(jsonObject.getString("REMARK1"));
                model.setRemark2(jsonObject.getString("REMARK2"));
                model.setRemark3(jsonObject.getString("REMARK3"));
                model.setRemark4(jsonObject.getString("REMARK4"));
                model.setRemark5(jsonObject.getString("REMARK5"));
                model.setRemark6(jsonObject.getString("REMARK6"));
                model.setBarcode(jsonObject.getString("BARCODE"));
                model.setImagePath(jsonObject.getString("IMAGEPATH"));
                model.setMrp(jsonObject.getString("MRP"));
                items.add(model);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new ItemAdapter(items, Items.this);
        recyclerView.setAdapter(adapter);
        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Items.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    public void sharePdf() {
        progressDialog = new ProgressDialog(Items.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        k document = new k(h0.a);

        //Initialize PdfWriter
        File file = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Items.pdf");
        }
        try {
            s3.h0(document, new FileOutputStream(file));
        } catch (l e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //Open the document
        document.h();

        p heading = new p(p.b_2.TIMES_ROMAN, 20, 1, e_2.e);
        i0 mainHead = new i0();
        i0 titleChunk = new i0(companyName + " - Item List", heading);
        titleChunk.X(1);
        mainHead.add(titleChunk);
        mainHead.d0(30f);

        try {
            document.e(mainHead);
        } catch (l e) {
            e.printStackTrace();
        }

        p2 table = new p2(new float[]{6, 3, 2, 1,1});
        table.G().G0(1);

        table.j("Name");
        table.j("Company Name");
        table.j("HSN");
        table.j("Cost Price");
        table.j("Sale Price");

        table.s0(1);

        l2[] theaderCell = table.S(0).f();

        for (int i = 0; i < theaderCell.length; i++) {
            theaderCell[i].T(e_2.c_4);

        }
        try {
            if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
            } else {
                JSONArray jsonArray = new JSONArray(response);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);

                    table.G().G0(0);

                    table.j(jsonObject.getString("INAME"));
                    table.j(jsonObject.getString("COMPANY"));
                    table.j(jsonObject.getString("SName"));
                    table.j(jsonObject.getString("RATE1"));
                    table.j(jsonObject.getString("PRATE"));

                    l2[] dataCell = table.S(j + 1).f();

                    e_2 backGround_color;

                    if (j % 2 == 0) {
                        backGround_color = new e_2(241, 241, 241);
                    } else {
                        backGround_color = new e_2(255, 255, 255);
                    }
                    for (int louse = 0; louse < dataCell.length; louse++) {
                        dataCell[louse].T(backGround_color);
                    }
                }
                try {
                    document.e(table);
                } catch (l e) {
                    e.printStackTrace();
                }
                document.close();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.setType("application/pdf");
                intentShare.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intentShare);
            }
        } catch (
                JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onBackPressed() {
        if (!searchView.L()) {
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
            setContentView(R.layout.activity_items);

            SharedPreferences areaSP = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licId = areaSP.getString("lic_id", "0000");
            companyName = areaSP.getString("CopmanyName", "");
            Log.d("lic", "lic: " + licId);
            url = "http://api.company.example/api/Item?LICID=" + licId + "";

            Toolbar toolbar = findViewById(R.id.toolbar);
            I(toolbar);

            androidx.appcompat.app.a_2 actionBar = B();
            actionBar.s(true);
            actionBar.w("Items");

            recyclerView = findViewById(R.id.recyclerview_item_list);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);

            items = new ArrayList<>();

            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);

            layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);

            fetchItems();
        } else {
            setContentView(R.layout.layout_no_connection);
            Button btn_tryagain = findViewById(R.id.btn_tryagain);
            btn_tryagain.setOnClickListener(new View.OnClickListener() {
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
        MenuItem menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setOnQueryTextListener(new SearchView.l() {
            @Override
            public boolean a(String newText) {
                adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean b(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //Take appropriate action for each action item click
        if (id == R.id.action_search) {
            return true;
        }
        if (id == R.id.share_pdf) {
            sharePdf();
            return true;
        }
        onBackPressed();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
