/*
 * Drives the sales screens under Robolectric: each test logs in with an order type, builds
 * activities, waits for the backend-fed lists, then checks the cart database and the cart screen
 * after products are added from the product sheet or from a scanned barcode. setUp runs first
 * every time, starting the backend, clearing FileProvider roots and storing order type "order";
 * the return test overwrites that with "return". productList and openSheet open customer D001's
 * product list and a product's add-to-cart sheet, scan hands a code straight to the scanner
 * screen, and total parses the cart's total TextView.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.torranex.rade.TestSupport.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.LayerDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.android.Intents;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sales orders and returns through the customer and product lists, the cart and both barcode scanners, over the back end's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The scanner tests show that the backend resolves this code to "Mango Drink 1L", and the next
     * one to "Salted Chips 150g".
     */
    private static final String MANGO_BARCODE = "8901000000011";
    private static final String CHIPS_BARCODE = "8901000000035";

    /**
     * Starting the backend before logging in lets the screens built in each test reach it; order
     * type "order" routes added products to the "product" table, as the return test shows by
     * contrast.
     */
    @Before
    public void setUp() {
        TestSupport.startBackend();
        TestSupport.forgetFileProviderRoots();
        login("order");
    }

    @Test
    public void customerListSearchesSharesPdfAndOpensProducts() {
        Customers_Sales screen = Robolectric.buildActivity(Customers_Sales.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_customer_sales_list);
        // Waiting for more than one row makes the later drop to exactly one row a real narrowing;
        // with a single row the count check would pass even if the search did nothing.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "sharma");
        TestSupport.searchView(screen).setQuery("sharma", false);
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 1);

        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.share_pdf, 0);
        // Robolectric records started activities instead of running them, so the share shows up as
        // the next started intent; the PDF must already exist and be non-empty in the app's
        // external Documents folder when the menu action returns.
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "Customers_Sales.pdf").length() > 0);

        // After the search only the "sharma" row is left at position 0; tapping it must start the
        // product list with that customer's account number, D001.
        TestSupport.recycler(screen, R.id.recyclerview_customer_sales_list).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent products = shadowOf(screen).getNextStartedActivity();
        assertEquals(CustomerSalesItems.class.getName(), products.getComponent().getClassName());
        assertEquals("D001", products.getStringExtra("acno"));
    }

    @Test
    public void productListSearchesAndCountsTheCart() {
        // A row already in the "product" table before the screen opens makes the static cartCount
        // read 1 and the cart icon turn into a LayerDrawable badge.
        new CartDatabaseHelper(context()).insertItem("product", "9", "Tea", "1", "", "10", "0", "10", "D001", "5");
        CustomerSalesItems screen = productList();
        RecyclerView list = screen.findViewById(R.id.recyclerview_item_list);
        int all = list.getAdapter().getItemCount();
        assertTrue(all > 2);

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(1, CustomerSalesItems.cartCount);
        assertTrue(toolbar.getMenu().findItem(R.id.btn_cart).getIcon() instanceof LayerDrawable);
        TestSupport.assertWorkerStepKeepsRows(list.getAdapter(), "chips");
        TestSupport.searchView(screen).setQuery("chips", false);
        // Waiting only for a drop, then asserting exactly 1, makes a filter that leaves the wrong
        // number of rows fail at the assertion with the count shown, not as a wait timeout.
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() < all);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(TestSupport.texts(screen).contains("Salted Chips 150g"));
    }

    /**
     * There are no assertions here: the test passes if building the screen and typing a query
     * while the backend is down throw nothing.
     */
    @Test
    public void productSearchBeforeTheListArrivesWaitsForIt() {
        TestSupport.withBackendDown(() -> {
            Intent intent = new Intent(context(), CustomerSalesItems.class).putExtra("acno", "D001").putExtra("cust_id", "D001");
            CustomerSalesItems screen = Robolectric.buildActivity(CustomerSalesItems.class, intent).setup().get();
            idle();
            TestSupport.searchView(screen).setQuery("chips", false);
        });
    }

    @Test
    public void pullingTheProductListFetchesItAgain() throws ReflectiveOperationException {
        CustomerSalesItems screen = productList();
        RecyclerView list = screen.findViewById(R.id.recyclerview_item_list);
        int all = list.getAdapter().getItemCount();
        // the layout hands a finished pull to its listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        // The refresh empties the adapter at once, before the new fetch returns, so the count is 0
        // here and climbs back to the original count afterwards.
        assertEquals(0, list.getAdapter().getItemCount());
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == all);
    }

    @Test
    public void cartSheetRefusesALoneDecimalPoint() {
        View sheetView = openSheet(productList(), "Mango Drink 1L");
        EditText rate = sheetView.findViewById(R.id.item_rate);
        EditText discount = sheetView.findViewById(R.id.discount);
        rate.setText(".");
        // Discount is valid on the first click, so only the rate "." can cause the refusal; the
        // second click swaps the two.
        discount.setText("0");
        sheetView.findViewById(R.id.addtocart).performClick();
        assertEquals("Please enter a product rate", String.valueOf(rate.getError()));
        rate.setText("10");
        discount.setText(".");
        sheetView.findViewById(R.id.addtocart).performClick();
        assertEquals("Please enter a discount", String.valueOf(discount.getError()));
        // Neither refused click may write a row.
        assertEquals(0, new CartDatabaseHelper(context()).countRows("product"));
    }

    @Test
    public void salesOrderFromListAndScanShowsInCartWithTotalAndDelete() {
        CustomerSalesItems screen = productList();
        // from the list: Mango Drink, 2 at its rate less 10 %
        View sheetView = openSheet(screen, "Mango Drink 1L");
        // The expected total uses the rate the sheet fills in, so the test follows whatever price
        // the backend serves.
        float mangoRate = Float.parseFloat(((EditText) sheetView.findViewById(R.id.item_rate)).getText().toString());
        ((EditText) sheetView.findViewById(R.id.discount)).setText("10");
        // One "+" press takes the quantity to 2, as the later total 2 * rate * 0.9 assumes.
        clickText(sheetView.findViewById(R.id.quantityView_default), "+");
        sheetView.findViewById(R.id.addtocart).performClick();
        idle();
        assertEquals(1, CustomerSalesItems.cartCount);

        // menu scan: a scanned barcode, quantity 3 at the shown rate
        ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_scan, 0);
        Intent scanIntent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SimpleScannerActivity.class.getName(), scanIntent.getComponent().getClassName());
        assertEquals("D001", scanIntent.getStringExtra("Customer_id"));
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, scanIntent).setup().get();
        scan(scanner, CHIPS_BARCODE);
        TextView rate = scanner.findViewById(R.id.edt_rate);
        // The rate field fills only after the barcode lookup answers, so the test waits before
        // parsing it.
        TestSupport.waitUntil(() -> rate.getText().length() > 0);
        assertEquals("Salted Chips 150g", ((TextView) scanner.findViewById(R.id.tv_name)).getText().toString());
        float chipsRate = Float.parseFloat(rate.getText().toString());
        ((EditText) scanner.findViewById(R.id.edt_qty)).setText("3");
        scanner.findViewById(R.id.tv_addtocart).performClick();
        // "View cart" starts ShoppingCartActivity, which is built below from the recorded intent.
        scanner.findViewById(R.id.tv_viewcart).performClick();

        Intent cartIntent = shadowOf(scanner).getNextStartedActivity();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, cartIntent).setup().get();
        RecyclerView rows = cart.findViewById(R.id.recyclerview_cart);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Example: mango rate 84 and chips rate 20 give 2 * 84 * 0.9 = 151.2 plus 3 * 20 = 60,
        // expected total 211.2, compared to within 0.01.
        double mango = 2 * mangoRate * 0.9, chips = 3 * chipsRate;
        assertEquals(mango + chips, total(cart), 0.01);
        List<String> shown = TestSupport.texts(cart);
        assertTrue(shown.contains("Mango Drink 1L") && shown.contains("Salted Chips 150g"));

        TestSupport.recycler(cart, R.id.recyclerview_cart);
        // Position 0 is the mango row: after deleting it only the chips row and the chips amount
        // remain.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_delete_item).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The delete is confirmed in an AlertDialog and applied only after the positive button, so
        // the looper must run before the counts are read.
        idle();
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals(chips, total(cart), 0.01);
        // The row must be gone from the database too, not just from the adapter.
        assertEquals(1, new CartDatabaseHelper(cart).countRows("product"));
    }

    @Test
    public void salesReturnGoesToItsOwnTable() {
        // This overwrites the "order" type stored by setUp before the product list is built.
        login("return");
        View sheetView = openSheet(productList(), "Salted Chips 150g");
        ((EditText) sheetView.findViewById(R.id.discount)).setText("0");
        sheetView.findViewById(R.id.addtocart).performClick();
        idle();
        CartDatabaseHelper db = new CartDatabaseHelper(context());
        assertEquals(1, db.countRows("return_product"));
        assertEquals(0, db.countRows("product"));
        // Opened with no extras, the cart still lists the return row, so it picks its table by the
        // stored order type.
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
        assertEquals(1, ((RecyclerView) cart.findViewById(R.id.recyclerview_cart)).getAdapter().getItemCount());
    }

    @Test
    public void scannerRefusesBadInputAndKeepsOneRowPerItem() {
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class,
                new Intent().putExtra("Customer_id", "D001")).setup().get();
        // An unknown code must raise the "Product Not Available" toast and leave the product panel
        // dd hidden.
        scan(scanner, "0000000000000");
        TestSupport.waitUntil(() -> "Product Not Available".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, scanner.findViewById(R.id.dd).getVisibility());

        // Counting live Volley dispatcher threads before the next scans lets the last line check
        // that rescanning starts no new request queue.
        long dispatchers = volleyDispatchers();
        scan(scanner, MANGO_BARCODE);
        TestSupport.waitUntil(() -> scanner.findViewById(R.id.dd).getVisibility() == View.VISIBLE);
        // With the quantity left empty the add is refused with an error on the quantity field and
        // nothing reaches the table.
        scanner.findViewById(R.id.tv_addtocart).performClick();
        assertEquals("Please Enter Quantity", String.valueOf(((EditText) scanner.findViewById(R.id.edt_qty)).getError()));
        assertEquals(0, new CartDatabaseHelper(scanner).countRows("product"));
        EditText rate = scanner.findViewById(R.id.edt_rate);
        String shownRate = rate.getText().toString();
        ((EditText) scanner.findViewById(R.id.edt_qty)).setText("1");
        // A lone "." rate is refused even with a valid quantity; the shown rate is then put back
        // for the real add.
        rate.setText(".");
        scanner.findViewById(R.id.tv_addtocart).performClick();
        assertEquals("Please Enter Rate", String.valueOf(rate.getError()));
        assertEquals(0, new CartDatabaseHelper(scanner).countRows("product"));
        rate.setText(shownRate);

        // the scanned product keeps its GST (PTAX) in the cart
        ((EditText) scanner.findViewById(R.id.edt_qty)).setText("1");
        scanner.findViewById(R.id.tv_addtocart).performClick();
        // The scanned product's row is looked up by item id "1"; its GST column must hold 12,
        // taken from the product's PTAX.
        Cursor row = new CartDatabaseHelper(scanner).queryItem("product", "1");
        assertTrue(row.moveToFirst());
        assertEquals(12.0, Double.parseDouble(row.getString(row.getColumnIndex("GST"))), 0.001);

        // scanning and adding the same product again replaces its row
        scan(scanner, MANGO_BARCODE);
        TestSupport.waitUntil(() -> scanner.findViewById(R.id.dd).getVisibility() == View.VISIBLE);
        ((EditText) scanner.findViewById(R.id.edt_qty)).setText("2");
        scanner.findViewById(R.id.tv_addtocart).performClick();
        // The second add of the same product must replace the row, leaving one row whose quantity
        // is the new value, "2", not a sum.
        assertEquals(1, new CartDatabaseHelper(scanner).countRows("product"));
        row = new CartDatabaseHelper(scanner).queryItem("product", "1");
        assertTrue(row.moveToFirst());
        assertEquals("2", row.getString(row.getColumnIndex("Qnty")));
        // every scan of the screen goes through one request queue
        assertEquals(dispatchers, volleyDispatchers());
    }

    @Test
    public void newScanActivityLooksUpTheCodeFromZxing() {
        // The Sales hub's new-scan button starts NewScanActivity, which in turn asks the ZXing
        // capture activity for a result.
        Activity hub = Robolectric.buildActivity(Sales.class).setup().get();
        hub.findViewById(R.id.btn_new_scan).performClick();
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(NewScanActivity.class.getName(), started.getComponent().getClassName());

        NewScanActivity screen = Robolectric.buildActivity(NewScanActivity.class, started).setup().get();
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intents.Scan.ACTION, capture.getAction());
        Intent result = new Intent().putExtra(Intents.Scan.RESULT, CHIPS_BARCODE)
                .putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13");
        // Robolectric delivers a fake ZXing result to the recorded request; the screen looks the
        // code up and fills tv_name.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, result);
        TextView name = screen.findViewById(R.id.tv_name);
        TestSupport.waitUntil(() -> name.getText().length() > 0);
        assertEquals("Salted Chips 150g", name.getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dd).getVisibility());
        long dispatchers = volleyDispatchers();
        // This second result carries no format extra, yet the lookup still runs, through the same
        // dispatcher threads as the first.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, MANGO_BARCODE));
        TestSupport.waitUntil(() -> name.getText().toString().equals("Mango Drink 1L"));
        assertEquals(dispatchers, volleyDispatchers());

        // no order type yet (no sales order or return opened): "View cart" opens the empty sales-order cart
        context().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().remove("order_type").commit();
        screen.findViewById(R.id.tv_viewcart).performClick();
        ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, cart.findViewById(R.id.no_data_found).getVisibility());
    }

    // ---- helpers

    private static CustomerSalesItems productList() {
        // Opens customer D001's product list, passing the code as both "acno" and "cust_id", and
        // waits until at least one product row is bound.
        Intent intent = new Intent(context(), CustomerSalesItems.class).putExtra("acno", "D001").putExtra("cust_id", "D001");
        CustomerSalesItems screen = Robolectric.buildActivity(CustomerSalesItems.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview_item_list);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }

    /**
     * Only bound rows are checked: findViewHolderForAdapterPosition returns null for positions not
     * laid out, so a product further down raises AssertionError like a missing one.
     */
    private static View openSheet(CustomerSalesItems screen, String product) {
        RecyclerView list = TestSupport.recycler(screen, R.id.recyclerview_item_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && product.equals(((TextView) row.itemView.findViewById(R.id.tv_item_name)).getText().toString())) {
                row.itemView.performClick();
                idle();
                // Assumes the add-to-cart sheet is the only or first fragment the screen's manager
                // holds after the click.
                AddToCartBottomSheet sheet = (AddToCartBottomSheet) screen.getSupportFragmentManager().getFragments().get(0);
                return sheet.getView();
            }
        }
        throw new AssertionError(product + " not listed");
    }

    /**
     * Hands the code straight to the scanner screen as a decoded EAN-13 result, skipping the
     * camera entirely.
     */
    private static void scan(SimpleScannerActivity scanner, String code) {
        // the camera hands the decoded barcode to the view's ResultHandler, the screen itself
        ((me.dm7.barcodescanner.zxing.ZXingScannerView.ResultHandler) scanner)
                .handleResult(new Result(code, null, null, BarcodeFormat.EAN_13));
    }

    private static double total(ShoppingCartActivity cart) {
        // Strips the rupee sign and spaces before parsing, so a shown "₹ 211.20" gives 211.2.
        return Double.parseDouble(((TextView) cart.findViewById(R.id.tv_total_amount)).getText().toString().replace("\u20B9", "").trim());
    }

    private static long volleyDispatchers() {
        // Every JVM thread is checked; a new Volley RequestQueue starts its own NetworkDispatcher
        // threads, so an unchanged count means no queue was added.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t instanceof com.android.volley.NetworkDispatcher && t.isAlive()).count();
    }

    /**
     * Walks the view tree depth first from root and clicks the first Button whose text equals the
     * given text; none found fails with that text.
     */
    private static void clickText(View root, String text) {
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (v instanceof Button && text.contentEquals(((Button) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError(text);
    }

    static void login(String orderType) {
        TestSupport.loginDemo();
        // commit stores order_type synchronously, so the next screen built reads the new value.
        context().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit().putString("order_type", orderType).commit();
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Pre-order walk: the view itself goes in before its children, and non-group views end the
     * recursion.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
