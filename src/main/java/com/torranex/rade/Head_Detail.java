/*
 * Shows one account head's details, which arrive as string extras on the launching Intent, in a
 * scrolling form, and lets the user share that form as a PNG image. onCreate checks
 * ConnectivityChecker once and picks either the detail layout or a no-connection layout; the retry
 * button recreates the activity so the check runs again. Sharing runs through three steps: the
 * share menu item calls captureView, then saveBitmapToUri, which writes the image into the cache
 * and passes its content Uri on to shareImage.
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Head_Detail extends AppCompatActivity {

    /**
     * Bound only in the connected branch of onCreate; offline they stay null.
     */
    TextView codeView, nameView, addressView, areaView, phoneView, mobileView, emailView, regTypeView, ledgerGroupView, bankView, accountNoView, ifscCodeView, branchView, openingDebitView, openingCreditView, remarkView;

    /**
     * Static, so the last capture outlives this activity instance; each share overwrites it.
     */
    public static Bitmap screenshot;
    /**
     * Stays null when the no-connection layout is shown, and onOptionsItemSelected relies on that
     * to skip sharing.
     */
    private ScrollView scrollView;
    ConnectivityChecker connectionChecker = new ConnectivityChecker();
    boolean connected = false;

    /**
     * Takes height before width, the reverse of createBitmap's order. ARGB_8888 uses 4 bytes per
     * pixel, so content of 1080 x 5000 allocates about 21.6 MB.
     */
    private Bitmap captureView(View view, int height, int width) {

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Drawable bg = view.getBackground();
        // The background is painted first and the view on top of it; without a background the
        // canvas is filled white so the PNG has no transparent areas.
        if ( bg != null ) {
            bg.draw(canvas);
        } else{
            canvas.drawColor(Color.WHITE);
        }
        view.draw(canvas);

        return bitmap;
    }

    /**
     * Every call writes to the same cache file name, replacing the previous image. The method
     * calls shareImage itself, so callers must not share again. If an IOException occurs, uri
     * stays null and the share sheet still starts, with a null stream extra.
     */
    private Uri saveBitmapToUri(Bitmap bitmap) {
        Uri uri = null;
        File imagePath = new File(getCacheDir(), "images");
        try {
            // mkdirs returns false when the directory already exists, so its result is ignored; a
            // real failure shows up as the FileOutputStream constructor throwing.
            imagePath.mkdirs(); // don't forget to make the directory
            File file = new File(imagePath, "shared_image.png");
            FileOutputStream outputStream = new FileOutputStream(file);
            // PNG is lossless, so Bitmap.compress ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG,90, outputStream );
            outputStream.flush();
            outputStream.close();
            // The authority is the package name plus ".provider" and must match a FileProvider
            // declared for the app, and the file must lie under a path that provider serves.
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
        // Lets the receiving app read the content Uri without access to this app's cache
        // directory.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connectivity is read only here; recreate is the only path that checks it again.
        connected = connectionChecker.isConnected();
        if (connected) {
            setContentView(R.layout.activity_head__detail);
            scrollView = (ScrollView) findViewById(R.id.ScrollView01);  // a scroll view reference
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Head Detail");
            codeView = (TextView) findViewById(R.id.code);
            nameView = (TextView) findViewById(R.id.name);
            addressView = (TextView) findViewById(R.id.address);
            areaView = (TextView) findViewById(R.id.area);
            phoneView = (TextView) findViewById(R.id.phone);
            mobileView = (TextView) findViewById(R.id.mobile);
            emailView = (TextView) findViewById(R.id.email);
            regTypeView = (TextView) findViewById(R.id.reg_type);
            ledgerGroupView = (TextView) findViewById(R.id.ledger_grp);
            bankView = (TextView) findViewById(R.id.bank);
            accountNoView = (TextView) findViewById(R.id.acc_no);
            ifscCodeView = (TextView) findViewById(R.id.ifsc_code);
            branchView = (TextView) findViewById(R.id.branch);
            openingDebitView = (TextView) findViewById(R.id.op_debit);
            openingCreditView = (TextView) findViewById(R.id.op_credit);
            remarkView = (TextView) findViewById(R.id.remark);

            // Keys must match the ones the launching screen puts; a missing extra yields null,
            // which setText shows as empty text.
            Intent intent = getIntent();
            String name = intent.getStringExtra("name");
            String code = intent.getStringExtra("code");
            String id = intent.getStringExtra("id");
            String address = intent.getStringExtra("add");
            String area = intent.getStringExtra("area");
            String phone = intent.getStringExtra("phone");
            String mobile = intent.getStringExtra("mob");
            String email = intent.getStringExtra("email");
            String reg_type = intent.getStringExtra("reg_type");
            String led_grp = intent.getStringExtra("led_grp");
            String bank = intent.getStringExtra("bank");
            String acc_no = intent.getStringExtra("acc_no");
            String ifsc_code = intent.getStringExtra("ifsc_code");
            String branch = intent.getStringExtra("branch");
            String op_debit = intent.getStringExtra("op_debit");
            String op_credit = intent.getStringExtra("op_credit");
            String remark = intent.getStringExtra("remark");

            codeView.setText(code);
            nameView.setText(name);
            addressView.setText(address);
            areaView.setText(area);
            phoneView.setText(phone);
            mobileView.setText(mobile);
            emailView.setText(email);
            regTypeView.setText(reg_type);
            ledgerGroupView.setText(led_grp);
            bankView.setText(bank);
            accountNoView.setText(acc_no);
            ifscCodeView.setText(ifsc_code);
            branchView.setText(branch);

            openingDebitView.setText(op_debit);
            openingCreditView.setText(op_credit);
            remarkView.setText(remark);
        } else {
            setContentView(R.layout.layout_no_connection);
            Button reloadButton = (Button) findViewById(R.id.btn_tryagain);
            // handling click event listener
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // recreate runs onCreate again, so connectivity is checked anew and the detail
                    // layout is used if it now passes.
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
            // Height and width come from the scroll view's only child, so the image holds the
            // whole form and not just the visible part.
            screenshot = captureView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
            saveBitmapToUri(screenshot);

            return true;
        }
        // Every other item, including the toolbar's up arrow, acts as back.
        onBackPressed();
        return true;
    }

}
