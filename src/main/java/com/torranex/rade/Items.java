/*
 * Shows an inventory item list fetched as a JSON array from a web endpoint, and lets the user
 * filter it or export it as a shared PDF. onCreate checks connectivity, reads the license id and
 * company name from the "LOGIN" preferences, builds the request URL and a grid, then calls
 * fetchItems. The success callback of fetchItems stores the raw body in the response field and
 * hands it to populateItems, which maps each element to an ItemModel and binds an ItemAdapter.
 * sharePdf later re-parses that stored body, not the model list, so it depends on a fetch having
 * succeeded. Once the adapter exists, the search view filters through it.
 */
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

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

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

public class Items extends androidx.appcompat.app.AppCompatActivity {

    RecyclerView recyclerView;
    List<ItemModel> items;
    GridLayoutManager layoutManager;
    ItemAdapter adapter;
    /**
     * Set in onCreate from the LOGIN preferences, where a missing key falls back to "0000"; it
     * becomes the LICID query parameter of url.
     */
    String licId = "";
    String companyName = "";
    String url;
    /**
     * Raw JSON body of the last successful fetch; stays null until onResponse runs, which sharePdf
     * checks before building rows.
     */
    String response;
    int layoutAnimationId = R.anim.layout_animation_fall_down;
    SearchView searchView;
    ProgressDialog progressDialog;
    ImageView noDataImage;
    ImageView serverErrorImage;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    /**
     * Result of the connectivity check in onCreate, which picks between the list layout and the
     * retry screen.
     */
    boolean connected = false;

    /**
     * Shows a non-cancelable progress dialog, then queues one GET to url; both callbacks dismiss
     * that dialog before doing anything else, so it never outlives the request.
     */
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
                // Cached before parsing so sharePdf can rebuild the table later without another
                // request, and so it is set even if parsing throws.
                Items.this.response = response;
                populateItems(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Timeout and no-connection failures show the server-error image rather than a
                // toast; NoConnectionError is tested here first because in Volley it extends
                // NetworkError and would otherwise reach the NetworkError branch. An error of any
                // other type shows nothing.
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
        // A new queue is created on each call; the request is added only after its retry policy is
        // set.
        RequestQueue requestQueue = Volley.newRequestQueue(Items.this);
        // 30 000 ms timeout, 0 retries, backoff multiplier 1.0: exactly one attempt, so a server
        // slower than 30 seconds goes straight to the TimeoutError branch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                0,
                1.0f));
        requestQueue.add(stringRequest);
    }

    /**
     * Parses the body as a JSON array and appends one ItemModel per element to items, then binds a
     * fresh ItemAdapter and switches between the list and the no-data image. getString throws
     * JSONException on a missing key, which ends the loop; rows added before it stay and are still
     * shown. A body that is not an array, or an empty array, leaves nothing added, so the no-data
     * image appears.
     */
    private void populateItems(String response) {

        try {
            Log.d("res_item", "response" + response);
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ItemModel model = new ItemModel();
                model.setItemName(jsonObject.getString("INAME"));
                // The "$id" property of each element becomes the model id.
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
                // items is appended to, not replaced, so each call adds to whatever is already in
                // it.
                items.add(model);
                progressDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is created even when items is empty, so from here on the search listener's
        // null check passes.
        adapter = new ItemAdapter(items, Items.this);
        recyclerView.setAdapter(adapter);
        if (items.isEmpty()) {
            progressDialog.dismiss();
            recyclerView.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            // The fall-down layout animation is attached only when there are rows to animate.
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(Items.this, layoutAnimationId);
            recyclerView.setLayoutAnimation(controller);
            recyclerView.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes Items.pdf to the app's external Documents directory, with a title and a five-column
     * table, then sends it with an ACTION_SEND intent carrying a FileProvider content URI. Rows
     * come from re-parsing the cached response, so the PDF holds every fetched item regardless of
     * the current search filter.
     */
    public void sharePdf() {
        progressDialog = new ProgressDialog(Items.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        progressDialog.show();

        Document document = new Document(PageSize.A4);

        //Initialize PdfWriter
        File file = null;
        // DIRECTORY_DOCUMENTS exists from API 19 (KitKat), so the path is built only there and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/" + "Items.pdf");
        }
        try {
            // The writer must be bound to the document before document.open(), so that everything
            // added afterwards goes into the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //Open the document
        document.open();

        Font heading = new Font(Font.FontFamily.TIMES_ROMAN, 20, Font.BOLD, BaseColor.BLACK);
        Paragraph mainHead = new Paragraph();
        // The title joins the stored company name with a fixed suffix; an empty name gives " -
        // Item List".
        Paragraph title = new Paragraph(companyName + " - Item List", heading);
        title.setAlignment(Element.ALIGN_CENTER);
        mainHead.add(title);
        mainHead.setSpacingAfter(30f);

        try {
            document.add(mainHead);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // Relative widths 6:3:2:1:1 across five columns sum to 13, so the name column takes 6/13
        // of the table width and each price column 1/13.
        PdfPTable table = new PdfPTable(new float[]{6, 3, 2, 1,1});
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);

        // Header order must match the per-row addCell order below: INAME, COMPANY, SName, RATE1,
        // PRATE.
        table.addCell("Name");
        table.addCell("Company Name");
        table.addCell("HSN");
        table.addCell("Cost Price");
        table.addCell("Sale Price");

        // Declaring one header row makes iText repeat it at the top of each page the table spans.
        table.setHeaderRows(1);

        // Row 0 is the header just added; its five cells are shaded gray.
        PdfPCell[] headerCells = table.getRow(0).getCells();

        for (int i = 0; i < headerCells.length; i++) {
            headerCells[i].setBackgroundColor(BaseColor.GRAY);

        }
        try {
            // A null response means no fetch has succeeded yet, so the dialog is closed and no
            // table is built or shared.
            if (response == null) {
                progressDialog.dismiss();
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
            } else {
                JSONArray jsonArray = new JSONArray(response);
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(j);

                    // Data cells are left-aligned; the header cells were already created with the
                    // centered default.
                    table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);

                    table.addCell(jsonObject.getString("INAME"));
                    table.addCell(jsonObject.getString("COMPANY"));
                    table.addCell(jsonObject.getString("SName"));
                    table.addCell(jsonObject.getString("RATE1"));
                    table.addCell(jsonObject.getString("PRATE"));

                    // Data record j sits at table row j + 1 because row 0 is the header; e.g. the
                    // third record (j = 2) is row 3.
                    PdfPCell[] dataCell = table.getRow(j + 1).getCells();

                    BaseColor rowColor;

                    // Even j gets light gray (241, 241, 241) and odd j gets white: j = 0 gray, j =
                    // 1 white, j = 2 gray.
                    if (j % 2 == 0) {
                        rowColor = new BaseColor(241, 241, 241);
                    } else {
                        rowColor = BaseColor.WHITE;
                    }
                    for (int k = 0; k < dataCell.length; k++) {
                        dataCell[k].setBackgroundColor(rowColor);
                    }
                }
                try {
                    document.add(table);
                } catch (DocumentException e) {
                    e.printStackTrace();
                }
                // Closing flushes the PDF to disk; it has to happen before the file is handed to
                // another app.
                document.close();
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), "PDF Downloaded Successfully", Toast.LENGTH_SHORT).show();
                // The authority is the package name plus ".provider" and has to match a
                // FileProvider declared by the app; the content URI lets the receiving app read
                // the file.
                Uri uri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                Intent intentShare = new Intent();
                intentShare.setAction(Intent.ACTION_SEND);
                intentShare.setType("application/pdf");
                intentShare.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(intentShare);
            }
        } catch (
                JSONException e) {
            // A JSONException from any record skips the rest of the branch, so no table is added
            // and nothing is shared; only the dialog is closed.
            e.printStackTrace();
            progressDialog.dismiss();
        }


    }

    @Override
    public void onBackPressed() {
        // Back first collapses an expanded search view, and only a later press leaves the
        // activity; searchView is null until the options menu is built, hence the null check.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setIconified(true);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retry button's recreate() reruns onCreate, and with it this check.
        connected = connectionChecker.isConnected();

        if (connected) {
            setContentView(R.layout.activity_items);

            SharedPreferences areaSP = getSharedPreferences("LOGIN", Context.MODE_PRIVATE);
            licId = areaSP.getString("lic_id", "0000");
            // The preference key is matched exactly as spelled here.
            companyName = areaSP.getString("CopmanyName", "");
            Log.d("lic", "lic: " + licId);
            url = "https://api.company.example/api/Item?LICID=" + licId + "";

            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Items");

            recyclerView = findViewById(R.id.recyclerview_item_list);
            noDataImage = findViewById(R.id.no_data_found);
            serverErrorImage = findViewById(R.id.server_error);

            // Must exist before fetchItems, because populateItems appends to it.
            items = new ArrayList<>();

            recyclerView.setClickable(true);
            recyclerView.setHasFixedSize(true);

            // A two-column grid.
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
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // Both query change and submit run the adapter filter; the adapter is null until
                // the first response is parsed, and returning false leaves the SearchView's
                // default handling in place.
                if (adapter != null) adapter.getFilter().filter(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                if (adapter != null) adapter.getFilter().filter(query);
                return false;
            }
        });

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search item is consumed with no action because the SearchView handles it; any
        // unmatched id, such as the toolbar's up arrow, falls through to onBackPressed.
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
