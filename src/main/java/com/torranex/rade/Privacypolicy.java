/*
 * Static screen that shows the privacy policy layout under a toolbar set as the action bar, titled
 * Privacy Policy, with an up arrow.
 */
package com.torranex.rade;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Plain text page on how the app treats your data, opened from the dashboard's drawer.
 */
public class Privacypolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Privacy Policy");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as back, so the screen finishes and the
        // previous one shows again.
        onBackPressed();
        return true;
    }
}
