/*
 * Robolectric tests of the accounting screens. Before each test, setUp clears FileProvider roots,
 * starts the backend and logs in. Each test then reads the expected data straight from the backend
 * with fetchJson, starts the screen and waits for its adapter. It compares row counts, totals and
 * texts with that data, then runs a search, a PDF share or a filter, and checks the intent a tap
 * starts. The helpers start, rows, search, filter and cashList hold the steps the tests share.
 */
package com.torranex.rade;

import static com.torranex.rade.TestSupport.assertSharesPdf;
import static com.torranex.rade.TestSupport.fetchJson;
import static com.torranex.rade.TestSupport.recycler;
import static com.torranex.rade.TestSupport.texts;
import static com.torranex.rade.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * This is the base ledger URL for account D004. Tests append Fromdate and Uptodate, which
     * LocalDate.toString writes zero-padded, such as 2024-03-05.
     */
    static final String LEDGER = "http://api.ledgerbook.example/api/Ledger?LICID=0000&Acno=D004";

    @Before
    public void setUp() throws Exception {
        // These steps run before every test, in this order.
        TestSupport.forgetFileProviderRoots();
        TestSupport.startBackend();
        TestSupport.loginDemo();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the window visible, so the returned
        // activity already has its views. A null intent starts a screen with no extras.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits for the list to fill, lays it out and returns its adapter. */
    static RecyclerView.Adapter<?> rows(Activity a, int id) {
        // The adapter is only set once the screen's fetch has answered, so the test waits for it
        // before reading rows.
        waitUntil(() -> ((RecyclerView) a.findViewById(id)).getAdapter() != null);
        return recycler(a, id).getAdapter();
    }

    /**
     * Types into the screen's own SearchView and waits until the list shows n rows. Robolectric runs a
     * filter on the calling thread, so first its worker step alone runs: it must leave the shown rows
     * to publishResults on the main thread.
     */
    static void search(Activity a, int list, String query, int n) {
        SearchView sv = TestSupport.searchView(a);
        RecyclerView.Adapter<?> adapter = ((RecyclerView) a.findViewById(list)).getAdapter();
        TestSupport.assertWorkerStepKeepsRows(adapter, query);
        // With submit false, only the query-text listener fires, not the submit listener, so the
        // list must filter on text changes.
        sv.setQuery(query, false);
        waitUntil(() -> adapter.getItemCount() == n);
    }

    @Test
    public void searchBeforeTheListArrivesIsIgnored() {
        Intent statement = new Intent().putExtra("Acno", "D004").putExtra("AcName", "City Supermarket");
        TestSupport.withBackendDown(() -> {
            // Only Ledger_details is started with the Acno/AcName extras; the other five screens
            // start with a null intent.
            for (Activity a : java.util.List.of(start(Ledger.class, null), start(Ledger_details.class, statement),
                    start(Voucher.class, null), start(Credit_Note.class, null), start(Debit_Note.class, null), start(Receipts.class, null)))
                TestSupport.searchView(a).setQuery("city", false);
        });
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void ledgerBalancesSearchPdfAndOpenStatement() throws Exception {
        Account hub = start(Account.class, null);
        hub.findViewById(R.id.btn_ledger).performClick();
        Ledger ledger = start(Ledger.class, shadowOf(hub).getNextStartedActivity());
        RecyclerView.Adapter<?> adapter = rows(ledger, R.id.recyclerview_ledger_list);
        assertTrue(texts(ledger).contains("City Supermarket"));
        search(ledger, R.id.recyclerview_ledger_list, "city supermarket", 1);
        RecyclerView list = recycler(ledger, R.id.recyclerview_ledger_list);
        // debit balance: green chip
        assertEquals(0xFF228B22, ((android.graphics.drawable.ColorDrawable) list.getChildAt(0)
                .findViewById(R.id.tv_mode).getBackground()).getColor());
        assertSharesPdf(ledger, "Ledger.pdf");
        // After the search, child 0 is the one matching row, so the started intent must carry that
        // account's Acno and AcName.
        list.getChildAt(0).performClick();
        Intent next = shadowOf(ledger).getNextStartedActivity();
        assertEquals(Ledger_details.class.getName(), next.getComponent().getClassName());
        assertEquals("D004", next.getStringExtra("Acno"));
        assertEquals("City Supermarket", next.getStringExtra("AcName"));
    }

    @Test
    public void ledgerStatementClosingIsOpeningPlusDrMinusCrAndRowsShowEachValue() throws Exception {
        LocalDate today = LocalDate.now();
        // The expected values use the window from one month back to today. The row-count check
        // that follows means the statement must open on that same window.
        JSONArray lines = fetchJson(LEDGER + "&Fromdate=" + today.minusMonths(1) + "&Uptodate=" + today);
        // The opening is taken from the first line only, while Dr and Cr are summed over every
        // line.
        double opn = lines.getJSONObject(0).getDouble("Opn"), dr = 0, cr = 0;
        for (int i = 0; i < lines.length(); i++) {
            dr += lines.getJSONObject(i).getDouble("DrAmt");
            cr += lines.getJSONObject(i).getDouble("CrAmt");
        }
        Ledger_details details = start(Ledger_details.class, new Intent().putExtra("Acno", "D004").putExtra("AcName", "City Supermarket"));
        assertEquals(lines.length(), rows(details, R.id.recyclerview_ledger_details).getItemCount());
        // substring(3) drops the "Dr " or "Cr " prefix, so "Dr 1500.0" is parsed as 1500.0.
        assertEquals(dr, Double.parseDouble(text(details, R.id.tv_dr_ledger).substring(3)), 0.001);
        assertEquals(cr, Double.parseDouble(text(details, R.id.tv_cr_ledger).substring(3)), 0.001);
        // The closing view has no prefix. For example, opening 1000 + Dr 1500 - Cr 400 must read
        // 2100, with 0.001 allowed for double rounding.
        assertEquals(opn + dr - cr, Double.parseDouble(text(details, R.id.tv_closing_ledger)), 0.001);
        // each value of a line in its own view (VoucherItem's setters)
        JSONObject first = lines.getJSONObject(0);
        View row = recycler(details, R.id.recyclerview_ledger_details).getChildAt(0);
        assertEquals(first.getString("VNo"), ((TextView) row.findViewById(R.id.tv_ledger_det_VNo)).getText().toString());
        assertEquals(first.getString("Mode"), ((TextView) row.findViewById(R.id.tv_ledger_det_Mode)).getText().toString());
        assertEquals(first.getString("Billno"), ((TextView) row.findViewById(R.id.tv_ledger_det_Billno)).getText().toString());
        assertEquals(first.getString("DrAmt"), ((TextView) row.findViewById(R.id.tv_ledger_det_DrAmt)).getText().toString());
        assertEquals(first.getString("AccountName"), ((TextView) row.findViewById(R.id.tv_ledger_det_AccountName)).getText().toString());
        // Narr1 and Narr2 share one view, joined by two spaces.
        assertEquals(first.getString("Narr1") + "  " + first.getString("Narr2"),
                ((TextView) row.findViewById(R.id.tv_ledger_det_Narr1)).getText().toString());
        search(details, R.id.recyclerview_ledger_details, "sale bill", 1);
    }

    /** A date as the filter's date picker writes it, e.g. 2024-3-5. */
    static String typed(LocalDate d) {
        // Month and day are not zero-padded, so 5 March 2024 becomes "2024-3-5", while
        // LocalDate.toString gives "2024-03-05".
        return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
    }

    /** Picks the range in the screen's filter dialog; returns the range the dialog opened with. */
    static String filter(Activity a, int fab, LocalDate from, LocalDate to) {
        a.findViewById(fab).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText fromInput = dialog.findViewById(R.id.from_date), toInput = dialog.findViewById(R.id.to_date);
        // The text is read before anything is typed, so the caller can check which range the
        // dialog reopened with.
        String opened = fromInput.getText() + " to " + toInput.getText();
        fromInput.setText(typed(from));
        // From is typed unpadded and to in ISO form, so the screen receives both date shapes.
        toInput.setText(to.toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return opened;
    }

    @Test
    public void statementForPickedRangeShowsItsTotalsOrNoData() throws Exception {
        // The window is 70 to 55 days before today, a range the backend data is expected to fill
        // with lines.
        LocalDate today = LocalDate.now(), from = today.minusDays(70), to = today.minusDays(55);
        JSONArray lines = fetchJson(LEDGER + "&Fromdate=" + from + "&Uptodate=" + to);
        double opn = lines.getJSONObject(0).getDouble("Opn"), dr = 0, cr = 0;
        for (int i = 0; i < lines.length(); i++) {
            dr += lines.getJSONObject(i).getDouble("DrAmt");
            cr += lines.getJSONObject(i).getDouble("CrAmt");
        }
        Ledger_details details = start(Ledger_details.class, new Intent().putExtra("Acno", "D004").putExtra("AcName", "City Supermarket"));
        rows(details, R.id.recyclerview_ledger_details);
        // String.valueOf(double) gives text such as "2100.0". The screen's text must equal it
        // exactly, because the wait compares strings, not numbers.
        String closing = String.valueOf(opn + dr - cr);
        filter(details, R.id.fab_filter_ledger, from, to);
        waitUntil(() -> text(details, R.id.tv_closing_ledger).equals(closing));
        // The month name comes from the default locale, for example 05-Mar-2024 in an English one.
        DateTimeFormatter label = DateTimeFormatter.ofPattern("dd-MMM-yyyy");
        assertEquals(label.format(from) + " to " + label.format(to), text(details, R.id.tv_item_daterange));
        // The backend data is expected to hold exactly three lines for this window.
        assertEquals(3, lines.length());
        assertEquals(lines.length(), ((RecyclerView) details.findViewById(R.id.recyclerview_ledger_details)).getAdapter().getItemCount());
        assertEquals("Dr " + dr, text(details, R.id.tv_dr_ledger));
        assertEquals("Cr " + cr, text(details, R.id.tv_cr_ledger));
        // The dialog must reopen with the previous pick exactly as typed. The new range, two to
        // three years back, is expected to hold no lines.
        assertEquals(typed(from) + " to " + to, filter(details, R.id.fab_filter_ledger, today.minusYears(3), today.minusYears(2)));
        waitUntil(() -> details.findViewById(R.id.no_data_found).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, details.findViewById(R.id.recyclerview_ledger_details).getVisibility());
        // With no lines, the Dr total is reset to zero rather than keeping the previous range's
        // value.
        assertEquals("Dr 0.0", text(details, R.id.tv_dr_ledger));
    }

    @Test
    public void vouchersOfLastMonthSearchAndPdf() throws Exception {
        LocalDate today = LocalDate.now();
        JSONArray vouchers = fetchJson("https://api.example/api/Vouchers?LICID=0000&Fromdate=" + today.minusMonths(1) + "&Uptodate=" + today);
        Voucher screen = start(Voucher.class, null);
        assertEquals(vouchers.length(), rows(screen, R.id.recyclerview_voucher_list).getItemCount());
        assertTrue(texts(screen).contains(vouchers.getJSONObject(0).getString("VoucherNo")));
        int rent = 0;
        // Counting the "Shop Rent" lines gives the row count the search must end at.
        for (int i = 0; i < vouchers.length(); i++) if (vouchers.getJSONObject(i).getString("AccountName").equals("Shop Rent")) rent++;
        search(screen, R.id.recyclerview_voucher_list, "shop rent", rent);
        assertSharesPdf(screen, "Voucher.pdf");
        LocalDate from = today.minusDays(70), to = today.minusDays(55);
        filter(screen, R.id.fab_filter, from, to);
        // idle() runs pending main-looper work so the first filter finishes before the dialog is
        // opened again.
        TestSupport.idle();
        assertEquals(typed(from) + " to " + to, filter(screen, R.id.fab_filter, from, to));
    }

    @Test
    public void creditAndDebitNotesListSearchAndPdf() throws Exception {
        Credit_Note credit = start(Credit_Note.class, null);
        // The backend data is expected to hold four credit notes, and four debit notes below.
        assertEquals(4, rows(credit, R.id.recyclerview_credit_note).getItemCount());
        assertTrue(texts(credit).containsAll(java.util.List.of("Sharma General Store", "CN-2", "Cash discount", "Discount Allowed")));
        search(credit, R.id.recyclerview_credit_note, "festival", 1);
        assertSharesPdf(credit, "Credit_Note.pdf");
        Debit_Note debit = start(Debit_Note.class, null);
        assertEquals(4, rows(debit, R.id.recyclerview_debit_note).getItemCount());
        assertTrue(texts(debit).containsAll(java.util.List.of("Bluewave Agencies", "DN-4", "Freight recovery")));
        search(debit, R.id.recyclerview_debit_note, "sunrise", 1);
        assertSharesPdf(debit, "Debit_Note.pdf");
    }

    @Test
    public void groupTrialBalanceTotalsAccountsAndDetails() throws Exception {
        // Group totals are fetched up to one month ago; the screen must show the same number of
        // groups.
        JSONArray groups = fetchJson("http://accounts-api.example/api/Grouptrailbalance?LICID=0000&uptodate=" + LocalDate.now().minusMonths(1));
        GroupTrialBalance screen = start(GroupTrialBalance.class, null);
        ExpandableListView list = screen.findViewById(R.id.expandableListView1);
        // The test waits for both the adapter and the full group count, since the adapter may
        // exist before the groups arrive.
        waitUntil(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() == groups.length());
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        int g = 2; // Sundry Debtors
        JSONArray accounts = groups.getJSONObject(g).getJSONArray("Details");
        double dr = 0, cr = 0;
        for (int i = 0; i < accounts.length(); i++) {
            dr += accounts.getJSONObject(i).getDouble("DRAmt");
            cr += accounts.getJSONObject(i).getDouble("CRAmt");
        }
        // Asking the adapter for a group view with no convertView builds a fresh one, so the group
        // need not be expanded.
        View group = adapter.getGroupView(g, false, null, list);
        assertEquals(groups.getJSONObject(g).getString("Groups"), ((TextView) group.findViewById(R.id.tv_group_name)).getText());
        // %.2f in the default locale gives two decimals, so sums of 1234.5 Dr show as "Dr :
        // 1234.50".
        assertEquals("Dr : " + String.format("%.2f", dr), ((TextView) group.findViewById(R.id.tv_group_dr)).getText());
        assertEquals("Cr : " + String.format("%.2f", cr), ((TextView) group.findViewById(R.id.tv_group_cr)).getText());
        View child = adapter.getChildView(g, 0, false, null, list);
        JSONObject account = accounts.getJSONObject(0);
        assertEquals(String.format("%.2f", account.getDouble("DRAmt")), ((TextView) child.findViewById(R.id.tv_trialbal_DRAmt)).getText());
        assertEquals(String.format("%.2f", account.getDouble("CRAmt")), ((TextView) child.findViewById(R.id.tv_trialbal_CRAmt)).getText());
        // Tapping the group's details text must start the details screen with the group name as
        // the "Group" extra.
        group.findViewById(R.id.tv_group_details).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(groups.getJSONObject(g).getString("Groups"), next.getStringExtra("Group"));
        Group_Trial_Balance_details details = start(Group_Trial_Balance_details.class, next);
        assertEquals(accounts.length(), rows(details, R.id.recyclerview_roup_trail_del).getItemCount());
        // The details screen's action bar title is the group name.
        assertEquals(groups.getJSONObject(g).getString("Groups"), details.getSupportActionBar().getTitle());
        assertTrue(texts(details).contains(account.getString("ACNAME")));
    }

    /** A receipts- or payments-like list: rows, search, then a row's bills. */
    static void cashList(Class<? extends Activity> screen, int list, String party, int partyRows,
                         Class<? extends Activity> detailScreen, int detailList, String bill) throws Exception {
        Activity a = start(screen, null);
        rows(a, list);
        assertTrue(texts(a).contains(party));
        // partyRows is the number of rows the lowercased party name must leave after the search.
        search(a, list, party.toLowerCase(), partyRows);
        // Child 0 is the first row left by the search, so the detail screen opened is that
        // party's.
        recycler(a, list).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(detailScreen.getName(), next.getComponent().getClassName());
        Activity d = start(detailScreen, next);
        rows(d, detailList);
        assertTrue(texts(d).contains(bill));
    }

    @Test
    public void receiptsAndPaymentsOpenTheBillsTheySettle() throws Exception {
        // City Supermarket is expected to have two receipts, and the first must list bill S-102.
        // Kleenit Products has one payment that lists P-202.
        cashList(Receipts.class, R.id.recyclerview_receipts, "City Supermarket", 2,
                Receipt_Details.class, R.id.recyclerview_receipt_details, "S-102");
        cashList(Payments.class, R.id.recyclerview_payments, "Kleenit Products", 1,
                Payment_Details.class, R.id.recyclerview_payment_details, "P-202");
    }

    @Test
    public void dayBookAndTrialBalance() throws Exception {
        LocalDate today = LocalDate.now();
        // Day book groups are days, and each day's children are its ENTRIES.
        JSONArray days = fetchJson("http://api.example/api/daybook?LICID=0000&Fromdate=" + today.minusMonths(1) + "&Uptodate=" + today);
        DayBook book = start(DayBook.class, null);
        ExpandableListView list = book.findViewById(R.id.expandableListView_daybook);
        waitUntil(() -> list.getExpandableListAdapter() != null);
        assertEquals(days.length(), list.getExpandableListAdapter().getGroupCount());
        View day = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        // The group view shows the first day's CLOSING value with two decimals after the "Cl Bal :
        // " label.
        assertEquals("Cl Bal : " + String.format("%.2f", days.getJSONObject(0).getDouble("CLOSING")),
                ((TextView) day.findViewById(R.id.tv_CLOSINGBALANCE)).getText());
        View entry = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
        assertEquals(days.getJSONObject(0).getJSONArray("ENTRIES").getJSONObject(0).getString("ACNAME"),
                ((TextView) entry.findViewById(R.id.tv_ACNAME)).getText());

        // The trial balance is fetched up to today, the same date the TrialBalance screen sends.
        JSONArray accounts = fetchJson("http://api.example/api/trailbalance?LICID=0000&uptodate=" + today);
        TrialBalance trial = start(TrialBalance.class, null);
        assertEquals(accounts.length(), rows(trial, R.id.recyclerview_trial_balance).getItemCount());
        // The first account's Closing value must appear with its label and two decimals.
        assertTrue(texts(trial).contains("Closing Balance : " + String.format("%.2f", accounts.getJSONObject(0).getDouble("Closing"))));
        search(trial, R.id.recyclerview_trial_balance, "shop rent", 1);
    }
}
