/*
 * Robolectric tests for the Sales screens, run against the test back end that loginAndBackend
 * starts before each test together with the demo login. Most tests open a screen with start, which
 * copies the extras of the intent an earlier screen launched, and then wait for that screen's
 * adapter to be set. Expected values come from the JSON the screen itself received (responseJson,
 * allPartyJson, billsJson). They are compared with rows built by bind or with views found by text.
 * Every search goes through search, which first checks that the filter's worker half alone leaves
 * rows unchanged. Other tests cover date filters, unreadable returns, monthly and datewise totals,
 * outstanding balances, and screens with no data.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torranex.rade.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The Sales hub's screens against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SalesTest {

    @Before
    public void loginAndBackend() throws Exception {
        TestSupport.startBackend();
        TestSupport.loginDemo();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void invoiceOpensItsBillHeaderLinesAndHeaderRows() throws Exception {
        Sales hub = Robolectric.buildActivity(Sales.class).setup().get();
        hub.findViewById(R.id.btn_sales_invoice).performClick();
        // start also checks that the hub's intent targets Sales_Invoice before copying its extras.
        Sales_Invoice list = start(Sales_Invoice.class, shadowOf(hub).getNextStartedActivity());
        waitUntil(() -> list.adapter != null);
        // Expectations are parsed from the very JSON the screen received, so data and display
        // share one source.
        JSONArray bills = new JSONArray(list.responseJson);
        assertEquals(bills.length(), list.adapter.getItemCount());
        // indexWhere throws an AssertionError if bill S-101 is not among the rows served.
        int row = indexWhere(bills, "BILLNO", "S-101");
        JSONObject bill = bills.getJSONObject(row);
        // The row is bound outside the screen; clicking it below still runs the listeners the
        // adapter attached.
        View rowView = bind(list.adapter, row);
        assertEquals("S-101", text(rowView, R.id.tv_bill));
        assertEquals(bill.getString("TOTAL"), text(rowView, R.id.tv_total));

        rowView.performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        // Each listed key must travel as an extra equal to the bill's string field. The key
        // doubles as the assertion message.
        String[] keys = {"ACNAME", "ACNO", "TOTAL", "DISCOUNT", "FRIGHT", "ROUNDOFF", "ORDNO", "BAMT", "BALAMT", "SMAN"};
        for (String key : keys) {
            assertEquals(key, bill.getString(key), open.getStringExtra(key));
        }
        assertEquals("Credit", open.getStringExtra("pamt_type"));

        // The details screen is built from the extras of the intent the row click started.
        SalesInvoice_Details details = start(SalesInvoice_Details.class, open);
        waitUntil(() -> details.adapter != null);
        assertEquals(bill.getString("FRIGHT"), text(details, R.id.txtFRIGHT));
        assertEquals(bill.getString("CGSTAMT"), text(details, R.id.txtCGSTAMT));
        assertEquals(bill.getString("BAMT"), text(details, R.id.txtBAMT));
        // The details list must have one row per entry in the bill's Sld array.
        assertEquals(bill.getJSONArray("Sld").length(), details.adapter.getItemCount());
        TestSupport.assertSharesPng(details);

        details.findViewById(R.id.ll_details2).performLongClick();
        // A long press on ll_details2 must start view_item_detail.
        view_item_detail rows = start(view_item_detail.class, shadowOf(details).getNextStartedActivity());
        waitUntil(() -> rows.adapter != null);
        // Position 0 of this adapter is the header row, built with its own view type by bind.
        View header = bind(rows.adapter, 0);
        assertEquals("S-101", text(header, R.id.txtcreditnoteBILLNO));
        assertEquals(bill.getString("ACNAME"), text(header, R.id.txtcustName));
        assertEquals(bill.getString("BAMT"), text(header, R.id.txtBAMT));
        // An unmatched query is run through the worker-step check and the filter.
        search(rows.adapter, "no such bill");
    }

    @Test
    public void invoicesFilterByCustomerDateRangeAndSearch() throws Exception {
        Sales_Invoice all = start(Sales_Invoice.class, null);
        waitUntil(() -> all.adapter != null);
        // This intent carries only the acno extra and has no component, so start skips its class
        // check.
        Intent one = new Intent().putExtra("acno", "D004");
        Sales_Invoice customer = start(Sales_Invoice.class, one);
        waitUntil(() -> customer.adapter != null);
        int expected = 0;
        // The expected count is the number of unfiltered invoices whose getPhone() returns D004.
        for (AccountRecord r : all.invoices) {
            expected += r.getPhone().equals("D004") ? 1 : 0;
        }
        assertEquals(expected, customer.invoices.size());
        // Every invoice on the customer's screen must carry that same value.
        for (AccountRecord r : customer.invoices) {
            assertEquals("D004", r.getPhone());
        }

        // The search narrows to bill S-105, which must be this customer's only match.
        search(customer.adapter, "S-105");
        waitUntil(() -> customer.adapter.getItemCount() == 1);
        // The PDF is shared while a single filtered row is shown.
        TestSupport.assertSharesPdf(customer, "Sales_Invoice.pdf");

        // a date range keeps to the screen's customer
        filterDates(customer, "2000-1-1", "2099-1-31");
        // The filter reloads behind a progress dialog, so the count is read only after the dialog
        // has closed.
        waitUntil(() -> !customer.progressDialog.isShowing());
        // A range covering all the data keeps exactly the customer's invoices, not every
        // customer's.
        assertEquals(expected, customer.invoices.size());
        // A range with no bills shows the no-data image and hides the list.
        filterDates(customer, "2099-1-1", "2099-1-31");
        waitUntil(() -> customer.noDataImage.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, customer.recyclerView.getVisibility());
    }

    @Test
    public void customerWiseSalesOpenTheCustomersInvoicesAndLastSale() throws Exception {
        CustomerWiseSales list = start(CustomerWiseSales.class, null);
        waitUntil(() -> list.adapter != null);
        JSONArray parties = new JSONArray(list.allPartyJson);
        assertEquals(parties.length(), list.adapter.getItemCount());
        // The first party returned is compared with the first bound row.
        JSONObject party = parties.getJSONObject(0);
        View row = bind(list.adapter, 0);
        assertEquals(party.getString("ACNAME"), text(row, R.id.tv_cws_acname));
        assertEquals(party.getString("Amount"), text(row, R.id.tv_cws_amount));
        TestSupport.assertSharesPdf(list, "CustomerWiseSales.pdf");

        // Clicking the party row opens Sales_Invoice for that party. The number of bills there
        // must equal the party's Bills field.
        row.performClick();
        Sales_Invoice invoices = start(Sales_Invoice.class, shadowOf(list).getNextStartedActivity());
        waitUntil(() -> invoices.adapter != null);
        JSONArray bills = new JSONArray(invoices.responseJson);
        assertEquals(party.getInt("Bills"), bills.length());

        // A long press opens the party's last sale. The test takes that to be the final entry of
        // the invoice JSON above.
        row.performLongClick();
        Customersaledetails last = start(Customersaledetails.class, shadowOf(list).getNextStartedActivity());
        // The bill number fills in after loading, so the test waits for non-empty text before
        // reading the fields.
        waitUntil(() -> last.billNoView.getText().length() > 0);
        JSONObject bill = bills.getJSONObject(bills.length() - 1);
        assertEquals(bill.getString("BILLNO"), last.billNoView.getText().toString());
        assertEquals(bill.getString("TRANSPORT"), text(last, R.id.salesinvoicetransport));
        assertEquals(bill.getString("DUEDATE"), text(last, R.id.salesinvoiceduedate));
        assertEquals(bill.getString("SGSTAMT"), text(last, R.id.salesinvoicesgstamt));
        assertEquals(bill.getString("SCHARGE"), text(last, R.id.salesinvoicescharge));
        search(list.adapter, party.getString("ACNAME"));
    }

    @Test
    public void salesReturnOpensItsHeaderAndLines() throws Exception {
        Sales_Return list = start(Sales_Return.class, null);
        waitUntil(() -> list.adapter != null);
        JSONArray returns = new JSONArray(list.responseJson);
        assertEquals(returns.length(), list.adapter.getItemCount());
        // SR-1 must be among the returns served, or indexWhere fails.
        int index = indexWhere(returns, "BILLNO", "SR-1");
        JSONObject ret = returns.getJSONObject(index);
        View row = bind(list.adapter, index);
        assertEquals(ret.getString("BAMT"), text(row, R.id.salr_bamt));
        TestSupport.assertSharesPdf(list, "Sales_Return.pdf");

        row.performClick();
        Sales_Return_Detail detail = start(Sales_Return_Detail.class, shadowOf(list).getNextStartedActivity());
        assertEquals(ret.getString("ACNAME"), text(detail, R.id.txtcustName));
        assertEquals(ret.getString("FRIGHT"), text(detail, R.id.txtFRIGHT));
        assertEquals(ret.getString("CGSTAMT"), text(detail, R.id.txtCGSTAMT));
        assertEquals(ret.getString("BAMT"), text(detail, R.id.txtBAMT));
        // The return's reference number shown on the detail screen must be S-102.
        assertEquals("S-102", text(detail, R.id.txtREFNO));
        // The detail list needs one row per entry in the return's Sld array.
        assertEquals(ret.getJSONArray("Sld").length(), detail.adapter.getItemCount());
        TestSupport.assertSharesPng(detail);
        search(list.adapter, "SR-1");
    }

    @Test
    public void aReturnThatCannotBeReadIsSkippedAndSaidWhileThePdfKeepsEveryReturn() throws Exception {
        Sales_Return list = start(Sales_Return.class, null);
        waitUntil(() -> list.adapter != null);
        JSONArray returns = new JSONArray(list.responseJson);
        // Two rows are spoiled: the first gets an empty VDATE, and the second loses ACNAME.
        returns.getJSONObject(0).put("VDATE", "");
        returns.getJSONObject(1).remove("ACNAME");
        // The parsed list is cleared and responseJson replaced, so the private showSalesReturns,
        // called by reflection, rebuilds from the edited JSON alone.
        list.salesReturns.clear();
        list.responseJson = returns.toString();
        ReflectionHelpers.callInstanceMethod(list, "showSalesReturns", ReflectionHelpers.ClassParameter.from(String.class, list.responseJson));
        // Both spoiled rows are skipped and the rest kept, so this needs at least three returns.
        // With 5 served, 3 rows show.
        assertEquals(returns.length() - 2, list.adapter.getItemCount());
        // The first kept row is index 2, whose BILLNO is what getCustomerName returns.
        assertEquals(returns.getJSONObject(2).getString("BILLNO"), list.salesReturns.get(0).getCustomerName());
        // A toast reports the skipped rows.
        assertEquals("Please try again after some time", ShadowToast.getTextOfLatestToast());

        TestSupport.assertSharesPdf(list, "Sales_Return.pdf");
        File pdf = new File(list.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Sales_Return.pdf");
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // The PDF still lists the BILLNO of every return, including the skipped ones, and all of
        // them on page 1.
        for (int i = 0; i < returns.length(); i++) {
            assertTrue(text, text.contains(returns.getJSONObject(i).getString("BILLNO")));
        }
    }

    @Test
    public void monthlyAndDatewiseTotalsMatchTheBills() throws Exception {
        Sales_Invoice all = start(Sales_Invoice.class, null);
        waitUntil(() -> all.adapter != null);
        JSONArray bills = new JSONArray(all.responseJson);
        // Server dates parse in the default locale, while month names are formatted in English.
        // For example, a VDATE in March is keyed as "Mar" plus its year.
        SimpleDateFormat server = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        SimpleDateFormat month = new SimpleDateFormat("MMM yyyy", java.util.Locale.ENGLISH);
        Map<String, Double> byMonth = new HashMap<>();
        double total = 0;
        for (int i = 0; i < bills.length(); i++) {
            JSONObject b = bills.getJSONObject(i);
            // merge sums BAMT per month, starting a month at its first bill.
            byMonth.merge(month.format(server.parse(b.getString("VDATE"))), b.getDouble("BAMT"), Double::sum);
            total += b.getDouble("BAMT");
        }

        MonthlySales monthly = start(MonthlySales.class, null);
        waitUntil(() -> monthly.adapter != null);
        // The screen must show exactly one record per month that has bills.
        assertEquals(byMonth.size(), monthly.records.size());
        for (MonthlyRecord r : monthly.records) {
            // The key is rebuilt from the record's month and year. Amounts must agree within
            // 0.005.
            assertEquals(byMonth.get(r.getMonth() + " " + r.getYear()), Double.parseDouble(r.getAmount()), 0.005);
        }
        View row = bind(monthly.adapter, 0);
        // A row labels its month and year with " - " between them.
        assertEquals(monthly.records.get(0).getMonth() + " - " + monthly.records.get(0).getYear(), text(row, R.id.tv_year_sales));
        // The chart's first data set needs one entry per monthly record.
        assertEquals(monthly.records.size(), monthly.chart.getData().getDataSets().get(0).getEntryCount());

        DatewiseSales datewise = start(DatewiseSales.class, null);
        waitUntil(() -> datewise.adapter != null);
        double days = 0;
        int count = 0;
        for (SaleRecord d : datewise.rows) {
            days += Double.parseDouble(d.getAmount());
            // Here getBillNo holds a count of bills for that day, so the counts summed over all
            // days must equal the number of bills.
            count += Integer.parseInt(d.getBillNo());
        }
        // Daily amounts must add up to the grand total of BAMT within 0.005.
        assertEquals(total, days, 0.005);
        assertEquals(bills.length(), count);
        String firstDate = datewise.rows.get(0).getDate();
        search(datewise.adapter, firstDate);
        // Searching by the first row's date must leave exactly one row, so each date appears once.
        waitUntil(() -> datewise.adapter.getItemCount() == 1);
        assertEquals(firstDate, text(bind(datewise.adapter, 0), R.id.tv_datewise_date));
    }

    @Test
    public void outstandingTotalMatchesTheOpenBills() throws Exception {
        Customer_Outstanding list = start(Customer_Outstanding.class, null);
        waitUntil(() -> list.adapter != null);
        JSONArray customers = new JSONArray(list.responseJson);
        assertEquals(customers.length(), list.adapter.getItemCount());
        // Customer D004 must be among those served.
        int index = indexWhere(customers, "AcNo", "D004");
        View row = bind(list.adapter, index);
        assertEquals(customers.getJSONObject(index).getString("LedgerBalance"), text(row, R.id.co_ledgerbal));
        // The bill-by-bill balance is kept to check the detail screen's total below.
        String billByBill = text(row, R.id.co_billbybillbal);
        TestSupport.assertSharesPdf(list, "Customer_Outstanding.pdf");

        row.performClick();
        Customer_Outstanding_Details details = start(Customer_Outstanding_Details.class, shadowOf(list).getNextStartedActivity());
        waitUntil(() -> details.adapter != null);
        assertEquals("City Supermarket", text(details, R.id.co_acname));
        // The total is built with Double's own formatting, so a balance shown as "1500" must
        // appear as "1500.0".
        assertEquals("Total Amount : ₹" + Double.parseDouble(billByBill), text(details, R.id.tv_total_amount));
        // The open bills come from the JSON the detail screen received, and row 0 is compared with
        // its first entry.
        JSONArray open = new JSONArray(details.billsJson);
        assertEquals(open.length(), details.adapter.getItemCount());
        View bill = bind(details.adapter, 0);
        assertEquals(open.getJSONObject(0).getString("Billno"), text(bill, R.id.bb_billno));
        assertEquals(open.getJSONObject(0).getString("Balamt"), text(bill, R.id.bb_balamt));
        search(details.adapter, "no such bill");
        // An unmatched query must empty the list. The PDF is then shared from that filtered state.
        waitUntil(() -> details.adapter.getItemCount() == 0);
        TestSupport.assertSharesPdf(details, "Customer_Outstanding_Bill_By_Bill.pdf");
        search(list.adapter, "City Supermarket");
    }

    @Test
    public void searchBeforeTheListArrivesDoesNothing() {
        TestSupport.withBackendDown(() -> {
            // With the back end down, a query reaches each screen before any list arrives. The
            // test passes as long as no call throws.
            for (Class<? extends Activity> screen : List.of(Sales_Invoice.class, Sales_Return.class, CustomerWiseSales.class,
                    Customer_Outstanding.class, Customer_Outstanding_Details.class, Customers_Sales.class, DatewiseSales.class)) {
                TestSupport.searchView(start(screen, null)).setQuery("S-1", false);
            }
        });
    }

    @Test
    public void offlineScreensShareNothingAndBackLeaves() {
        TestSupport.goOffline();
        // Offline, sharing on each screen must show "No Data", and back must finish it. The
        // screen's class name labels any failure.
        for (Class<? extends Activity> screen : List.of(Sales_Return.class, Sales_Invoice.class, CustomerWiseSales.class,
                Customer_Outstanding.class, Customer_Outstanding_Details.class, Customers_Sales.class, SalesInvoice_Details.class)) {
            Activity offline = start(screen, null);
            // SalesInvoice_Details uses the share item; the other screens use share_pdf.
            offline.onOptionsItemSelected(new RoboMenuItem(screen == SalesInvoice_Details.class ? R.id.share : R.id.share_pdf));
            assertEquals(screen.getName(), "No Data", ShadowToast.getTextOfLatestToast());
            offline.onBackPressed();
            assertTrue(screen.getName(), offline.isFinishing());
        }
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // A fresh explicit intent is built for the screen. Only the given intent's extras are
        // copied, not its action or flags.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (intent != null) {
            // An intent with a component must target this screen, which catches a click that
            // started the wrong activity.
            if (intent.getComponent() != null) {
                assertEquals(screen.getName(), intent.getComponent().getClassName());
            }
            i.putExtras(intent);
        }
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    private static void filterDates(Sales_Invoice screen, String from, String to) {
        screen.findViewById(R.id.fabfilter).performClick();
        // The newest dialog is taken to be the date dialog the filter button just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.from_date)).setText(from);
        ((EditText) dialog.findViewById(R.id.to_date)).setText(to);
        // Dates are entered as plain text before confirming, in a form such as 2000-1-1.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Searches the list. Robolectric's Filter runs both halves at once, so first the worker's half alone
     * (performFiltering) must leave the shown rows as they are: only publishResults, on the main thread,
     * may change them.
     */
    private static void search(RecyclerView.Adapter<?> adapter, String query) throws Exception {
        // The cast just below requires every adapter passed here to implement Filterable, or it
        // throws ClassCastException.
        TestSupport.assertWorkerStepKeepsRows(adapter, query);
        ((Filterable) adapter).getFilter().filter(query);
    }

    private static View bind(RecyclerView.Adapter adapter, int position) {
        // A throwaway RecyclerView with a LinearLayoutManager serves as the parent, so rows are
        // created without the screen's own list.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // The item's view type is passed on, so header positions get the header layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int indexWhere(JSONArray rows, String key, String value) throws Exception {
        for (int i = 0; i < rows.length(); i++) {
            // The first row whose field equals the value wins. A row without the key makes
            // getString throw JSONException.
            if (rows.getJSONObject(i).getString(key).equals(value)) {
                return i;
            }
        }
        // No match fails with the missing value named in the message.
        throw new AssertionError(value + " not served");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        // Searching from the decor view finds a view anywhere in the activity's window.
        return text(screen.getWindow().getDecorView(), id);
    }
}
