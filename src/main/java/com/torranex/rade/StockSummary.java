package com.torranex.rade;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stock summary: each item's stock lots and current quantity, listed with StockSummaryAdapter and
 * searchable by name.
 */
public class StockSummary extends ListScreen<LabelRecord, StockSummaryAdapter> {

    @Override
    protected int layoutId() {
        return R.layout.activity_stock_summary;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_stocksummary;
    }

    @Override
    protected String title() {
        return "Stock Summary";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/StockSummary?LICID=" + licId;
    }

    /**
     * getString needs INAME, TotalBatch and CurrentQty on every row, and a missing key throws
     * JSONException. Lots and quantity stay text as received.
     */
    @Override
    protected LabelRecord toRow(JSONObject jsonObject) throws JSONException {
        // the adapter shows the code as the name, the label as the lots, the kind as the quantity
        LabelRecord item = new LabelRecord();
        item.setCode(jsonObject.getString("INAME"));
        item.setLabel(jsonObject.getString("TotalBatch"));
        item.setKind(jsonObject.getString("CurrentQty"));
        return item;
    }

    @Override
    protected StockSummaryAdapter makeAdapter(List<LabelRecord> items) {
        return new StockSummaryAdapter(items, this);
    }
}
