package com.torranex.rade;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trial balance as of today: each account's opening, Dr, Cr and closing (OPNAmt + DRAmt - CRAmt).
 */
public class TrialBalance extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    TrailBalanceAdapter adapter;
    int animationResId = R.anim.layout_animation_fall_down;
    ProgressDialog progressDialog;
    String responseJson, licId, url = "", companyName = "";
    private SearchView searchView;
    ImageView noDataImage, serverErrorImage;
    List<ReportRow2> rows;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;

    @Override
    public void onBackPressed() {
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
        } else super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = connectionChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_trial_balance);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Trial Balance");
            SharedPreferences app = getSharedPreferences("LOGIN", 0);
            licId = app.getString("lic_id", "0000");
            companyName = app.getString("CopmanyName", "");
            url = "http://api.example/api/trailbalance?LICID=" + licId + "&uptodate="
                    + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
            recyclerView = findViewById(R.id.recyclerview_trial_balance);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            rows = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            loadTrialBalance();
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

    private void loadTrialBalance() {
        progressDialog = new ProgressDialog(TrialBalance.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                responseJson = response;
                Log.d("res", "" + response);
                showTrialBalance(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(TrialBalance.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(TrialBalance.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(TrialBalance.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(TrialBalance.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(TrialBalance.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    private void showTrialBalance(String responseJson) {
        rows.clear();
        try {
            JSONArray rowList = new JSONArray(responseJson);
            for (int i = 0; i < rowList.length(); i++) {
                JSONObject jsonObject = rowList.getJSONObject(i);
                // TrailBalanceAdapter shows the opening from billNo, the closing from amount, Dr from
                // date and Cr from remark
                ReportRow2 row = new ReportRow2();
                row.setName(jsonObject.getString("ACNAME"));
                row.setBillNo(jsonObject.getString("OPNAmt"));
                row.setAmount(jsonObject.getString("Closing"));
                row.setDate(jsonObject.getString("DRAmt"));
                row.setRemark(jsonObject.getString("CRAmt"));
                rows.add(row);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter = new TrailBalanceAdapter(rows, TrialBalance.this);
        recyclerView.setAdapter(adapter);
        if (rows.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(this, animationResId);
            recyclerView.setLayoutAnimation(animation);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchItem.getActionView();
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
        } else if (id == R.id.share_pdf) {
            if (rows.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            }
            exportPdf();
            return true;
        }
        onBackPressed();
        return true;
    }

    public void exportPdf() {
        Document document = new Document(PageSize.A4);
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/TrialBalance.pdf");
        try {
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        document.open();
        Font titleFont = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph title = new Paragraph();
        Paragraph chunk = new Paragraph(companyName + " - Trial Balance", titleFont);
        chunk.setAlignment(Element.ALIGN_CENTER);
        title.add(chunk);
        title.setSpacingAfter(30);
        PdfPTable table = new PdfPTable(new float[]{3, 2, 2, 2, 2});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("Name");
        table.addCell("Opening");
        table.addCell("Dr Amt");
        table.addCell("Cr Amt");
        table.addCell("Closing");
        table.setHeaderRows(1);
        for (PdfPCell cell : table.getRow(0).getCells()) {
            cell.setBackgroundColor(BaseColor.GRAY);
        }
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        for (ReportRow2 row : rows) {
            table.addCell(row.getName());
            table.addCell(row.getBillNo());
            table.addCell(row.getDate());
            table.addCell(row.getRemark());
            table.addCell(row.getAmount());
        }
        try {
            document.add(title);
            document.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        document.close();
        Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("application/pdf");
        share.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(share);
    }
}
