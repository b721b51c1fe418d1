/*
 * Gives ListScreen the purchase-bill list: layout and list ids, the title, a URL that narrows the
 * bills to one vendor when the extra acno is present, a layout that puts the last row at the top,
 * and a converter that packs each bill's fields into a CustomerDetails record. The two date
 * formats are shared by every toRow call and turn the server's timestamps into day-month-year
 * text.
 */
package com.torranex.rade;

import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists purchase bills (all, or one vendor's when started with extra "acno"); a tap opens the
 * bill's header and lines in PurchaseInvoice_Details. The counterpart of Sales_Invoice.
 */
public class Purchase_Invoice extends ListScreen<CustomerDetails, PurchaseInvoiceAdapter> {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
    SimpleDateFormat convertedFormat = new SimpleDateFormat("dd-MMM-yyyy");

    @Override
    protected int layoutId() {
        return R.layout.activity_purchase__invoice;
    }

    @Override
    protected int listId() {
        return R.id.recyclerview_purchase_invoice;
    }

    @Override
    protected String title() {
        return "Purchase Invoice";
    }

    @Override
    protected String url(String licId) {
        // Read each time the URL is built; a missing extra gives null and the unfiltered list.
        String acno = getIntent().getStringExtra("acno");
        if (acno == null) {
            // Uri.encode keeps characters such as & or spaces in licId from breaking the query
            // string.
            return "https://api.example/api/pur?LICID=" + Uri.encode(licId);
        } else {
            return "https://api.example/api/pur?LICID=" + Uri.encode(licId) + "&ACNO=" + Uri.encode(acno);
        }
    }

    @Override
    protected void setUpList(LinearLayoutManager layoutManager) {
        recyclerView.setClickable(true);
        // Together with stack-from-end, the reversed layout shows the last item of the list at the
        // top and anchors a short list to the top of the view.
        layoutManager.setReverseLayout(true);
        layoutManager.setStackFromEnd(true);
    }

    /**
     * Each bill goes into the CustomerDetails field that PurchaseInvoiceAdapter reads back for the
     * matching row view and details extra (for example ACNAME into accountNo, shown as the name).
     */
    @Override
    protected CustomerDetails toRow(JSONObject object) throws JSONException, ParseException {
        CustomerDetails record = new CustomerDetails();
        record.setAccountNo(object.getString("ACNAME"));
        record.setName(object.getString("ACNO"));
        record.setAddress2(object.getString("BILLNO"));
        // Both VDATE and PBILLDATE must be month/day/year with a 24-hour time; a failure in either
        // throws ParseException out of toRow.
        record.setCategory(convertedFormat.format(simpleDateFormat.parse(object.getString("VDATE"))));
        record.setLedgerGroup(convertedFormat.format(simpleDateFormat.parse(object.getString("PBILLDATE"))));
        // PODATE is stored as received, unlike the two parsed dates above.
        record.setId(object.getString("PODATE"));
        record.setMobile(object.getString("PONO"));
        record.setGstNo(object.getString("SR"));
        record.setPanNo(object.getString("TOTAL"));
        record.setArea(object.getString("DISC_AMT"));
        record.setIfscCode(object.getString("PDISC"));
        record.setOpeningCredit(object.getString("FRIGHT"));
        record.setEmail(object.getString("OTHER"));
        record.setBranch(object.getString("DRCR"));
        record.setAddress3(object.getString("CGSTAMT"));
        record.setContact(object.getString("SGSTAMT"));
        record.setOpeningDebit(object.getString("IGSTAMT"));
        record.setNote(object.getString("SCHARGE"));
        record.setBank(object.getString("ROUNDOFF"));
        record.setAddress1(object.getString("BAMT"));
        record.setRemark(object.getString("RECAMT"));
        record.setCode(object.getString("BALAMT"));
        // JSONObject keys are case-sensitive, so this lower-case pamt_type key must match the
        // server's spelling exactly or getString throws JSONException.
        record.setPhone(object.getString("pamt_type"));
        return record;
    }

    @Override
    protected PurchaseInvoiceAdapter makeAdapter(List<CustomerDetails> invoices) {
        return new PurchaseInvoiceAdapter(invoices, this);
    }
}
