/*
 * Supplies ListScreen with everything the payments list needs: its layout and RecyclerView ids,
 * the title, a request URL built from licId, a divider between rows, the conversion of each JSON
 * payment into a LedgerEntry, and the PaymentAdapter over those rows. The two date formats are
 * fields shared by every toRow call, so one pair serves the whole list.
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
 * Payments list; a row opens Payment_Details with the bills the payment settles.
 */
public class Payments extends ListScreen<LedgerEntry, PaymentAdapter> {
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    /**
     * Output form of each list date: two-digit day, short month name and four-digit year joined by
     * hyphens, with the month name taken from the default locale.
     */
    SimpleDateFormat targetFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected int layoutId() {
        return R.layout.activity_payments;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_payments;
    }

    @Override
    protected String title() {
        return "Payments";
    }

    @Override
    protected String url(String licId) {
        return "https://api.example/api/payments?LICID=" + licId;
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        // Only adds a divider between rows; the layout manager passed in keeps its defaults.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    protected LedgerEntry toRow(JSONObject jsonObject) throws JSONException, ParseException {
        // each value goes to the LedgerEntry setter whose getter PaymentAdapter shows it with
        LedgerEntry payment = new LedgerEntry();
        payment.setBillDate(jsonObject.getString("PAYNO"));
        // VDATE must be month/day/year with a 24-hour time, or parse throws ParseException out of
        // toRow; the result is stored as dd-MMM-yyyy text.
        payment.setDebit(targetFormat.format(sdf.parse(jsonObject.getString("VDATE"))));
        payment.setBalance(jsonObject.getString("ACNAME"));
        payment.setCredit(jsonObject.getString("MODE"));
        payment.setRemark(jsonObject.getString("AMOUNT"));
        payment.setVoucher(jsonObject.getString("NARR"));
        // getString throws JSONException when a key is absent, so one incomplete payment object
        // stops toRow.
        payment.setType(jsonObject.getString("Details"));
        return payment;
    }

    @Override
    protected PaymentAdapter makeAdapter(List<LedgerEntry> payments) {
        return new PaymentAdapter(payments, this);
    }
}
