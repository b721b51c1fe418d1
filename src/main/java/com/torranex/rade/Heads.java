package com.torranex.rade;

import android.app.ProgressDialog;
import android.app.SearchManager;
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.d.e.z0.l2;
import c.d.e.z0.p2;
import c.d.e.z0.s3;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Heads extends AppCompatActivity {

    private SearchView searchView;
    List<SalesOrder> heads;
    HeadListAdapter adapter;
    RecyclerView recyclerView;
    ProgressDialog progressDialog;
    LinearLayoutManager layoutManager;
    int layoutAnimationId;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    String licId = "", url, jsonResponse, companyName = "";
    ImageView noDataImage, serverErrorImage;

    private void fetchHeads(){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        c.a.a.w.j request = new c.a.a.w.j(0, url,
                new c.a.a.p.b_2<String>() {
                    @Override
                    public void a(String response) {
                        progressDialog.dismiss();
                        Log.d("res", "" + response);
                        jsonResponse = response;
                        showHeads(response);

                    }
                },
                new c.a.a.p.a_2() {
                    @Override
                    public void a(c.a.a.u error) {
                        progressDialog.dismiss();
                        if (error instanceof c.a.a.t || error instanceof c.a.a.k) {
                            serverErrorImage.setVisibility(View.VISIBLE);
                        } else if (error instanceof c.a.a.a_2) {
                            Toast.makeText(Heads.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof c.a.a.s) {
                            Toast.makeText(Heads.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                        } else if (error instanceof c.a.a.i) {
                            Toast.makeText(Heads.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                        } else if (error instanceof c.a.a.l) {
                            Toast.makeText(Heads.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                        }
                    }
                });

        c.a.a.o queue = c.a.a.w.k.a(Heads.this); //creates new RequestQueue
        request.U(new c.a.a.d_2(30000,0,1));//sets a retry policy
        queue.a(request); // Add the request to the RequestQueue.
    }

    private void showHeads(String response){
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                SalesOrder head = new SalesOrder();
                head.setHeadName(jo.getString("ACNAME"));
                head.setMobile(jo.getString("MNO"));
                head.setId(jo.getString("$id"));
                head.setArea(jo.getString("AREA"));
                head.setHeadCode(jo.getString("ACNO"));
                head.setEmail(jo.getString("EMAIL"));
                head.setPhone(jo.getString("PHNO"));
                head.setAddress1(jo.getString("ADD1"));
                head.setAddress2(jo.getString("ADD2"));
                head.setDebit(jo.getString("DR"));
                head.setAddress3(jo.getString("ADD3"));
                head.setCredit(jo.getString("CR"));
                head.setRemark(jo.getString("REMARK"));
                head.setGroupName(jo.getString("GNAME"));
                head.setSName(jo.getString("SName"));
                head.setBankAccountNo(jo.getString("ACCOUNTNO"));
                head.setIfsc(jo.getString("IFSC"));
                head.setBranch(jo.getString("BRANCH"));
                head.setCardId(jo.getString("CARDID"));
                head.setServiceCharges(jo.getString("SERVICESCHARGES"));
                head.setRegistrationType(jo.getString("RegistationType"));
                heads.add(head);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        adapter = new HeadListAdapter(heads, Heads.this);
        recyclerView.setAdapter(adapter);

        if (heads.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Heads.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    public void sharePdf() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        c.d.e.k doc = new c.d.e.k(c.d.e.h0.a);
        File myFile = null;
        if (Build.VERSION.SDK_INT >= 19) {
            myFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Heads.pdf");
        }

        try {
            s3.h0(doc, new FileOutputStream(myFile));
        } catch (c.d.e.l e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        doc.h();
        c.d.e.p title_font = new c.d.e.p(c.d.e.p.b_2.TIMES_ROMAN, 20, 1, c.d.e.e_2.e);
        c.d.e.i0 p = new c.d.e.i0();
        c.d.e.i0 p1 = new c.d.e.i0(companyName + " - Heads List", title_font);
        p1.X(1);
        p.add(p1);
        p.d0(30);

        try {
            doc.e(p);
        } catch (c.d.e.l e) {
            e.printStackTrace();
        }

        float[] columnWidths = new float[]{3f, 2f, 3f, 3f};
        p2 table = new p2(columnWidths);

        //setting table headers
        table.G().G0(1);
        table.j("Name");

        table.j("Number");
        table.j("Email-ID");
        table.j("Area");

        table.s0(1);

        l2[] cells = table.S(0).f();
        for (int j = 0; j < cells.length; j++) {
            cells[j].T(c.d.e.e_2.c_4);
        }


        try {
            JSONArray jsonArray = new JSONArray(jsonResponse);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jo = jsonArray.getJSONObject(i);
                table.G().G0(0);
                table.j(jo.getString("ACNAME")); //head_name
                table.j(jo.getString("MNO")); //head mobile
                table.j(jo.getString("EMAIL")); //head email
                table.j(jo.getString("AREA")); //head area

                l2[] cells2 = table.S((i + 1)).f();
                c.d.e.e_2 color;
                if (i % 2 == 0) {
                    color = new c.d.e.e_2(0xF1, 0xF1, 0xF1);
                } else {
                    color = new c.d.e.e_2(0xFF, 0xFF, 0xFF);
                }
                for (int j = 0; j < cells2.length; j++) {
                    cells2[j].T(color);
                }
            }

            try {
                doc.e(table);
            } catch (c.d.e.l e) {
                e.printStackTrace();
            }
            doc.close();

            progressDialog.dismiss();
            Toast.makeText(this.getApplicationContext(), "PDF Downloaded Successfully",
                    Toast.LENGTH_SHORT).show();

            Uri path = FileProvider.getUriForFile(this.getApplicationContext(),
                    this.getApplicationContext().getPackageName() + ".provider",  myFile);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setType("application/pdf");
            share.putExtra(Intent.EXTRA_STREAM, path);
            startActivity(share);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (!searchView.L()) {
            // search view expanded: collapse it
            searchView.setIconified(true);
        } else {
            // search view collapsed: leave the activity
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_heads);
            SharedPreferences preferences = getSharedPreferences("LOGIN", MODE_PRIVATE);
            licId  = preferences.getString("lic_id", "0000");
            companyName = preferences.getString("CopmanyName", "");
            url = "http://data-api.example/api/head?LICID=" + licId;



            layoutAnimationId = R.anim.layout_animation_fall_down;

            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.s(true);
            actionBar.w("Heads");

            recyclerView = (RecyclerView) findViewById(R.id.recyclerview_head_list);
            noDataImage = (ImageView) findViewById(R.id.no_data_found);
            serverErrorImage = (ImageView) findViewById(R.id.server_error);
            heads = new ArrayList<SalesOrder>();
            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(Heads.this);
            recyclerView.setLayoutManager(layoutManager);
            fetchHeads();

        } else {
            setContentView(R.layout.layout_no_connection);
            Button reloadButton = (Button) findViewById(R.id.btn_tryagain);
            // handling click event listener
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recreate();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem item = menu.findItem(R.id.action_search);
        searchView = (SearchView) item.getActionView();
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_search) {

            return true;
        }

        if (id == R.id.share_pdf) {
            if (heads.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            sharePdf();
            return true;
        }
        onBackPressed();
        return true;
    }

}
