/*
 * Shows one purchase return passed in through the launching intent: amounts and references as
 * text, and item lines parsed from the Sld JSON string into a RecyclerView. onCreate reads the
 * extras, fills items through loadItems and sets the text views, or shows a retry layout when
 * there is no connection. Sharing renders detailsLayout into capturedBitmap with captureView,
 * writes it to a PNG in the cache through shareBitmap and sends it with shareImage. The share menu
 * allows this only when at least one item line was parsed.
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

public class Purchase_Return_Detail extends AppCompatActivity {
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;
    TextView frightView;
    TextView cgstView;
    TextView sgstView;
    TextView igstView;
    TextView bamtView;
    TextView customerView;
    TextView billNoView;
    TextView dateView;
    TextView refNoView;
    TextView refDateView;
    RecyclerView itemsView;
    ItemSummaryAdapter itemAdapter;
    ArrayList<ItemLine> items;
    LinearLayoutManager layoutManager;
    /**
     * sldJson holds the Sld extra, a JSON array text of item lines that loadItems parses.
     */
    String accountName, refDate, billNo, sldJson;
    private LinearLayout detailsLayout;
    ImageView noDataView;

    /**
     * Static, so the last captured image outlives this activity instance.
     */
    public static Bitmap capturedBitmap;

    /**
     * Takes height before width, the reverse of Bitmap.createBitmap; a view not yet laid out has
     * zero size, and createBitmap throws IllegalArgumentException for that.
     */
    private Bitmap captureView(View view, int h, int w) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            // Without a background drawable the ARGB bitmap would stay transparent, so it is
            // filled with white before the view draws itself.
            c.drawColor(Color.WHITE);
        }
        view.draw(c);
        return b;
    }

    /**
     * Writes the bitmap to images/shared_image.png in the app cache, replacing the previous share,
     * and returns its content URI. On IOException the URI stays null, and shareImage is still
     * called with it.
     */
    private Uri shareBitmap(Bitmap bitmap) {
        Uri outputFileUri=null;
        File imagesFolder = new File(this.getCacheDir(), "images");
        try {
            imagesFolder.mkdirs();
            File file = new File(imagesFolder, "shared_image.png");

            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value of 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();

             // Needs a FileProvider declared with this authority that covers the cache images
             // folder, or getUriForFile throws IllegalArgumentException.
             outputFileUri = FileProvider.getUriForFile(this, getApplicationContext()
                    .getPackageName() + ".provider", file);
        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        shareImage(outputFileUri);
        return outputFileUri;
    }

    private void shareImage(Uri uri) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // Gives the receiving app read access to the content URI, which it could not open
        // otherwise.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.setType("image/png");
        startActivity(share);
    }


    /**
     * Each array element must have Iname, Qnty, Rate, Disc and Total; a missing key stops the
     * loop, and lines added before it are kept.
     */
    private void loadItems(String response) {
        Log.d("jsonjson", "" + response);
        try {
            // A missing Sld reads as the text "null", no array, so it too ends in the catch below.
            JSONArray jsonArray = new JSONArray(String.valueOf(response));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);

                ItemLine line = new ItemLine();
                line.setItemName(obj.getString("Iname"));
                line.setQnty(obj.getString("Qnty"));
                line.setRate(obj.getString("Rate"));
                line.setDiscount(obj.getString("Disc"));
                line.setTotal(obj.getString("Total"));

                items.add(line);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        itemAdapter = new ItemSummaryAdapter(this, items);
        itemsView.setAdapter(itemAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                itemsView.getContext(),
                layoutManager.getOrientation()
        );
        // The dividers follow the layout manager's orientation, so one is drawn between every two
        // item rows.
        itemsView.addItemDecoration(dividerItemDecoration);
        // With no parsed lines the list is hidden and the no-data image shows instead.
        if (items.isEmpty()) {
            itemsView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
        } else {
            itemsView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connected = connectionChecker.isConnected();
        // With a connection the detail screen is built from the extras; without one only a retry
        // screen is shown and items stays null.
        if (connected) {
            setContentView(R.layout.activity_purchase__return__detail);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Purchase Return Detail");
            detailsLayout = findViewById(R.id.ll_details);
            noDataView = findViewById(R.id.no_data_found);
            frightView = findViewById(R.id.txtFRIGHT);
            cgstView = findViewById(R.id.txtCGSTAMT);
            sgstView = findViewById(R.id.txtSGSTAMT);
            igstView = findViewById(R.id.txtIGSTAMT);
            bamtView = findViewById(R.id.txtBAMT);
            customerView = findViewById(R.id.txtcustName);
            billNoView = findViewById(R.id.txtcreditnoteBILLNO);
            dateView = findViewById(R.id.txtcreditnoteVDATE);
            refNoView = findViewById(R.id.txtREFNO);
            refDateView = findViewById(R.id.txtREFDATE);
            itemsView = findViewById(R.id.recyclerview_sld_items);

            items = new ArrayList<>();
            itemsView.setClickable(true);
            layoutManager = new LinearLayoutManager(this);
            itemsView.setLayoutManager(layoutManager);

            Intent intent = getIntent();

            // All values come from the launching intent under these keys; a missing extra reads as
            // null, and setText shows that as empty text.
            String fright = intent.getStringExtra("fright");
            String cgst = intent.getStringExtra("cgst");
            String sgst = intent.getStringExtra("sgst");
            String igst = intent.getStringExtra("igst");
            String bamt = intent.getStringExtra("bamt");
            accountName = intent.getStringExtra("acname");
            String refNo = intent.getStringExtra("refno");
            refDate = intent.getStringExtra("refdate");
            billNo = intent.getStringExtra("billno");
            String date = intent.getStringExtra("date");
            sldJson = intent.getStringExtra("Sld");

            // Must run after items, itemsView and layoutManager are set, since loadItems uses all
            // three.
            loadItems(sldJson);
            frightView.setText(fright);
            cgstView.setText(cgst);
            sgstView.setText(sgst);
            igstView.setText(igst);
            bamtView.setText(bamt);
            customerView.setText(accountName);
            billNoView.setText(billNo);
            dateView.setText(date);
            refNoView.setText(refNo);
            refDateView.setText(refDate);
        } else {
            setContentView(R.layout.layout_no_connection);
            Button retry = findViewById(R.id.btn_tryagain);

            retry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // recreate runs onCreate again, which repeats the connectivity check.
                    recreate();
                }
            });
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem shareItem = menu.findItem(R.id.share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.share) {
            // Sharing is refused when no item line was parsed, even though the header text may be
            // filled.
            if (items.isEmpty()) {
                Toast.makeText(this, "No Data", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                // Captures detailsLayout at its current on-screen size, so only what that layout
                // holds appears in the image.
                capturedBitmap = captureView(detailsLayout, detailsLayout.getHeight(), detailsLayout.getWidth());
                shareBitmap(capturedBitmap);
            }
            return true;
        } else
            onBackPressed();
        return true;
    }
}
