/*
 * Checks the purchase report screens end to end under Robolectric. Each test opens a screen the
 * way a user would, through a hub button, and compares its rows with JSON fetched straight from
 * the backend started in demoLogin. fromHub and next build the target activity from the intent the
 * click started, after checking its class. loaded waits for the asynchronous list, search idles
 * around a query, and rowTexts lays every row out so that tapRow can find and click a row by its
 * text.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.torranex.rade.TestSupport.idle;
import static com.torranex.rade.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/** The Purchase hub's screens (and Suppliers on the Master hub), behind the demo login. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    @Before
    public void demoLogin() throws Exception {
        // Runs before every test; the backend is started before loginDemo is called.
        TestSupport.startBackend();
        TestSupport.loginDemo();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void vendorOpensItsOwnBillsAndABillItsLines() throws Exception {
        VendorwisePurchase vendors = fromHub(R.id.btn_vendorwise_purchase, VendorwisePurchase.class);
        RecyclerView list = loaded(vendors, R.id.recyclerview_vendorwise_purchase);
        // The vendor list is expected to hold five rows before any search.
        assertEquals(5, list.getAdapter().getItemCount());
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "S001");
        search(vendors, "S001"); // the account code, kept in the name field that the search reads
        // Filtering is asynchronous, so the test waits for the count to drop to one.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Purchase_Invoice bills = tapRow(vendors, list, "Sunrise Foods", Purchase_Invoice.class);
        // The bill list receives the vendor's account code in the acno extra.
        assertEquals("S001", bills.getIntent().getStringExtra("acno"));
        RecyclerView billList = loaded(bills, R.id.recyclerview_purchase_invoice);
        // billNos keeps only texts starting with P- and sorts them, so this check ignores row
        // order and the other texts in each row.
        assertEquals(List.of("P-201", "P-206"), billNos(rowTexts(billList)));

        PurchaseInvoice_Details bill = tapRow(bills, billList, "P-206", PurchaseInvoice_Details.class);
        // The bill's record is fetched directly from the backend to supply the expected values.
        JSONObject p206 = TestSupport.fetchJson("http://api.example/api/Purbill?LICID=0000&Billno=P-206").getJSONObject(0);
        RecyclerView lines = loaded(bill, R.id.recyclerview_purchase_invoice_details);
        assertEquals(p206.getJSONArray("Sld").length(), lines.getAdapter().getItemCount());
        String shown = String.join("|", TestSupport.texts(bill));
        // Each header field only has to appear somewhere in the joined texts of the screen, not in
        // a particular view.
        for (String key : new String[]{"ACNAME", "BILLNO", "BAMT", "FRIGHT", "CGSTAMT"}) {
            assertTrue(key, shown.contains(p206.getString(key)));
        }
        assertTrue(shown.contains(p206.getJSONArray("Sld").getJSONObject(0).getString("Iname")));
        TestSupport.assertSharesPng(bill);
    }

    @Test
    public void billListSearches() throws Exception {
        Purchase_Invoice bills = fromHub(R.id.btn_purchase_invoice, Purchase_Invoice.class);
        RecyclerView list = loaded(bills, R.id.recyclerview_purchase_invoice);
        // Every bill the backend returns must get a row before any search.
        assertEquals(TestSupport.fetchJson("http://api.example/api/pur?LICID=0000").length(), list.getAdapter().getItemCount());
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "everfresh");
        search(bills, "everfresh");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(List.of("P-204"), billNos(rowTexts(list)));
    }

    @Test
    public void returnsListSearchPdfAndDetailWithLines() throws Exception {
        Purchase_Return returns = fromHub(R.id.btn_purchase_return, Purchase_Return.class);
        RecyclerView list = loaded(returns, R.id.recyclerview_pur_return);
        JSONArray all = TestSupport.fetchJson("https://api.example/api/purr?LICID=0000");
        assertEquals(all.length(), list.getAdapter().getItemCount());
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "kleenit");
        search(returns, "kleenit");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Clearing the query must restore the full list.
        search(returns, "");
        waitUntil(() -> list.getAdapter().getItemCount() == all.length());
        TestSupport.assertSharesPdf(returns, "Purchase_Return.pdf");

        // Finds PR-2's record; if it is absent, pr2 stays null and the next assertion throws
        // NullPointerException.
        JSONObject pr2 = null;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("BILLNO").equals("PR-2")) pr2 = all.getJSONObject(i);
        }
        assertTrue(rowTexts(list).contains(pr2.getString("BAMT"))); // the row's amount is the bill amount
        Purchase_Return_Detail detail = tapRow(returns, list, "PR-2", Purchase_Return_Detail.class);
        // each header value reaches the view that names it (the crossed record fields are joined)
        assertEquals(pr2.getString("BAMT"), text(detail, R.id.txtBAMT));
        assertEquals(pr2.getString("FRIGHT"), text(detail, R.id.txtFRIGHT));
        assertEquals(pr2.getString("SGSTAMT"), text(detail, R.id.txtSGSTAMT));
        assertEquals(pr2.getString("REFNO"), text(detail, R.id.txtREFNO));
        assertEquals(pr2.getString("ACNAME"), text(detail, R.id.txtcustName));
        // The lines list has one row per Sld entry.
        assertEquals(pr2.getJSONArray("Sld").length(),
                ((RecyclerView) detail.findViewById(R.id.recyclerview_sld_items)).getAdapter().getItemCount());
        TestSupport.assertSharesPng(detail);
        // without its lines (no Sld) the detail shows no data
        Purchase_Return_Detail bare = Robolectric.buildActivity(Purchase_Return_Detail.class,
                new Intent(detail, Purchase_Return_Detail.class).putExtra("billno", "PR-2")).setup().get();
        assertEquals(View.VISIBLE, bare.findViewById(R.id.no_data_found).getVisibility());
    }

    @Test
    public void searchBeforeTheListArrivesKeepsTheScreen() {
        // There is no assertion inside: the test passes as long as typing a query into either
        // screen, while the backend is down and no list has arrived, throws nothing.
        TestSupport.withBackendDown(() -> {
            TestSupport.searchView(fromHub(R.id.btn_purchase_return, Purchase_Return.class)).setQuery("kleenit", false);
            TestSupport.searchView(fromHub(R.id.btn_purchase_invoice, Purchase_Invoice.class)).setQuery("everfresh", false);
        });
    }

    @Test
    public void datewisePurchaseTotalsMatchTheBills() throws Exception {
        DatewisePurchase days = fromHub(R.id.btn_datewise_purchase, DatewisePurchase.class);
        RecyclerView list = loaded(days, R.id.recyclerview_datewise_purchase);
        JSONArray bills = TestSupport.fetchJson("http://api.example/api/pur?LICID=0000");
        List<String> rows = rowTexts(list);
        int billCount = 0;
        double amount = 0;
        // Each row is one date. Summing the rows' bill counts and amounts from the adapter's
        // filtered list must give totals over all bills, so every bill falls under exactly one
        // date.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            DatewisePurchaseAdapter adapter = (DatewisePurchaseAdapter) list.getAdapter();
            billCount += Integer.parseInt(adapter.filtered.get(i).getBillCount());
            amount += Double.parseDouble(adapter.filtered.get(i).getAmount());
        }
        assertEquals(bills.length(), billCount);
        assertEquals(sum(bills, "BAMT"), amount, 0.001);
        // rows.get(0) is the first text of the first row, which is its date.
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), rows.get(0));
        search(days, rows.get(0)); // a shown date
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void monthlyTotalsMatchTheBills() throws Exception {
        MonthlyPurchase monthly = fromHub(R.id.btn_monthly_purchase, MonthlyPurchase.class);
        RecyclerView list = loaded(monthly, R.id.recyclerview_purchase_monthly);
        JSONArray bills = TestSupport.fetchJson("http://api.example/api/pur?LICID=0000");
        // Rebuilds the expected monthly totals from the raw bills, keyed by the same label the
        // screen shows.
        Map<String, Double> byMonth = new TreeMap<>();
        SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        SimpleDateFormat label = new SimpleDateFormat("MMM - yyyy", Locale.US);
        for (int i = 0; i < bills.length(); i++) {
            // VDATE is read as month/day/year with a time, so every bill dated in one month of one
            // year maps to one label such as "Mar - " followed by the year, and merge adds its
            // BAMT to that month's sum.
            String month = label.format(in.parse(bills.getJSONObject(i).getString("VDATE")));
            byMonth.merge(month, bills.getJSONObject(i).getDouble("BAMT"), Double::sum);
        }
        List<String> rows = rowTexts(list); // "Month - Year", then the amount
        // Each month row contributes exactly two texts, so there are twice as many texts as
        // months.
        assertEquals(byMonth.size() * 2, rows.size());
        for (int i = 0; i < rows.size(); i += 2) {
            // The row's label is looked up in the map; a label the map lacks unboxes null and
            // fails with NullPointerException.
            assertEquals(rows.get(i), byMonth.get(rows.get(i)), Double.parseDouble(rows.get(i + 1)), 0.001);
        }
        BarChart chart = monthly.findViewById(R.id.graph_monthly_purchase);
        // The bar chart must have one x value per month.
        assertEquals(byMonth.size(), chart.getData().getXVals().size());
    }

    @Test
    public void supplierOutstandingShowsBalancesAndSearches() throws Exception {
        Supplier_Outstanding outstanding = fromHub(R.id.btn_supplier_outstanding, Supplier_Outstanding.class);
        RecyclerView list = loaded(outstanding, R.id.recyclerview_supplier_outstanding);
        JSONArray rows = TestSupport.fetchJson("http://api.example/api/supplieroutstanding?LICID=0000");
        assertEquals(rows.length(), list.getAdapter().getItemCount());
        List<String> shown = rowTexts(list);
        JSONObject first = rows.getJSONObject(0);
        // The two balances are the texts that follow the account name in row order.
        int at = shown.indexOf(first.getString("AcName"));
        assertEquals(first.getString("billbybillBalance"), shown.get(at + 1));
        assertEquals(first.getString("LedgerBalance"), shown.get(at + 2));
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "blue");
        search(outstanding, "blue");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void suppliersOpenTheirDetail() throws Exception {
        Master master = Robolectric.buildActivity(Master.class).setup().get();
        // Suppliers is reached from the Master hub, not from the Purchase hub.
        master.findViewById(R.id.btn_suppliers).performClick();
        Suppliers suppliers = next(master, Suppliers.class);
        RecyclerView list = loaded(suppliers, R.id.recyclerview_suppliers);
        assertEquals(5, list.getAdapter().getItemCount());
        search(suppliers, "kleen");
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        Supplier_Detail detail = tapRow(suppliers, list, "Kleenit Products", Supplier_Detail.class);
        assertEquals("Kleenit Products", text(detail, R.id.name));
        assertEquals("S004", text(detail, R.id.code));
        assertEquals("9890000204", text(detail, R.id.mobile));
        assertEquals("020-2712004", text(detail, R.id.phone));
        assertEquals("kleenit@mail.example", text(detail, R.id.email));
        // Trailing zeros after a dot are stripped, so 12500.0 or 12500.00 compares as 12500.
        assertEquals("12500", text(detail, R.id.op_credit).replaceAll("\\.0+$", ""));
        TestSupport.assertSharesPng(detail);
    }

    @Test
    public void offlineScreenOffersTryAgain() {
        // With no connection, the screen's layout carries a try-again button and no recycler view.
        TestSupport.goOffline();
        Purchase_Invoice bills = Robolectric.buildActivity(Purchase_Invoice.class).setup().get();
        assertNotNull(bills.findViewById(R.id.btn_tryagain));
        assertEquals(null, bills.findViewById(R.id.recyclerview_purchase_invoice));
        Purchase_Return returns = Robolectric.buildActivity(Purchase_Return.class).setup().get();
        // Pressing back on the offline screen must finish the activity.
        returns.onBackPressed();
        assertTrue(returns.isFinishing());
    }

    // ---- helpers ----

    private static <T extends Activity> T fromHub(int button, Class<T> screen) {
        // Builds a fresh Purchase hub on each call; the click only records an intent, which next
        // turns into the screen.
        Purchase hub = Robolectric.buildActivity(Purchase.class).setup().get();
        hub.findViewById(button).performClick();
        return next(hub, screen);
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        // Robolectric records the started intent instead of launching it. The intent is checked
        // against the expected class, then the screen is built from it so its extras reach the new
        // activity.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static RecyclerView loaded(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // An adapter with zero rows does not count as loaded, so this helper suits only lists
        // expected to be non-empty.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list;
    }

    private static void search(Activity a, String query) {
        // Idling before the query lets pending work settle, and idling after lets the filtering it
        // triggers run; passing false means the query is not submitted.
        idle();
        TestSupport.searchView(a).setQuery(query, false);
        idle();
    }

    /** Lays every row out and returns the texts of all rows in order. */
    private static List<String> rowTexts(RecyclerView list) {
        idle();
        // An exact 480 by 20000 pixel size makes the recycler bind a holder for every row of a
        // list of moderate length, so findViewHolderForAdapterPosition is non-null for each
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        List<String> out = new ArrayList<>();
        // Texts are gathered row by row, and depth first within a row; lookups such as the name
        // followed by its balances rely on this order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            collect(list.findViewHolderForAdapterPosition(i).itemView, out);
        }
        return out;
    }

    private static <T extends Activity> T tapRow(Activity from, RecyclerView list, String text, Class<T> screen) {
        // Lays every row out first so each position has a holder.
        rowTexts(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            List<String> t = new ArrayList<>();
            collect(row, t);
            // Matches a substring of the row's joined texts, so the first row that contains the
            // text is clicked.
            if (String.join("|", t).contains(text)) {
                row.performClick();
                return next(from, screen);
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void collect(View v, List<String> out) {
        // Any TextView subclass counts too, and ViewGroups are walked recursively in child order.
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> billNos(List<String> rowTexts) {
        List<String> out = new ArrayList<>();
        for (String t : rowTexts) if (t.startsWith("P-")) out.add(t);
        // sort(null) uses natural string order.
        out.sort(null);
        return out;
    }

    private static double sum(JSONArray rows, String key) throws Exception {
        double s = 0;
        // Throws JSONException if a row lacks the key or its value is not numeric.
        for (int i = 0; i < rows.length(); i++) s += rows.getJSONObject(i).getDouble(key);
        return s;
    }
}
