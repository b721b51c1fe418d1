/*
 * Shows the trial balance up to today as a list screen: the URL carries today's date, each
 * returned object becomes a ReportRow2 with its five values spread over its fields, and
 * TrailBalanceAdapter renders the rows.
 */
package com.torranex.rade;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Trial balance as of today: each account's opening, Dr, Cr and closing (OPNAmt + DRAmt - CRAmt).
 */
public class TrialBalance extends ListScreen<ReportRow2, TrailBalanceAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_trial_balance;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_trial_balance;
    }

    @Override
    protected String title() {
        return "Trial Balance";
    }

    @Override
    protected String url(String licId) {
        // The date is formatted on each call with SimpleDateFormat("yyyy-MM-dd") in the default
        // locale and zero-padded, so 5 March 2024 is sent as uptodate=2024-03-05.
        return "https://api.example/api/trailbalance?LICID=" + licId + "&uptodate="
                + new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        // Unlike the supplier and vendor lists, this list is not set clickable here; it only gets
        // dividers.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected ReportRow2 toRow(JSONObject jsonObject) throws JSONException {
        // TrailBalanceAdapter shows the opening from billNo, the closing from amount, Dr from
        // date and Cr from remark
        ReportRow2 row = new ReportRow2();
        row.setName(jsonObject.getString("ACNAME"));
        row.setBillNo(jsonObject.getString("OPNAmt"));
        // The closing value is stored exactly as the server sends it under "Closing"; nothing here
        // recomputes it from the opening, Dr and Cr amounts.
        row.setAmount(jsonObject.getString("Closing"));
        row.setDate(jsonObject.getString("DRAmt"));
        row.setRemark(jsonObject.getString("CRAmt"));
        return row;
    }

    @Override
    protected TrailBalanceAdapter makeAdapter(List<ReportRow2> rows) {
        // The activity is passed to the adapter as its Context.
        return new TrailBalanceAdapter(rows, this);
    }
}
