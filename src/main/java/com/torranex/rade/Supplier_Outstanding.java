/*
 * Supplies ListScreen with the supplier outstanding list: layout and list ids, the title, a URL
 * carrying the encoded licId, clickable rows with dividers, the conversion of each JSON supplier
 * into a CodeNameRecord, and the SupplierOutstandingAdapter over those rows.
 */
package com.torranex.rade;

import android.net.Uri;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Supplier outstanding: each supplier's ledger balance and the balance of its open bills.
 */
public class Supplier_Outstanding extends ListScreen<CodeNameRecord, SupplierOutstandingAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_supplier__outstanding;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_supplier_outstanding;
    }

    @Override
    protected String title() {
        return "Supplier Outstanding";
    }

    @Override
    protected String url(String licId) {
        // Uri.encode keeps reserved characters in licId from breaking the query string.
        return "https://api.example/api/supplieroutstanding?LICID=" + Uri.encode(licId);
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        // Rows respond to taps, and the divider separates suppliers; the layout manager keeps its
        // defaults.
        recyclerView.setClickable(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    /**
     * Each row keeps the supplier's name and code and the two balances SupplierOutstandingAdapter shows.
     */
    @Override
    protected CodeNameRecord toRow(JSONObject jsonObject) throws JSONException {
        CodeNameRecord record = new CodeNameRecord();
        // $id is read with getString like the other keys, so an object without it throws
        // JSONException and stops toRow.
        record.setId(jsonObject.getString("$id"));
        record.setName(jsonObject.getString("AcName"));
        record.setCode(jsonObject.getString("AcNo"));
        record.setLedgerBalance(jsonObject.getString("LedgerBalance"));
        // JSONObject keys are case-sensitive, so billbybillBalance must match the server's
        // spelling exactly.
        record.setBillByBillBalance(jsonObject.getString("billbybillBalance"));
        return record;
    }

    @Override
    protected SupplierOutstandingAdapter makeAdapter(List<CodeNameRecord> suppliers) {
        return new SupplierOutstandingAdapter(suppliers, this);
    }
}
