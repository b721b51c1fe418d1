package com.torranex.rade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * The frame of the hubs that the dashboard's drawer opens: a toolbar with the hub's title and one button
 * for each screen of its area.
 */
public abstract class Hub extends AppCompatActivity {
    private final int layoutId;
    private final String title;

    /**
     * Subclasses pass the layout and title from a no-argument constructor, as Master does.
     */
    protected Hub(int layoutId, String title) {
        this.layoutId = layoutId;
        this.title = title;
    }

    /** Gives each button of the layout the screen it opens. */
    protected abstract void openScreens();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The layout must contain R.id.toolbar, or there is no support action bar to configure.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(title);
        // Runs after setContentView, because open() looks up its buttons in that layout.
        openScreens();
    }

    protected void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, home/up included, acts as back.
        onBackPressed();
        return true;
    }
}
