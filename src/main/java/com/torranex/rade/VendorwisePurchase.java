package com.torranex.rade;

import android.net.Uri;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Vendor-wise purchase: each vendor's purchase total; a tap opens that vendor's bills (Purchase_Invoice).
 */
public class VendorwisePurchase extends ListScreen<ContactInfo, VendorPurchaseAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_vendorwise_purchase;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_vendorwise_purchase;
    }

    @Override
    protected String title() {
        return "Vendor Wise Purchase";
    }

    @Override
    protected String url(String licId) {
        // Uri.encode keeps a licence id holding "&", "=" or a space from breaking the query.
        return "https://api.example/api/vendorwisepur?LICID=" + Uri.encode(licId);
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        // Rows are clickable because a tap opens Purchase_Invoice for that vendor.
        recyclerView.setClickable(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * VendorPurchaseAdapter shows the phone field as the name and the address field as the amount, and
     * sends the email field as the vendor's "acno"; the searched name field keeps the account code.
     */
    @Override
    protected ContactInfo toRow(JSONObject jsonObject) throws JSONException {
        ContactInfo record = new ContactInfo();
        record.setPhone(jsonObject.getString("ACNAME"));
        record.setName(jsonObject.getString("ACNO"));
        // ACNO goes into both name and email. Search matches name, while email is what is sent as
        // "acno", so both must keep the code.
        record.setEmail(jsonObject.getString("ACNO"));
        record.setAddress(jsonObject.getString("Amount"));
        return record;
    }

    @Override
    protected VendorPurchaseAdapter makeAdapter(List<ContactInfo> vendors) {
        return new VendorPurchaseAdapter(vendors, this);
    }
}
