/*
 * Shows one sales return's header values, received as intent extras, together with its item lines,
 * which are parsed from a JSON array string in the Sld extra, and lets the user share the details
 * section as a PNG image. onCreate binds the views, sets up the item list and calls loadItems
 * before filling the text views. The share menu item draws the details layout into a bitmap with
 * captureView. shareBitmap saves that bitmap in the cache and hands a FileProvider URI to
 * shareImageUri, which sends it. Without a connection a retry layout replaces all of this.
 */
package com.torranex.rade;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sales_Return_Detail extends AppCompatActivity {
    LinearLayoutManager layoutManager;
    ImageView noDataImage;
    ItemSummaryAdapter adapter;
    ArrayList<ItemLine> items;
    RecyclerView itemsRecycler;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected=false;
    private LinearLayout detailsLayout;
    TextView frightText, cgstText, sgstText, igstText, bamtText, customerNameText, billNoText, dateText, refNoText, refDateText;
    String acName="";
    String billNo="";
    String date="";
    /**
     * Raw JSON array text of item lines, taken from the Sld extra.
     */
    String sldJson="";

    /**
     * Draws the view into a new ARGB bitmap of the given size, its background first (or plain
     * white when it has none), then its content. Parameters come height first, then width; both
     * must be positive, which holds once the layout has been measured, since createBitmap throws
     * otherwise.
     */
    private Bitmap captureView(View view, int height, int width) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);
        return bitmap;
    }
    /**
     * Holds the latest capture; because it is static, every instance of this activity shares it.
     */
    public static Bitmap screenshot;

    /**
     * Writes the bitmap to images/shared_image.png in the cache directory, overwriting the
     * previous share, turns the file into a content URI and passes it on. PNG is lossless, so the
     * quality value 90 has no effect. If writing fails, only a log line is written and the URI
     * passed on stays null.
     */
    private Uri shareBitmap(Bitmap bitmap) {
        Uri uri = null;
        File cachePath = new File(getCacheDir(), "images");
        try {
            // mkdirs creates the folder on first use and does nothing harmful when it already
            // exists.
            cachePath.mkdirs();
            File file = new File(cachePath, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();

            // The authority must match a FileProvider that covers the cache images folder, or
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);

        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }

        shareImageUri(uri);
        return uri;
    }

    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The read-permission flag lets the receiving app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    /**
     * Appends one ItemLine per array element, holding item name, quantity, rate, discount and
     * total. A missing key or a non-object element stops parsing, but lines added before it are
     * kept. The adapter and visibility are then set from whatever was collected.
     */
    private void loadItems(String json){
        Log.d("jsonjson",""+json);
        ItemLine line;
        try {
            JSONObject sr;
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
               sr = jsonArray.getJSONObject(i);

                line=new ItemLine();

                line.setItemName(sr.getString("Iname"));
                line.setQnty(sr.getString("Qnty"));
                line.setRate(sr.getString("Rate"));
                line.setDiscount(sr.getString("Disc"));
                line.setTotal(sr.getString("Total"));

                items.add(line);
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }

        adapter = new ItemSummaryAdapter(this, items);
        itemsRecycler.setAdapter(adapter);

        // Reads the layout manager's orientation, so layoutManager must be assigned before this
        // method runs.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(itemsRecycler.getContext(),
                layoutManager.getOrientation());
        itemsRecycler.addItemDecoration(dividerItemDecoration);

        // An empty result hides the list and shows the no-data image.
        if (items.isEmpty()) {
            itemsRecycler.setVisibility(View.GONE);
            noDataImage.setVisibility(View.VISIBLE);
        } else {
            itemsRecycler.setVisibility(View.VISIBLE);
            noDataImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * All views and the items list exist only on the connected path; the share handler relies on
     * items being created here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_sales__return__detail);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sales Return Detail");

            detailsLayout = findViewById(R.id.ll_details);
            noDataImage = findViewById(R.id.no_data_found);

            frightText = (TextView) findViewById(R.id.txtFRIGHT);
            cgstText = (TextView) findViewById(R.id.txtCGSTAMT);
            sgstText = (TextView) findViewById(R.id.txtSGSTAMT);
            igstText = (TextView) findViewById(R.id.txtIGSTAMT);
            bamtText = (TextView) findViewById(R.id.txtBAMT);
            customerNameText = (TextView) findViewById(R.id.txtcustName);
            billNoText = (TextView) findViewById(R.id.txtcreditnoteBILLNO);
            dateText = (TextView) findViewById(R.id.txtcreditnoteVDATE);
            refNoText = (TextView) findViewById(R.id.txtREFNO);
            refDateText = (TextView) findViewById(R.id.txtREFDATE);
            itemsRecycler = (RecyclerView) findViewById(R.id.recyclerview_sales_sld_items);

            items = new ArrayList<>();
            itemsRecycler.setClickable(true);
            // Must be set before loadItems, which reads its orientation for the divider.
            layoutManager = new LinearLayoutManager(this);
            itemsRecycler.setLayoutManager(layoutManager);

            // read intent data
            Intent intent = getIntent();
            // Keys must match the ones the launching screen put; getStringExtra returns null for a
            // missing key.
            String sr = intent.getStringExtra("sr");
            billNo = intent.getStringExtra("billno");
            date = intent.getStringExtra("date");
            acName = intent.getStringExtra("acname");
            String salesMan = intent.getStringExtra("sman");
            String paymentType = intent.getStringExtra("pamttype");
            String refno = intent.getStringExtra("refno");
            String refDate = intent.getStringExtra("refdate");
            String total = intent.getStringExtra("total");
            String discRate = intent.getStringExtra("discrate");
            String discValue = intent.getStringExtra("discount");
            String remarks = intent.getStringExtra("other");

            String fright = intent.getStringExtra("fright");
            String cgst = intent.getStringExtra("cgst");
            String sgst = intent.getStringExtra("sgst");
            String igst = intent.getStringExtra("igst");
            String schargetxt = intent.getStringExtra("scharge");
            String roundOff = intent.getStringExtra("roundoff");
            String bamt = intent.getStringExtra("bamt");
            String recamt = intent.getStringExtra("recamt");
            String balance = intent.getStringExtra("balamt");

            String transport = intent.getStringExtra("transport");
            String deliveryName = intent.getStringExtra("dpname");
            String lrno = intent.getStringExtra("lrno");
            String lrdate = intent.getStringExtra("lrdate");
            sldJson = intent.getStringExtra("Sld");

            // Item lines are loaded before the header texts are set. Both come only from the
            // intent, so no request is made here.
            loadItems(sldJson);

            // Values are shown exactly as passed, with no number or date formatting.
            frightText.setText(fright);
            cgstText.setText(cgst);
            sgstText.setText(sgst);
            igstText.setText(igst);
            bamtText.setText(bamt);
            customerNameText.setText(acName);
            billNoText.setText(billNo);
            dateText.setText(date);
            refNoText.setText(refno);
            refDateText.setText(refDate);

        } else {
            setContentView(R.layout.layout_no_connection);
            Button btn = (Button) findViewById(R.id.btn_tryagain);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate reruns onCreate, which repeats the connectivity check.
                    Sales_Return_Detail.this.recreate();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated share menu visible.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem share = menu.findItem(R.id.share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) {
            if (items.isEmpty()) {
                Toast.makeText(Sales_Return_Detail.this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                screenshot = captureView(detailsLayout, detailsLayout.getHeight(), detailsLayout.getWidth());
                shareBitmap(screenshot);
            }
            return  true;
        } else {
            onBackPressed();
        }

        return true;
    }
}
