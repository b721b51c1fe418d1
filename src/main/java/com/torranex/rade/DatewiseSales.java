/*
 * Feeds ListScreen the sales screen's layout, list view, title and request URL, adds row dividers,
 * and turns each JSON object into a SaleRecord for a SalesAdapter2: the date reformatted, the
 * Bills count kept in the bill-no field and the amount as text.
 */
package com.torranex.rade;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sales per day (number of bills and their amount), with search over the loaded list.
 */
public class DatewiseSales extends ListScreen<SaleRecord, SalesAdapter2> {
    SimpleDateFormat serverFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    /**
     * Both formats use the default locale, so the shown month abbreviation depends on the device
     * language.
     */
    SimpleDateFormat shownFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected int layoutId() {
        return R.layout.activity_datewise_sales;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_datewise_sales;
    }

    @Override
    protected String title() {
        return "Date Wise Sales";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/datewisesale?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected SaleRecord toRow(JSONObject jsonObject) throws JSONException, ParseException {
        SaleRecord day = new SaleRecord();
        // serverFormat must match VDATE up to its time or parse throws ParseException out of
        // toRow; the time is dropped from the shown date.
        day.setDate(shownFormat.format(serverFormat.parse(jsonObject.getString("VDATE"))));
        day.setBillNo(jsonObject.getString("Bills"));
        day.setAmount(jsonObject.getString("Amount"));
        return day;
    }

    @Override
    protected SalesAdapter2 makeAdapter(List<SaleRecord> days) {
        return new SalesAdapter2(days, this);
    }
}
