/*
 * Supplies ListScreen with the receipts list: layout and list ids, the title, the request URL, a
 * row divider, and the conversion of each JSON receipt into a ReceiptItem bound by ReceiptAdapter.
 * The two date formats are fields shared by every toRow call.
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
 * Receipts list; a row opens Receipt_Details with the bills the receipt settles.
 */
public class Receipts extends ListScreen<ReceiptItem, ReceiptAdapter> {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected int layoutId() {
        return R.layout.activity_receipts;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_receipts;
    }

    @Override
    protected String title() {
        return "Receipts";
    }

    @Override
    protected String url(String licId) {
        // licId is appended as given, with no Uri.encode step.
        return "https://api.example/api/receipts?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        // Only adds a divider between rows; the layout manager keeps its defaults.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected ReceiptItem toRow(JSONObject jsonObject) throws JSONException, ParseException {
        ReceiptItem receipt = new ReceiptItem();
        receipt.setReceiptNo(jsonObject.getString("RECNO"));
        // VDATE must be month/day/year with a 24-hour time, or parse throws ParseException out of
        // toRow; the stored date is dd-MMM-yyyy text.
        receipt.setDate(targetFormat.format(sdf.parse(jsonObject.getString("VDATE"))));
        receipt.setCustomerName(jsonObject.getString("ACNAME"));
        receipt.setMode(jsonObject.getString("MODE"));
        receipt.setAmount(jsonObject.getString("AMOUNT"));
        receipt.setNarration(jsonObject.getString("NARR"));
        // Kept as text; Receipt_Details parses its details extra as a JSON array of bills with the
        // keys BILLNO, BILLDATE, BAMT and RECAMT.
        receipt.setDetails(jsonObject.getString("Details"));
        return receipt;
    }

    @Override
    protected ReceiptAdapter makeAdapter(List<ReceiptItem> receipts) {
        return new ReceiptAdapter(receipts, this);
    }
}
