/*
 * Feeds ListScreen the customer screen's layout, list view, title and request URL for the licence
 * id, and turns each JSON object of the reply into a LedgerLine through eighteen key-to-setter
 * pairs before handing the rows to a CustomerAdapter.
 */
package com.torranex.rade;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Master list of the customer heads; a row opens Customer_Detail (through CustomerAdapter).
 */
public class Customers extends ListScreen<LedgerLine, CustomerAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_customers;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_customer_list;
    }

    @Override
    protected String title() {
        return "Customers";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/customers?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
    }

    @Override
    protected LedgerLine toRow(JSONObject jo) throws JSONException {
        // Every one of the eighteen keys must be present and exact in spelling and case, or
        // getString throws JSONException and toRow builds no row for that object.
        LedgerLine customer = new LedgerLine();
        // each value goes in through the setter named like the getter CustomerAdapter reads it by
        customer.setVoucherNo(jo.getString("Id"));
        customer.setNarration1(jo.getString("EMAIL"));
        customer.setVoucherDate(jo.getString("ACNO"));
        customer.setAccountCode(jo.getString("ACNAME"));
        customer.setBillNo(jo.getString("PHNO"));
        customer.setBook(jo.getString("MNO"));
        customer.setNarration2(jo.getString("DR"));
        customer.setDebitAmount(jo.getString("CR"));
        // Keys and setters are not named alike, e.g. CR goes into setDebitAmount and REMARK into
        // setCreditAmount, so a new field needs its setter chosen by the getter the adapter uses,
        // not by the setter's own name.
        customer.setCreditAmount(jo.getString("REMARK"));
        customer.setLineRef(jo.getString("GNAME"));
        customer.setVoucherId(jo.getString("ACCOUNTNO"));
        customer.setStatus(jo.getString("IFSC"));
        customer.setPartyName(jo.getString("BRANCH"));
        customer.setRegistrationType(jo.getString("RegistationType"));
        customer.setReference(jo.getString("AREA"));
        customer.setAccountName(jo.getString("ADD1"));
        customer.setVoucherType(jo.getString("ADD2"));
        customer.setExtraInfo(jo.getString("ADD3"));
        return customer;
    }

    @Override
    protected CustomerAdapter makeAdapter(List<LedgerLine> customers) {
        return new CustomerAdapter(customers, this);
    }
}
