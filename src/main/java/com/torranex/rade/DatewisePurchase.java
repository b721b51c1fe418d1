/*
 * Feeds ListScreen the purchase screen's layout, list view, title and request URL, adds row
 * dividers, and turns each JSON object of the reply into a PurchaseItem for a
 * DatewisePurchaseAdapter: the date reformatted, the bill count and amount kept as text.
 */
package com.torranex.rade;

import android.net.Uri;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Date-wise purchase: per day, the number of purchase bills and their amount.
 */
public class DatewisePurchase extends ListScreen<PurchaseItem, DatewisePurchaseAdapter> {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    /**
     * Server dates come as month/day/year with a time and are shown as day, abbreviated month and
     * year; the month text follows the device's default locale since no locale is given.
     */
    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected int layoutId() {
        return R.layout.activity_datewise_purchase;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_datewise_purchase;
    }

    @Override
    protected String title() {
        return "Date Wise Purchase";
    }

    @Override
    protected String url(String licId) {
        // Uri.encode percent-escapes any reserved characters in the licence id so it stays one
        // query value.
        return "https://api.example/api/datewisepur?LICID=" + Uri.encode(licId);
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected PurchaseItem toRow(JSONObject jsonObject) throws JSONException, ParseException {
        PurchaseItem record = new PurchaseItem();
        // A VDATE not in sdf's pattern makes parse throw ParseException, which toRow declares; the
        // time part is dropped on output.
        record.setDate(targetFormat.format(sdf.parse(jsonObject.getString("VDATE"))));
        record.setBillCount(jsonObject.getString("Bills"));
        record.setAmount(jsonObject.getString("Amount"));
        return record;
    }

    @Override
    protected DatewisePurchaseAdapter makeAdapter(List<PurchaseItem> days) {
        return new DatewisePurchaseAdapter(days, this);
    }
}
