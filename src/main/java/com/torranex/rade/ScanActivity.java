package com.torranex.rade;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the camera scanner screen: sets the layout's toolbar as the action bar with a home arrow.
 */
public class ScanActivity extends AppCompatActivity {

    /**
     * Needs a content view holding R.id.toolbar, so call it after setContentView.
     */
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
