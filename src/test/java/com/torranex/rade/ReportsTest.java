/*
 * Robolectric tests for the Reports hub's three screens. Each screen is opened by clicking a hub
 * button and checked against item rows fetched straight from the test back end. Before every test,
 * loginAndBackend starts that back end and logs in through the demo path. The items helper builds
 * the expected rows in name order, while column and text read what a RecyclerView shows by
 * scrolling to each row and waiting for its holder. Written PDFs are read back with PdfReader and
 * PdfTextExtractor to check headers, page numbering and item names. Further tests cover searching
 * before a list loads, sharing into a path that cannot be written, and pressing back offline.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reports: stock to reorder, stock summary, the iText 7 items PDF; behind the demo login. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

    @Before
    public void loginAndBackend() throws Exception {
        TestSupport.startBackend();
        TestSupport.loginDemo();
        TestSupport.forgetFileProviderRoots();
    }

    /** Items (name -> [stock, minimum, maximum, group]) as the item master reports them. */
    private static Map<String, String[]> items() throws Exception {
        // The rows come from the item endpoint directly rather than through the app, so they give
        // an independent expectation. The TreeMap keeps names in ascending String order, which
        // every list comparison below relies on. A repeated INAME would overwrite the earlier row.
        JSONArray rows = TestSupport.fetchJson("http://api.example/api/Item?LICID=0000");
        Map<String, String[]> items = new TreeMap<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // Values stay as the server's strings so they can be compared verbatim with the text
            // the screens display.
            items.put(row.getString("INAME"), new String[]{row.getString("Stock"), row.getString("MINQty"),
                    row.getString("MAXQty"), row.getString("IGROUP")});
        }
        return items;
    }

    @Test
    public void stockOfOrderListsItemsBelowMinimumSearchesAndWritesPdf() throws Exception {
        // The list is filled in name order because it walks the TreeMap, so it can be compared
        // directly with the screen's column.
        List<String> below = new ArrayList<>();
        for (Map.Entry<String, String[]> e : items().entrySet()) {
            // An item counts only when its stock is strictly below its minimum. For example, stock
            // 4 with minimum 5 is listed, while stock 5 with minimum 5 is not.
            if (Double.parseDouble(e.getValue()[0]) < Double.parseDouble(e.getValue()[1])) below.add(e.getKey());
        }
        // Requires at least two items below minimum and at least one that is not. Without this,
        // the list check, the narrowing search and the PDF check could pass without showing
        // anything.
        assertTrue(below.size() > 1 && below.size() < items().size());

        Activity screen = fromHub(R.id.btn_stock_of_order);
        RecyclerView list = TestSupport.recycler(screen, R.id.recyclerview_stockoforder);
        // The list fills asynchronously, so the rows are read only after the screen has set an
        // adapter.
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(below, column(list, R.id.stkord_name));
        String first = below.get(0);
        String[] item = items().get(first);
        // Row 0 must be below.get(0) because both follow name order. The ordered quantity checked
        // just after is maximum minus stock: maximum 20 with stock 4 gives 16, accepted within
        // 0.001.
        assertEquals(item[0], text(list, 0, R.id.stkord_curqty));
        assertEquals(item[1], text(list, 0, R.id.stkord_minlevel));
        assertEquals(item[3], text(list, 0, R.id.stkord_category));
        // order up to the maximum
        assertEquals(Double.parseDouble(item[2]) - Double.parseDouble(item[0]),
                Double.parseDouble(text(list, 0, R.id.stkord_ordqty)), 0.001);

        // The query is the first name's first six characters, uppercased, so the screen's matching
        // must ignore case. This needs that name to have at least six characters, or substring
        // throws.
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), first.substring(0, 6).toUpperCase());
        TestSupport.searchView(screen).setQuery(first.substring(0, 6).toUpperCase(), false);
        // The wait ends as soon as fewer rows remain. The next assertion then needs exactly the
        // first item left, so no other item below minimum may share those six characters.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() < below.size());
        assertEquals(List.of(first), column(TestSupport.recycler(screen, R.id.recyclerview_stockoforder), R.id.stkord_name));

        TestSupport.assertSharesPdf(screen, "StockOfOrder.pdf");
        // The PDF is read from the app's external Documents directory once assertSharesPdf has
        // run.
        String text = pdfText(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "StockOfOrder.pdf"));
        assertTrue(text.contains("Demo Company - StockOfOrder List"));
        // Every item below minimum must be in the PDF, not only the one the search left. Each name
        // doubles as the assertion message.
        for (String name : below) assertTrue(name, text.contains(name));
    }

    @Test
    public void stockSummaryShowsEachItemsStockAndSearchesByName() throws Exception {
        Map<String, String[]> items = items();
        Activity screen = fromHub(R.id.btn_stock_summary);
        RecyclerView list = TestSupport.recycler(screen, R.id.recyclerview_stocksummary);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The summary lists every item, not just those below minimum, in the same name order.
        assertEquals(new ArrayList<>(items.keySet()), column(list, R.id.ss_name));
        List<String> stock = new ArrayList<>();
        for (String[] item : items.values()) stock.add(item[0]);
        assertEquals(stock, column(list, R.id.ss_curqty));
        // Row 0's batch total must parse as an integer of at least 1; any non-integer text fails
        // with NumberFormatException.
        assertTrue(Integer.parseInt(text(list, 0, R.id.ss_totalbatch)) >= 1);

        // The second name is the search target, so this needs at least two items.
        String name = new ArrayList<>(items.keySet()).get(1);
        SearchView search = TestSupport.searchView(screen);
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), name.toUpperCase());
        search.setQuery(name.toUpperCase(), false);
        // The list must first narrow to exactly that name, and then an unmatched query must empty
        // it completely.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() < items.size());
        assertEquals(List.of(name), column(TestSupport.recycler(screen, R.id.recyclerview_stocksummary), R.id.ss_name));
        search.setQuery("no such item", false);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void stockScreensSearchBeforeTheirListAndGoBackOffline() {
        // With the back end down no list arrives, so queries reach both screens while they have no
        // rows. The test passes as long as neither call throws.
        TestSupport.withBackendDown(() -> {
            TestSupport.searchView(Robolectric.buildActivity(StockOfOrder.class).setup().get()).setQuery("rice", false);
            TestSupport.searchView(Robolectric.buildActivity(StockSummary.class).setup().get()).setQuery("rice", false);
        });
        TestSupport.goOffline();
        Activity screen = Robolectric.buildActivity(StockOfOrder.class).setup().get();
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pdfTestWritesItemsPdfWithHeaderAndPageOfTotalOnEachPage() throws Exception {
        Activity screen = fromHub(R.id.btn_pdf_test);
        RecyclerView list = TestSupport.recycler(screen, R.id.recyclerview_item_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        // The items screen shows every item from the item endpoint in name order.
        assertEquals(new ArrayList<>(items().keySet()), column(list, R.id.tv_item_name));

        // Items.pdf lives at the root of external storage, not in the app's Documents directory.
        // Deleting it first ensures the file read below was written by this click.
        File pdf = new File(Environment.getExternalStorageDirectory(), "Items.pdf");
        pdf.delete();
        shadowOf(screen).clickMenuItem(R.id.share_pdf);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        PdfReader reader = new PdfReader(pdf.getPath());
        int pages = reader.getNumberOfPages();
        // More than one page is required so the per-page numbering is tested across pages.
        assertTrue(pages > 1);
        StringBuilder all = new StringBuilder();
        // PdfReader numbers pages from 1.
        for (int page = 1; page <= pages; page++) {
            String text = new PdfTextExtractor(reader).getTextFromPage(page);
            assertTrue(text, text.startsWith("pdfHtml Header and footer example using page-events"));
            // The (?s) flag lets the pattern cross line breaks, whitespace may sit between "of"
            // and the total, and the word boundary stops a total of 1 from matching 12. For
            // example, with 3 pages, page 2 must contain "Page 2 of" followed by a whole-word 3.
            assertTrue(text, text.matches("(?s).*Page " + page + " of\\s*" + pages + "\\b.*"));
            all.append(text);
        }
        // the numbered paragraphs 0 to 1000 run through the columns
        assertTrue(all.toString().matches("(?s).*\\b0\\b.*\\b1000\\b.*"));
    }

    /** PDF_Test: a search before its items filters nothing; an unwritable Items.pdf shares nothing; offline, back leaves. */
    @Test
    public void pdfTestSearchBeforeItemsUnwritableFileAndOfflineBack() {
        // A one-element array lets the lambda store the activity, since a lambda can capture only
        // effectively final locals.
        Activity[] screen = {null};
        TestSupport.withBackendDown(() -> {
            // fromHub declares checked exceptions, which this lambda cannot throw, so they are
            // rethrown as AssertionError.
            try { screen[0] = fromHub(R.id.btn_pdf_test); } catch (Exception e) { throw new AssertionError(e); }
            // The hidden progress dialog shows that the failed load has finished before the back
            // end comes back.
            TestSupport.waitUntil(() -> !((PDF_Test) screen[0]).progressDialog.isShowing());
        });
        // The query arrives while the screen has no items; reaching the next step without an
        // exception is the check.
        TestSupport.searchView(screen[0]).setQuery("a", false);

        File blocked = new File(Environment.getExternalStorageDirectory(), "Items.pdf");
        blocked.delete();
        // A directory named Items.pdf makes the file impossible to write. mkdir must succeed,
        // which is why any old file was deleted just before.
        assertTrue(blocked.mkdir());
        // Intents started earlier are cleared, so a null afterwards means this click started
        // nothing.
        shadowOf(screen[0]).clearNextStartedActivities();
        shadowOf(screen[0]).clickMenuItem(R.id.share_pdf);
        assertNull(shadowOf(screen[0]).getNextStartedActivity());
        // The directory is empty, so delete removes it and no blocker is left for other tests.
        blocked.delete();

        TestSupport.goOffline();
        Activity offline = Robolectric.buildActivity(PDF_Test.class).setup().get();
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    // ---- helpers ----

    private static Activity fromHub(int button) throws Exception {
        // The hub is built fresh each time. TestSupport.startedBy then provides the activity that
        // follows the button click.
        Activity hub = Robolectric.buildActivity(Reports.class).setup().get();
        hub.findViewById(button).performClick();
        return TestSupport.startedBy(hub);
    }

    private static String text(RecyclerView list, int position, int id) {
        // RecyclerView binds holders only for rows it has laid out, so the list scrolls first. The
        // wait is met only for a position within the adapter's count.
        list.scrollToPosition(position);
        TestSupport.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static List<String> column(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // getItemCount is read on each pass, so the column follows the adapter's current, possibly
        // filtered, rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(list, i, id));
        return out;
    }

    /** The text of every page of the PDF. */
    private static String pdfText(File pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // A newline is added after each page so words at page ends do not run into the next
            // page's text.
            text.append(new PdfTextExtractor(reader).getTextFromPage(page)).append('\n');
        }
        return text.toString();
    }
}
