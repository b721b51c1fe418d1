/*
 * Passes its layout and the Accounts title to Hub, then in openScreens pairs each of nine button
 * ids with the screen class it opens, so adding a screen means one more open call with a button id
 * that exists in activity_account.
 */
package com.torranex.rade;

/**
 * Hub of the Accounts screens: one button each, opened from the dashboard's drawer.
 */
public class Account extends Hub {

    public Account() {
        super(R.layout.activity_account, "Accounts");
    }

    @Override
    protected void openScreens() {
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
}
