package com.torranex.rade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Hub of the Purchase screens: one button each, opened from the dashboard's drawer.
 */
public class Purchase extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Purchase");
        open(R.id.btn_purchase_invoice, Purchase_Invoice.class);
        open(R.id.btn_purchase_return, Purchase_Return.class);
        open(R.id.btn_monthly_purchase, MonthlyPurchase.class);
        open(R.id.btn_vendorwise_purchase, VendorwisePurchase.class);
        open(R.id.btn_datewise_purchase, DatewisePurchase.class);
        open(R.id.btn_supplier_outstanding, Supplier_Outstanding.class);
    }

    private void open(int buttonId, Class<?> screen) {
        findViewById(buttonId).setOnClickListener(v -> startActivity(new Intent(this, screen)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }
}
