package com.torranex.rade;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Hub of the Accounts screens: one button each, opened from the dashboard's drawer.
 */
public class Account extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Accounts");
        open(R.id.btn_ledger, Ledger.class);
        open(R.id.btn_voucher, Voucher.class);
        open(R.id.btn_credit_note, Credit_Note.class);
        open(R.id.btn_debit_note, Debit_Note.class);
        open(R.id.btn_group_trial_balance, GroupTrialBalance.class);
        open(R.id.btn_receipts, Receipts.class);
        open(R.id.btn_payments, Payments.class);
        open(R.id.btn_day_book, DayBook.class);
        open(R.id.btn_trial_balance, TrialBalance.class);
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
