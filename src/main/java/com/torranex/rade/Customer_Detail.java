/*
 * Shows one customer's account details passed in through Intent extras and lets the user share
 * them as a PNG image. onCreate checks connectivity once. When offline it shows a retry screen and
 * leaves every view field null. When online it copies string extras into the matching TextViews.
 * The share menu item draws the scroll view into a bitmap sized to its content, writes it to the
 * app cache and sends it through ACTION_SEND as a FileProvider URI with read permission.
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

public class Customer_Detail extends AppCompatActivity {
    TextView codeView, nameView, addressView, areaView, phoneView, mobileView, emailView, regTypeView, ledgerGroupView, bankView, accountNoView, ifscView, branchView, openingDebitView, openingCreditView, remarkView;
    String name, code, id, add,area,phone,mob,email,reg_type,led_grp,bank,acc_no,ifsc_code,branch,op_debit,op_credit,remark;
    private ScrollView scrollView;
    /**
     * Static, so the last captured image stays reachable through the class after sharing; each
     * share replaces it.
     */
    public static Bitmap bitmap;
    ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    boolean isConnected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isConnected = connectivityChecker.isConnected();
        if (isConnected) {
            setContentView(R.layout.activity_customer__detail);
            scrollView = findViewById(R.id.ScrollView01);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Customer Detail");
            codeView = findViewById(R.id.code);
            nameView = findViewById(R.id.name);
            addressView = findViewById(R.id.address);
            areaView = findViewById(R.id.area);
            phoneView = findViewById(R.id.phone);
            mobileView = findViewById(R.id.mobile);
            emailView = findViewById(R.id.email);
            regTypeView = findViewById(R.id.reg_type);
            ledgerGroupView = findViewById(R.id.ledger_grp);
            bankView = findViewById(R.id.bank);
            accountNoView = findViewById(R.id.acc_no);
            ifscView = findViewById(R.id.ifsc_code);
            branchView = findViewById(R.id.branch);
            openingDebitView = findViewById(R.id.op_debit);
            openingCreditView = findViewById(R.id.op_credit);
            remarkView = findViewById(R.id.remark);

            // Extras are read by key. A key the caller did not put returns null, which TextView
            // shows as empty text.
            Intent intent = getIntent();
            name = intent.getStringExtra("name");
            code = intent.getStringExtra("code");
            id = intent.getStringExtra("id");
            add = intent.getStringExtra("add");
            area = intent.getStringExtra("area");
            phone = intent.getStringExtra("phone");
            mob = intent.getStringExtra("mob");
            email = intent.getStringExtra("email");
            reg_type = intent.getStringExtra("reg_type");
            led_grp = intent.getStringExtra("led_grp");
            bank = intent.getStringExtra("bank");
            acc_no = intent.getStringExtra("acc_no");
            ifsc_code = intent.getStringExtra("ifsc_code");
            branch = intent.getStringExtra("branch");
            op_debit = intent.getStringExtra("op_debit");
            op_credit = intent.getStringExtra("op_credit");
            remark = intent.getStringExtra("remark");

            codeView.setText(code);
            nameView.setText(name);
            addressView.setText(add);
            areaView.setText(area);
            phoneView.setText(phone);
            mobileView.setText(mob);
            emailView.setText(email);
            regTypeView.setText(reg_type);
            ledgerGroupView.setText(led_grp);
            bankView.setText(bank);
            accountNoView.setText(acc_no);
            ifscView.setText(ifsc_code);
            branchView.setText(branch);
            openingDebitView.setText(op_debit);
            openingCreditView.setText(op_credit);
            remarkView.setText(remark);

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
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        MenuItem shareMenuItem = menu.findItem(R.id.share);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.share:
                if (scrollView == null) return true; // offline: the no-connection layout has nothing to capture
                // Height and width come from the scroll view's single child, so the bitmap is
                // sized to the full content rather than to the visible viewport.
                bitmap = captureView(scrollView, scrollView.getChildAt(0).getHeight(), scrollView.getChildAt(0).getWidth());
                shareBitmap(bitmap);
                return true;
            default:
                onBackPressed();
                return true;
        }
    }

    /**
     * Takes height before width, while Bitmap.createBitmap takes width first, so the arguments are
     * swapped on the way in. Returns an ARGB_8888 bitmap of that size with the view drawn onto it.
     */
    private Bitmap captureView(View view, int height, int width) {
        Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        // Painting the view's background first, or plain white when it has none, gives the image
        // an opaque backdrop, so areas the view leaves transparent are not transparent in the PNG.
        if (bgDrawable != null)
            bgDrawable.draw(canvas);
        else
            canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Writes the bitmap to images/shared_image.png under the cache directory, overwriting any
     * earlier file, then starts the share and returns the URI. On IOException the failure is only
     * logged, and the uri passed to the share intent remains null.
     */
    private Uri shareBitmap(Bitmap bitmap) {
        File imagePath = new File(this.getCacheDir(), "images");
        Uri uri = null;
        try {
            // Creates the images directory on first use; if it already exists the call changes
            // nothing.
            imagePath.mkdirs();
            File file = new File(imagePath, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(file);
            // PNG is lossless, so Android ignores the quality value 90.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            // The authority must match a FileProvider whose configured paths cover this cache
            // subdirectory, otherwise getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", file);

        } catch (IOException e) {
            Log.d("save", "IOException while trying to write file for sharing: " + e.getMessage());
        }
        sendShareIntent(uri);
        return uri;
    }

    private void sendShareIntent(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Granting read permission lets the receiving app open the content URI, which points into
        // this app's private cache.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setType("image/png");
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
