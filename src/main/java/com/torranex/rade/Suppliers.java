/*
 * Supplier accounts are shown as a list screen: the ListScreen hooks here give the layout, list
 * id, title and endpoint, turn each JSON object into a PurchaseReturnRecord, and wrap the records
 * in a SupplierAdapter.
 */
package com.torranex.rade;

import android.net.Uri;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Suppliers: the supplier accounts; a tap opens Supplier_Detail.
 */
public class Suppliers extends ListScreen<PurchaseReturnRecord, SupplierAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_suppliers;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_suppliers;
    }

    @Override
    protected String title() {
        return "Suppliers";
    }

    @Override
    protected String url(String licId) {
        // Uri.encode percent-escapes the license id, so a value containing characters such as '&'
        // or a space stays inside the LICID parameter instead of splitting the query.
        return "https://api.example/api/suppliers?LICID=" + Uri.encode(licId);
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
        // A vertical divider is drawn between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Each supplier goes into the PurchaseReturnRecord field that SupplierAdapter reads back for the
     * matching row view and Supplier_Detail extra (for example ACNAME into accountNo, sent as "name").
     */
    @Override
    protected PurchaseReturnRecord toRow(JSONObject jsonObject) throws JSONException {
        // Android's JSONObject.getString throws JSONException when a key is absent, so one
        // supplier object missing, say, "IFSC" fails the whole call rather than leaving that field
        // empty.
        PurchaseReturnRecord record = new PurchaseReturnRecord();
        record.setOther(jsonObject.getString("Id"));
        // The setter names do not match the keys they receive; the adapter and the detail screen
        // read each value back from whichever field it was stored in.
        record.setAccountNo(jsonObject.getString("ACNAME"));
        record.setBalAmt(jsonObject.getString("ACNO"));
        record.setBillAmt(jsonObject.getString("ADD1"));
        record.setBillNo(jsonObject.getString("ADD2"));
        record.setCgst(jsonObject.getString("ADD3"));
        record.setDiscountAmt(jsonObject.getString("AREA"));
        record.setReceivedAmt(jsonObject.getString("PHNO"));
        record.setPaymentType(jsonObject.getString("MNO"));
        record.setIgst(jsonObject.getString("EMAIL"));
        record.setLrDate(jsonObject.getString("GNAME"));
        record.setAccountName(jsonObject.getString("ACCOUNTNO"));
        record.setLrNo(jsonObject.getString("IFSC"));
        record.setDiscountRate(jsonObject.getString("BRANCH"));
        record.setFreight(jsonObject.getString("DR"));
        record.setDpName(jsonObject.getString("CR"));
        record.setRefDate(jsonObject.getString("REMARK"));
        return record;
    }

    @Override
    protected SupplierAdapter makeAdapter(List<PurchaseReturnRecord> suppliers) {
        // The activity is passed along with the list, so the adapter gets a Context.
        return new SupplierAdapter(suppliers, this);
    }
}
