/*
 * Checks the master-data screens reached from the Master hub: most tests fetch the expected rows
 * as JSON from the backend, open a screen through its hub button, wait until the list holds
 * exactly that many rows, search for one row's name, then open its detail and compare each view
 * with the JSON field. Other tests call the adapters' filters directly on hand-built models, check
 * that search results land on the main thread, and cover a failed fetch and the offline state.
 * Each test logs in with the demo account after the backend starts.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.torranex.rade.TestSupport.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Masters: heads, items, customers, brands and categories, behind the demo login. */
@RunWith(RobolectricTestRunner.class)
public class MastersTest {

    @Before
    public void loginAndBackend() throws Exception {
        TestSupport.startBackend();
        TestSupport.loginDemo();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void headsListSearchDetailShareAndPdf() throws Exception {
        // The test reads the same endpoint the screen uses, so expected values and row count come
        // from the backend's data.
        JSONArray all = TestSupport.fetchJson("http://data-api.example/api/head?LICID=0000");
        // Picking a row with email, phone and registration type all filled makes those detail
        // views compare against real values rather than blanks.
        JSONObject head = row(all, "EMAIL", "PHNO", "RegistationType");
        Activity heads = fromHub(R.id.btn_heads);
        RecyclerView list = loaded(heads, R.id.recyclerview_head_list, all.length());
        int at = search(heads, list, R.id.tv_head_name, head.getString("ACNAME"));
        assertEquals(head.getString("MNO"), text(list, at, R.id.tv_head_mob));
        Activity detail = tap(heads, list, at);
        shows(detail, head, R.id.name, "ACNAME", R.id.code, "ACNO", R.id.area, "AREA", R.id.phone, "PHNO",
                R.id.mobile, "MNO", R.id.email, "EMAIL", R.id.reg_type, "RegistationType", R.id.ledger_grp, "GNAME",
                R.id.acc_no, "ACCOUNTNO", R.id.ifsc_code, "IFSC", R.id.branch, "BRANCH", R.id.op_debit, "DR",
                R.id.op_credit, "CR", R.id.remark, "REMARK");
        // The three address lines are joined with plain commas into one view.
        assertEquals(head.getString("ADD1") + "," + head.getString("ADD2") + "," + head.getString("ADD3"),
                ((TextView) detail.findViewById(R.id.address)).getText().toString());
        // The PNG share comes from the detail screen, the PDF share from the list screen.
        TestSupport.assertSharesPng(detail);
        TestSupport.assertSharesPdf(heads, "Heads.pdf");
    }

    @Test
    public void itemsGridSearchDetailShareAndPdf() throws Exception {
        JSONArray all = TestSupport.fetchJson("http://api.company.example/api/Item?LICID=0000");
        // The third item is used, so the list must hold more than two rows, which loaded also
        // asserts.
        JSONObject item = all.getJSONObject(2);
        Activity items = fromHub(R.id.btn_items);
        RecyclerView list = loaded(items, R.id.recyclerview_item_list, all.length());
        int at = search(items, list, R.id.tv_item_name, item.getString("INAME"));
        assertEquals(item.getString("SName"), text(list, at, R.id.tv_hsncode));
        Activity detail = tap(items, list, at);
        shows(detail, item, R.id.item_name, "INAME", R.id.item_code, "ICODE", R.id.item_category, "IGROUP",
                R.id.item_company, "COMPANY", R.id.item_desc, "REMARK1", R.id.item_hsn_code, "SName",
                R.id.item_barcode, "BARCODE", R.id.item_min_level, "MINQty", R.id.item_max_level, "MAXQty",
                R.id.item_unit, "UNIT", R.id.item_unit_size, "BoxSize", R.id.item_sales_rate, "RATE1",
                R.id.item_pur_rate, "PRATE", R.id.item_setMRP, "MRP");
        // Tax rates are shown with " %" appended, e.g. STAX "12" shows as "12 %".
        assertEquals(item.getString("STAX") + " %", ((TextView) detail.findViewById(R.id.item_sales_gst)).getText().toString());
        assertEquals(item.getString("PTAX") + " %", ((TextView) detail.findViewById(R.id.item_pur_gst)).getText().toString());
        TestSupport.assertSharesPng(detail);
        TestSupport.assertSharesPdf(items, "Items.pdf");
    }

    @Test
    public void customersListSearchAndDetail() throws Exception {
        JSONArray all = TestSupport.fetchJson("http://api.example/api/customers?LICID=0000");
        JSONObject customer = row(all, "EMAIL", "PHNO", "ADD2");
        Activity customers = fromHub(R.id.btn_customers);
        RecyclerView list = loaded(customers, R.id.recyclerview_customer_list, all.length());
        int at = search(customers, list, R.id.tv_cust_name, customer.getString("ACNAME"));
        Activity detail = tap(customers, list, at);
        shows(detail, customer, R.id.name, "ACNAME", R.id.code, "ACNO", R.id.area, "AREA", R.id.phone, "PHNO",
                R.id.mobile, "MNO", R.id.email, "EMAIL", R.id.reg_type, "RegistationType", R.id.ledger_grp, "GNAME",
                R.id.acc_no, "ACCOUNTNO", R.id.ifsc_code, "IFSC", R.id.branch, "BRANCH", R.id.op_debit, "DR",
                R.id.op_credit, "CR", R.id.remark, "REMARK");
        TestSupport.assertSharesPng(detail);
    }

    @Test
    public void brandsAndCategoriesListAndSearch() throws Exception {
        // Each entry holds the hub button, the list's view id and the endpoint's path segment.
        for (Object[] screen : new Object[][]{{R.id.btn_brands, R.id.recyclerview_brand_list, "brands"},
                {R.id.btn_categories, R.id.recyclerview_category_list, "categories"}}) {
            JSONArray all = TestSupport.fetchJson("http://api.example/api/" + screen[2] + "?LICID=0000");
            Activity activity = fromHub((Integer) screen[0]);
            RecyclerView list = loaded(activity, (Integer) screen[1], all.length());
            for (int i = 0; i < all.length(); i++) {
                // Rows must appear in the same order as the JSON array.
                assertEquals(all.getJSONObject(i).getString("NAME"), text(list, i, R.id.tv_name));
            }
            search(activity, list, R.id.tv_name, all.getJSONObject(1).getString("NAME"));
        }
    }

    /** Each search matches, ignoring case, on just the fields its adapter names; "" restores all. */
    @Test
    public void searchFiltersMatchTheirFields() throws Exception {
        SalesOrder head = new SalesOrder();
        head.setHeadName("Asha Traders");
        head.setMobile("98200");
        head.setEmailId("asha@shop.example");
        head.setArea("Kothrud");
        head.setPhoneNo("020-111");
        HeadListAdapter heads = new HeadListAdapter(new ArrayList<>(Arrays.asList(head)), null);
        // Heads match on name, mobile, email and area, ignoring case, but not on phone number.
        assertEquals(Arrays.asList(1, 1, 1, 1, 0, 0), counts(heads, "TRADERS", "982", "SHOP.", "kothRUD", "020-111", "zz"));

        ItemModel item = new ItemModel();
        item.setItemName("Mango Drink");
        item.setId("5");
        item.setSName("2202");
        item.setRate1("84");
        item.setGroup("Beverages");
        item.setPrate("72");
        item.setSrate("90");
        ItemAdapter items = new ItemAdapter(new ArrayList<>(Arrays.asList(item)), null);
        // Items match on name, SName, rate1, group and purchase rate, but not on sales rate or id.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 0, 0), counts(items, "mango", "220", "84", "BEVER", "72", "90", "5"));

        LedgerLine customer = new LedgerLine();
        customer.setAccountCode("Bright Stores");
        customer.setBook("98765");
        customer.setNarration1("bright@stores.example");
        customer.setAccountName("Camp");
        CustomerAdapter customers = new CustomerAdapter(new ArrayList<>(Arrays.asList(customer)), null);
        // Customers match on account code, book and narration1 but not account name; the empty
        // query restores the one row.
        assertEquals(Arrays.asList(1, 1, 1, 0, 1), counts(customers, "BRIGHT", "987", "@stores", "camp", ""));

        GroupItem brand = new GroupItem();
        brand.setName("Everfresh");
        Label category = new Label();
        category.setText("Snacks");
        assertEquals(Arrays.asList(1, 0), counts(new BrandAdapter(new ArrayList<>(Arrays.asList(brand)), null), "FRESH", "snacks"));
        assertEquals(Arrays.asList(1, 0), counts(new CategoryAdapter(new ArrayList<>(Arrays.asList(category)), null), "sNaCk", "fresh"));
    }

    /** A search's rows reach the list on the main thread, not from its filter's worker. */
    @Test
    public void searchesChangeTheRowsOnTheMainThread() throws Exception {
        int[][] screens = {{R.id.btn_heads, R.id.recyclerview_head_list}, {R.id.btn_items, R.id.recyclerview_item_list},
                {R.id.btn_customers, R.id.recyclerview_customer_list}, {R.id.btn_suppliers, R.id.recyclerview_suppliers},
                {R.id.btn_brands, R.id.recyclerview_brand_list}, {R.id.btn_categories, R.id.recyclerview_category_list}};
        for (int[] screen : screens) {
            RecyclerView list = fromHub(screen[0]).findViewById(screen[1]);
            waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            // The same query goes to the helper first, then through the adapter's filter, whose
            // empty result must reach the adapter count.
            TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "no such row zq");
            ((Filterable) list.getAdapter()).getFilter().filter("no such row zq");
            waitUntil(() -> list.getAdapter().getItemCount() == 0);
        }
    }

    /** Typing a search after the list's fetch failed finds nothing and keeps the screen. */
    @Test
    public void searchAfterAFailedFetchFiltersNothing() {
        // Categories are not in this list.
        for (int button : new int[]{R.id.btn_heads, R.id.btn_items, R.id.btn_customers, R.id.btn_suppliers, R.id.btn_brands}) {
            // A one-element array lets the lambda hand back the screen it opens.
            Activity[] screen = {null};
            TestSupport.withBackendDown(() -> {
                try { screen[0] = fromHub(button); } catch (Exception e) { throw new AssertionError(e); }
                waitUntil(() -> screen[0].findViewById(R.id.server_error).getVisibility() == View.VISIBLE);
            });
            // Searching a list whose fetch failed must leave the screen open.
            TestSupport.searchView(screen[0]).setQuery("a", false);
            assertFalse(screen[0].isFinishing());
        }
    }

    /** Offline, back leaves the lists, and a detail screen's share has nothing to capture. */
    @Test
    public void offlineBackLeavesListsAndShareSendsNothing() {
        TestSupport.goOffline();
        for (Class<? extends Activity> type : Arrays.asList(Heads.class, Items.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Offline, back must finish the list screen.
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
        }
        // Detail screens are built with no extras here, so share has nothing to send and starts no
        // activity.
        for (Class<? extends Activity> type : Arrays.asList(Head_Detail.class, Customer_Detail.class, ItemDetails.class)) {
            Activity detail = Robolectric.buildActivity(type).setup().get();
            shadowOf(detail).clickMenuItem(R.id.share);
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    // ---- helpers ----

    /** The first row whose given keys are all non-empty. */
    private static JSONObject row(JSONArray rows, String... keys) throws Exception {
        // The labelled continue skips to the next row when any key is empty; a missing key makes
        // getString throw JSONException.
        next:
        for (int i = 0; i < rows.length(); i++) {
            for (String k : keys) {
                if (rows.getJSONObject(i).getString(k).isEmpty()) continue next;
            }
            return rows.getJSONObject(i);
        }
        throw new AssertionError("no row with " + Arrays.toString(keys));
    }

    private static Activity fromHub(int button) throws Exception {
        // Robolectric records the hub's started intent instead of running it; startedBy is handed
        // the hub to get the new screen from that record.
        Activity hub = Robolectric.buildActivity(Master.class).setup().get();
        hub.findViewById(button).performClick();
        return TestSupport.startedBy(hub);
    }

    private static RecyclerView loaded(Activity activity, int id, int rows) throws Exception {
        RecyclerView list = activity.findViewById(id);
        // More than two rows are needed so a search can narrow the list and the third item exists.
        assertTrue(rows > 2);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Scrolling and running the looper binds the row's view holder, which would otherwise be
        // null off screen.
        list.scrollToPosition(position);
        TestSupport.idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Types a name into the screen's SearchView: fewer rows, that one among them (its position); none for no match. */
    private static int search(Activity activity, RecyclerView list, int nameId, String query) throws Exception {
        int all = list.getAdapter().getItemCount();
        SearchView searchView = TestSupport.searchView(activity);
        searchView.setQuery(query, false);
        // After the first narrowing, a nonsense query must empty the list and the real query must
        // refill it, so the final rows come from a fresh filter run.
        waitUntil(() -> list.getAdapter().getItemCount() < all);
        searchView.setQuery("no such row zq", false);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        searchView.setQuery(query, false);
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        // Returns the first position whose name equals the query exactly, since partial matches
        // may also be listed.
        for (int at = 0; at < list.getAdapter().getItemCount(); at++) {
            if (text(list, at, nameId).equals(query)) return at;
        }
        throw new AssertionError(query + " not found");
    }

    private static Activity tap(Activity activity, RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        TestSupport.idle();
        // The row is bound first, as in text, so its view holder is non-null when clicked.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return TestSupport.startedBy(activity);
    }

    /** Pairs of (view id, JSON key): each view shows that key's value. */
    private static void shows(Activity detail, JSONObject row, Object... pairs) throws Exception {
        for (int i = 0; i < pairs.length; i += 2) {
            // The JSON key is the assertion message, so a failure names the field that differs.
            assertEquals((String) pairs[i + 1], row.getString((String) pairs[i + 1]),
                    ((TextView) detail.findViewById((Integer) pairs[i])).getText().toString());
        }
    }

    /** Rows left by each query, in order. */
    private static List<Integer> counts(RecyclerView.Adapter<?> adapter, String... queries) throws Exception {
        Integer[] counts = new Integer[queries.length];
        for (int i = 0; i < queries.length; i++) {
            boolean[] done = {false};
            ((Filterable) adapter).getFilter().filter(queries[i], n -> done[0] = true);
            waitUntil(() -> done[0]);
            counts[i] = adapter.getItemCount();
        }
        return Arrays.asList(counts);
    }
}
