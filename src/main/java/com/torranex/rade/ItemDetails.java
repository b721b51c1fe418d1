/*
 * Shows one item's details, passed as string extras on the launching Intent, in a scrolling form,
 * and can share that form as a PNG image. onCreate checks ConnectivityChecker once and chooses
 * between the detail layout and a no-connection layout whose retry button recreates the activity.
 * Sharing runs from the share menu item through captureView to saveBitmapToUri, which writes a
 * cache file and passes its FileProvider Uri to shareImage.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ItemDetails extends AppCompatActivity {

    /**
     * Bound only when the connected layout is used; offline they remain null.
     */
    TextView itemNameView, itemCodeView, companyView, categoryView, salesRateView, purchaseRateView, mrpView, minLevelView, maxLevelView, salesGstView, purchaseGstView, unitView, unitSizeView, barcodeView, hsnCodeView, descriptionView;
    /**
     * Static, so the last capture outlives this activity instance; each share replaces it.
     */
    public static Bitmap screenshot;
    /**
     * Stays null offline, and the share handler checks for that before capturing.
     */
    private ScrollView scrollView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;

    /**
     * Height comes before width, the reverse of createBitmap's order. At 4 bytes per pixel, a 1080
     * x 4000 capture needs about 17.3 MB.
     */
    private Bitmap captureView(View view, int height, int width) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = view.getBackground();
        // Paints the view's background, or plain white when it has none, so the exported PNG has
        // no transparent gaps behind the form.
        if ( bg != null ) {
            bg.draw(canvas);
        } else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Every share overwrites the same "shared_image.png" in the cache's images folder. This method
     * also starts the share itself via shareImage. After an IOException, uri is null and the share
     * sheet still opens, with a null stream extra.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;
        File imagePath = new File(getCacheDir(), "images");
        try {
            // mkdirs returns false when the folder already exists, so its result is ignored; a
            // real failure surfaces as the FileOutputStream constructor throwing.
            imagePath.mkdirs(); // don't forget to make the directory
            File file = new File(imagePath, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so the quality argument 80 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG,80, outputStream );
            outputStream.flush();
            outputStream.close();
            // The authority is the package name plus ".provider" and must match a declared
            // FileProvider whose paths include the cache images folder.
            uri = FileProvider.getUriForFile(this,
                    getApplicationContext().getPackageName() + ".provider",
                    file);
        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        shareImage(uri);

        return uri;
    }

    private void shareImage(Uri uri){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Grants the chosen app read access to the content Uri, since it cannot reach this app's
        // cache directly.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked once per creation; only recreate from the retry button checks again.
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_item_details);
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            // The toolbar was just installed as the action bar, so getSupportActionBar returns it
            // here.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Item Detail");

            scrollView= (ScrollView) findViewById(R.id.ScrollView01);
            ImageView itemImageView = (ImageView) findViewById(R.id.img_dis);
            itemNameView = (TextView) findViewById(R.id.item_name);
            mrpView = (TextView) findViewById(R.id.item_setMRP);
            itemCodeView = (TextView) findViewById(R.id.item_code);
            categoryView = (TextView) findViewById(R.id.item_category);
            companyView = (TextView) findViewById(R.id.item_company);
            descriptionView = (TextView) findViewById(R.id.item_desc);
            hsnCodeView = (TextView) findViewById(R.id.item_hsn_code);
            barcodeView = (TextView) findViewById(R.id.item_barcode);
            minLevelView = (TextView) findViewById(R.id.item_min_level);
            maxLevelView = (TextView) findViewById(R.id.item_max_level);
            unitView = (TextView) findViewById(R.id.item_unit);
            unitSizeView = (TextView) findViewById(R.id.item_unit_size);
            salesGstView = (TextView) findViewById(R.id.item_sales_gst);
            purchaseGstView = (TextView) findViewById(R.id.item_pur_gst);
            salesRateView = (TextView) findViewById(R.id.item_sales_rate);
            purchaseRateView = (TextView) findViewById(R.id.item_pur_rate);

            // Keys must match those put by the launching screen; an absent key gives null, which
            // plain setText shows as empty.
            Intent intent = getIntent();

            String item_name = intent.getStringExtra("item_name");
            String item_code = intent.getStringExtra("item_code");
            String item_mrp = intent.getStringExtra("setMRP");
            String item_id = intent.getStringExtra("item_id");
            String item_category = intent.getStringExtra("item_category");
            String item_company = intent.getStringExtra("item_comp");
            String item_rate = intent.getStringExtra("item_rate");
            String item_stock = intent.getStringExtra("item_stock");
            String item_desc = intent.getStringExtra("item_desc");
            String item_hsn_code = intent.getStringExtra("item_hsn_code");
            String item_barcode = intent.getStringExtra("item_barcode");
            String item_min_level = intent.getStringExtra("item_min_level");
            String item_max_level = intent.getStringExtra("item_max_level");
            String item_unit = intent.getStringExtra("item_unit");
            String item_unit_size = intent.getStringExtra("item_unit_size");
            String item_sales_gst = intent.getStringExtra("item_sales_gst");
            String item_pur_gst = intent.getStringExtra("item_pur_gst");
            String item_sales_rate = intent.getStringExtra("item_sales_rate");
            String item_pur_rate = intent.getStringExtra("item_pur_rate");

            itemNameView.setText(item_name);
            itemCodeView.setText(item_code);
            categoryView.setText(item_category);
            companyView.setText(item_company);
            descriptionView.setText(item_desc);
            hsnCodeView.setText(item_hsn_code);
            barcodeView.setText(item_barcode);
            minLevelView.setText(item_min_level);
            maxLevelView.setText(item_max_level);
            unitView.setText(item_unit);
            mrpView.setText(item_mrp);
            unitSizeView.setText(item_unit_size);
            // The GST values get a " %" suffix through string concatenation; "18" becomes "18 %",
            // and a missing extra shows as "null %".
            salesGstView.setText(item_sales_gst + " %");
            purchaseGstView.setText(item_pur_gst + " %");
            // Concatenating with an empty string turns a missing rate into the text "null" instead
            // of an empty field.
            salesRateView.setText("" + item_sales_rate);
            purchaseRateView.setText("" + item_pur_rate);
        } else {
            setContentView(R.layout.layout_no_connection);
            Button reloadButton = (Button) findViewById(R.id.btn_tryagain);
            // handling click event listener
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate runs onCreate again, re-reading connectivity and the same Intent
                    // extras.
                    recreate();
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem item = menu.findItem(R.id.share);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.share) { //share button
            if (scrollView == null) return true; // offline: the no-connection layout has nothing to capture
            // Uses the size of the scroll view's single child, so the bitmap covers the full form
            // and not only the visible part.
            screenshot = captureView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            saveBitmapToUri(screenshot);
            return true;
        }
        // Every other item, including the toolbar's up arrow, is treated as back.
        onBackPressed();
        return true;
    }
}
