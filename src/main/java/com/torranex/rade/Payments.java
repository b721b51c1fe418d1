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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payments list; a row opens Payment_Details with the bills the payment settles.
 */
public class Payments extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean isConnected = false;
    PaymentAdapter adapter;
    int animationResId = R.anim.layout_animation_fall_down;
    ProgressDialog progressDialog;
    String responseJson, licId, url = "", companyName = "";
    private SearchView searchView;
    ImageView noDataImage, serverErrorImage;
    List<LedgerEntry> payments;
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
            setContentView(R.layout.activity_payments);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar ab = getSupportActionBar();
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle("Payments");
            SharedPreferences app = getSharedPreferences("LOGIN", 0);
            licId = app.getString("lic_id", "0000");
            companyName = app.getString("CopmanyName", "");
            url = "http://api.example/api/payments?LICID=" + licId;
            recyclerView = findViewById(R.id.recyclerview_payments);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);
            payments = new ArrayList<>();
            recyclerView.setHasFixedSize(true);
            recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            loadPayments();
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

    private void loadPayments() {
        progressDialog = new ProgressDialog(Payments.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();
        Request<String> stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                responseJson = response;
                Log.d("res", "" + response);
                showPayments(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError || volleyError instanceof NoConnectionError) {
                    serverErrorImage.setVisibility(View.VISIBLE);
                } else if (volleyError instanceof AuthFailureError) {
                    Toast.makeText(Payments.this, "server couldn't find the authenticated request.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(Payments.this, "Server is not responding.Please try Again Later", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(Payments.this, "Your device is not connected to internet.", Toast.LENGTH_LONG).show();
                } else if (volleyError instanceof ParseError) {
                    Toast.makeText(Payments.this, "Please try again after some time", Toast.LENGTH_LONG).show();
                }
            }
        });
        RequestQueue requestQueue = Volley.newRequestQueue(Payments.this);
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1f));
        requestQueue.add(stringRequest);
    }

    private void showPayments(String responseJson) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");
        payments.clear();
        try {
            JSONArray paymentList = new JSONArray(responseJson);
            for (int i = 0; i < paymentList.length(); i++) {
                JSONObject jsonObject = paymentList.getJSONObject(i);
                // each value goes to the LedgerEntry setter whose getter PaymentAdapter shows it with
                LedgerEntry payment = new LedgerEntry();
                payment.setBillDate(jsonObject.getString("PAYNO"));
                payment.setDebit(targetFormat.format(sdf.parse(jsonObject.getString("VDATE"))));
                payment.setBalance(jsonObject.getString("ACNAME"));
                payment.setCredit(jsonObject.getString("MODE"));
                payment.setRemark(jsonObject.getString("AMOUNT"));
                payment.setVoucher(jsonObject.getString("NARR"));
                payment.setType(jsonObject.getString("Details"));
                payments.add(payment);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        adapter = new PaymentAdapter(payments, Payments.this);
        recyclerView.setAdapter(adapter);
        if (payments.isEmpty()) {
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
            if (payments.isEmpty()) {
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
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/Payments.pdf");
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
        Paragraph chunk = new Paragraph(companyName + " - Payment List", titleFont);
        chunk.setAlignment(Element.ALIGN_CENTER);
        title.add(chunk);
        title.setSpacingAfter(30);
        PdfPTable table = new PdfPTable(new float[]{1, 3, 2, 1, 2, 3});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell("No.");
        table.addCell("Name");
        table.addCell("Date");
        table.addCell("Mode");
        table.addCell("Amount");
        table.addCell("Narration");
        table.setHeaderRows(1);
        for (PdfPCell cell : table.getRow(0).getCells()) {
            cell.setBackgroundColor(BaseColor.GRAY);
        }
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        for (LedgerEntry payment : payments) {
            table.addCell(payment.getBillDate());
            table.addCell(payment.getBalance());
            table.addCell(payment.getDebit());
            table.addCell(payment.getCredit());
            table.addCell(payment.getRemark());
            table.addCell(payment.getVoucher());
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
