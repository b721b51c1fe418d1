package com.torranex.rade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Hub of the Sales screens: one button each, opened from the dashboard's drawer.
 */
public class Sales extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Sales");
        open(R.id.btn_sales_invoice, Sales_Invoice.class);
        open(R.id.btn_sales_return, Sales_Return.class);
        open(R.id.btn_customer_wise_sales, CustomerWiseSales.class);
        open(R.id.btn_monthly_sales, MonthlySales.class);
        open(R.id.btn_datewise_sales, DatewiseSales.class);
        open(R.id.btn_customer_outstanding, Customer_Outstanding.class);
        open(R.id.btn_new_scan, NewScanActivity.class);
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
