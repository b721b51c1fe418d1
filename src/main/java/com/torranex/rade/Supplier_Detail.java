package com.torranex.rade;

import android.os.Bundle;

/**
 * Shows one supplier's details (sent by SupplierAdapter under the extra keys Customer_Detail reads)
 * on Customer_Detail's screen, under its own title.
 */
public class Supplier_Detail extends Customer_Detail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets isConnected and the action bar retitled here.
        if (isConnected) {
            getSupportActionBar().setTitle("Supplier Detail");
        }
    }
}
