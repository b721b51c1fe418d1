/*
 * Drives the order and sales-return screens under Robolectric against the backend started in
 * setUp. The open helper writes the order type into the LOGIN preferences, builds OrderList, waits
 * for rows, clicks the row whose order number matches and builds OrderList_Item from the intent
 * that click started. Tests read totals back from the detail's TextViews through number and
 * compare them with sums over the Isid JSON extra. They also use the share menu to produce
 * StockSummary.pdf. The last test feeds both screens hand-made JSON in which one record lacks
 * fields.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.File;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The stand-in's orders and sales returns, one order's lines with their totals, its PDF. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    @Before
    public void setUp() {
        // Runs before every test, so each screen finds the backend up and a demo session logged
        // in.
        TestSupport.startBackend();
        TestSupport.loginDemo();
        TestSupport.forgetFileProviderRoots();
    }

    @Test
    public void orderListOpensAnOrderWithTotalsAndPdf() throws Exception {
        OrderList_Item order = open("order", "O-2");
        // The detail receives its lines as a JSON array string in the Isid extra, so summing Total
        // and Tax over it gives the expected amount and GST without reading the screen.
        JSONArray lines = new JSONArray(order.getIntent().getStringExtra("Isid"));
        double amount = 0, gst = 0;
        for (int i = 0; i < lines.length(); i++) {
            amount += lines.getJSONObject(i).getDouble("Total");
            gst += lines.getJSONObject(i).getDouble("Tax");
        }
        // O-2 is expected to have three lines, one row each.
        assertEquals(3, ((RecyclerView) order.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        assertEquals(amount, number(order, R.id.txttotalamount), 0.01);
        assertEquals(gst, number(order, R.id.txttotalgst), 0.01);
        // The grand total is amount plus GST: lines totalling 100 with 18 tax must show 118. The
        // 0.01 delta absorbs rounding in the displayed text.
        assertEquals(amount + gst, number(order, R.id.tv_total_amount), 0.01);
        assertTrue(TestSupport.texts(order).contains("Shampoo 200ml"));

        ((Toolbar) order.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        // Picks the second entry of the share dialog; the started intent's type shows that it is
        // the PDF choice.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent share = shadowOf(order).getNextStartedActivity();
        assertEquals("application/pdf", share.getType());
        // The PDF is written under the app's external Documents folder and must not be empty.
        assertTrue(new File(order.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "StockSummary.pdf").length() > 0);
    }

    @Test
    public void salesReturnListShowsReturnOrders() {
        OrderList_Item ret = open("return", "RO-2");
        assertEquals(2, ((RecyclerView) ret.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // The same OrderList_Item serves returns and is told apart by its action bar title.
        assertEquals("Sales Return Details", ret.getSupportActionBar().getTitle());
    }

    @Test
    public void aRecordMissingAFieldIsSkippedAndSaidWithTheDialogClosed() throws Exception {
        // order_type is set before OrderList is built so that orders, not returns, are loaded.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                .putString("order_type", "order").commit();
        String tea = "{\"Iname\":\"Tea\",\"Itemcategory\":\"G\",\"Rate\":\"10\",\"Qnty\":\"1\",\"Total\":\"10\",\"Disc\":\"0\",\"Tax\":\"1\"}";
        // Each order record is left without its closing brace so that an Orderno field can be
        // appended to each copy.
        String order = "{\"Orderby\":\"Ravi\",\"OrderDate\":\"01/01/2026\",\"Bamt\":\"10\",\"Customer\":\"Om\",\"Isld\":[" + tea + "]";
        OrderList list = Robolectric.buildActivity(OrderList.class).setup().get();
        TestSupport.waitUntil(() -> list.adapter != null);
        list.orders.clear();
        // Three records: the first carries O-9, the middle one has no Orderno and the third
        // carries O-11. The middle one is dropped, so two rows remain and O-11 moves to index 1.
        list.showOrders("[" + order + ",\"Orderno\":\"O-9\"}," + order + "}," + order + ",\"Orderno\":\"O-11\"}]");
        // Even with a bad record, the progress dialog must be dismissed and a parse-error toast
        // shown.
        assertFalse(list.progressDialog.isShowing());
        assertEquals(2, list.adapter.getItemCount());
        assertEquals("O-11", list.orders.get(1).getCity());
        assertEquals("Parse Error (because of invalid json or xml).", ShadowToast.getTextOfLatestToast());

        // Sugar copies Tea with every quoted 10 turned into 20, so its Rate and Total are 20.
        // Tea's 10 plus Sugar's 20 gives the 30 expected below, while the Salt line, which has
        // only a name, is skipped.
        String sugar = tea.replace("Tea", "Sugar").replace("\"10\"", "\"20\"");
        Intent intent = new Intent().putExtra("Isid", "[" + tea + ",{\"Iname\":\"Salt\"}," + sugar + "]");
        OrderList_Item lines = Robolectric.buildActivity(OrderList_Item.class, intent).setup().get();
        assertFalse(lines.progressDialog.isShowing());
        assertEquals(2, lines.adapter.getItemCount());
        assertEquals(30, number(lines, R.id.txttotalamount), 0.01);
        assertEquals("Parse Error (because of invalid json or xml).", ShadowToast.getTextOfLatestToast());
        // The path is fixed before the share click so that the text extracted below comes from the
        // PDF that click writes.
        File pdf = new File(lines.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "StockSummary.pdf");
        ((Toolbar) lines.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        String text = new PdfTextExtractor(new PdfReader(pdf.getPath())).getTextFromPage(1);
        // Page 1 must list Sugar and not the skipped Salt; the extracted text doubles as the
        // failure message.
        assertTrue(text, text.contains("Sugar") && !text.contains("Salt"));
    }

    private static OrderList_Item open(String orderType, String orderNo) {
        // order_type is committed before OrderList is built so the list loads that kind of order.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                .putString("order_type", orderType).commit();
        OrderList list = Robolectric.buildActivity(OrderList.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Waits for the asynchronous load to fill the adapter before any row is read.
        TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        TestSupport.recycler(list, R.id.recyclerview);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(i);
            // Rows are matched by the exact text of tv_order_no.
            if (orderNo.equals(((TextView) row.itemView.findViewById(R.id.tv_order_no)).getText().toString())) {
                row.itemView.performClick();
                // The row click starts OrderList_Item; building it from that intent gives it the
                // same extras a real tap would.
                Intent intent = shadowOf(list).getNextStartedActivity();
                return Robolectric.buildActivity(OrderList_Item.class, intent).setup().get();
            }
        }
        // Reached only when no row shows the number.
        throw new AssertionError(orderNo + " not listed");
    }

    private static double number(OrderList_Item order, int id) {
        // Totals must be shown as plain numbers; any other text fails with NumberFormatException.
        return Double.parseDouble(((TextView) order.findViewById(id)).getText().toString());
    }
}
