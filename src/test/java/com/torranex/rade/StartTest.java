/*
 * Robolectric tests for app start-up. They cover splash routing after its delay, the login form's
 * checks and a refused login, the demo login into the dashboard, and the dashboard charts compared
 * with the dashboard endpoint. Also covered are the navigation drawer and logout, the slide pager
 * after destroy, and the server-error view. Screens started by another activity are followed with
 * next, which skips intents outside the app's package and builds the first matching activity from
 * its intent. Login state is set with TestSupport.loginDemo and read back from the LOGIN shared
 * preferences.
 */
package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.navigation.NavigationView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Splash routing, login checks and refusal, the demo path, the dashboard and its drawer. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashRoutesByLoginState() {
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.iv).getVisibility());
        // Three seconds of main-looper time pass so the splash's delayed step runs.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent login = shadowOf(splash).getNextStartedActivity();
        assertEquals(Login.class.getName(), login.getComponent().getClassName());
        // With no login, the splash starts Login with exactly the clear-top and new-task flags and
        // finishes itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, login.getFlags());
        assertTrue(splash.isFinishing());

        // After the demo login, the same wait routes to MainActivity instead.
        TestSupport.loginDemo();
        splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineSplashOffersTryAgain() {
        TestSupport.goOffline();
        Splash_screen splash = Robolectric.buildActivity(Splash_screen.class).setup().get();
        // Offline, the splash shows a try-again button, and its logo view is not in the layout at
        // all.
        assertNotNull(splash.findViewById(R.id.btn_tryagain));
        assertNull(splash.findViewById(R.id.iv));
    }

    @Test
    public void loginChecksFieldsAndTheBackEndRefuses() {
        TestSupport.startBackend();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText lic = login.findViewById(R.id.edt_lic_id);
        EditText user = login.findViewById(R.id.edt_username);
        EditText password = login.findViewById(R.id.edt_password);
        // With every field empty, the license field is the one given an error.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter a License ID", String.valueOf(lic.getError()));

        lic.setText("1234");
        user.setText("admin");
        // With a license and user but no password, the password field gets the error.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("Please enter a password", String.valueOf(password.getError()));

        password.setText("secret");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal arrives asynchronously, so the toast is read only once one exists.
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Wrong Credentials, Please try again with proper credentials", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen of this app and stores no LoginKey.
        assertNull(next(login));
        assertFalse(login.getSharedPreferences("LOGIN", 0).contains("LoginKey"));
    }

    @Test
    public void demoDashboardShowsTheBackEndsFigures() throws Exception {
        TestSupport.startBackend();
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // The tv view is the demo entry, which leads to MainActivity without entering credentials.
        login.findViewById(R.id.tv).performClick();
        MainActivity main = (MainActivity) next(login);
        PieChart chart4 = main.findViewById(R.id.chart4);
        // chart4's data is awaited before the other charts are read.
        TestSupport.waitUntil(() -> chart4.getData() != null);

        // Today's date in yyyy-MM-dd form is passed as vdate to fetch the dashboard groups for
        // comparison.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONArray groups = TestSupport.fetchJson("http://dashboard.example/api/Dashboard?LICID=0000&vdate=" + today);
        BarChart bars = main.findViewById(R.id.graph_sale);
        // Group 0 feeds the bar chart and is labelled by AcNo. Groups 1 to 3 feed chart1, chart2
        // and chart4. The title view ids pair with charts as the screen lays them out, not by
        // matching numbers.
        checkChart(main, groups.getJSONObject(0), R.id.txtPie_chart3, bars.getData(), "AcNo");
        checkChart(main, groups.getJSONObject(1), R.id.txtPie_chart1, ((PieChart) main.findViewById(R.id.chart1)).getData(), "AcName");
        checkChart(main, groups.getJSONObject(2), R.id.txtPie_chart4, ((PieChart) main.findViewById(R.id.chart2)).getData(), "AcName");
        checkChart(main, groups.getJSONObject(3), R.id.txtPie_chart2, chart4.getData(), "AcName");
        assertEquals("0000", ((TextView) main.findViewById(R.id.tv_licence_id)).getText().toString());
    }

    /** Title from the group's Name; one entry per head, labelled (through its x-index) by that head. */
    private static void checkChart(Activity main, JSONObject group, int titleId, ChartData<?> data, String labelKey)
            throws Exception {
        assertEquals(group.getString("Name"), ((TextView) main.findViewById(titleId)).getText().toString());
        JSONArray heads = group.getJSONArray("Heads");
        IDataSet<? extends Entry> set = data.getDataSets().get(0);
        // More than one head is required, so the order and label checks cover several entries.
        assertTrue(group.getString("Name"), heads.length() > 1);
        assertEquals(heads.length(), set.getEntryCount());
        for (int i = 0; i < heads.length(); i++) {
            Entry e = set.getEntryForIndex(i);
            // An entry's label is found by looking up its x-index in the chart's x-values. Amounts
            // must match within 0.01.
            assertEquals(heads.getJSONObject(i).getString(labelKey), data.getXVals().get(e.getXIndex()));
            assertEquals(heads.getJSONObject(i).getDouble("Amount"), e.getVal(), 0.01);
        }
    }

    @Test
    public void drawerOpensEveryScreenAndLogoutClearsTheLogin() {
        TestSupport.loginDemo();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        int[] items = {R.id.nav_master, R.id.nav_account, R.id.nav_sales, R.id.nav_purchase, R.id.nav_reports,
                R.id.nav_about, R.id.nav_privacy};
        Class<?>[] screens = {Master.class, Account.class, Sales.class, Purchase.class, Reports.class,
                Aboutus.class, Privacypolicy.class};
        // The first call discards any activity MainActivity started during setup, so each later
        // next belongs to one drawer item.
        next(main);
        // items and screens are paired by index; each drawer action must open the screen at the
        // same position.
        for (int i = 0; i < items.length; i++) {
            nav.getMenu().performIdentifierAction(items[i], 0);
            Activity screen = next(main);
            assertEquals(screens[i], screen.getClass());
        }
        // Logout must start Login, finish the dashboard and leave the LOGIN preferences empty.
        nav.getMenu().performIdentifierAction(R.id.logout, 0);
        assertEquals(Login.class, next(main).getClass());
        assertTrue(main.isFinishing());
        assertTrue(main.getSharedPreferences("LOGIN", 0).getAll().isEmpty());
    }

    @Test
    public void dashboardSlidesStopOnceItIsDestroyed() throws InterruptedException {
        TestSupport.loginDemo();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager slides = controller.get().findViewById(R.id.view_pager_home);
        controller.destroy();
        // The page is recorded after destroy. The test then sleeps real time past the slide
        // interval and runs pending main-looper work, and the page must not have changed.
        int shown = slides.getCurrentItem();
        Thread.sleep(2600);
        ShadowLooper.idleMainLooper();
        assertEquals(shown, slides.getCurrentItem());
    }

    @Test
    public void dashboardShowsServerErrorWithoutTheBackEnd() {
        TestSupport.withBackendDown(() -> {
            TestSupport.loginDemo();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Without the back end, the dashboard shows server_error and hides the scroll view.
            TestSupport.waitUntil(() -> main.findViewById(R.id.server_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, main.findViewById(R.id.scrollmainView).getVisibility());
        });
    }

    /** Starts the next activity of this app that the given one started (skipping system intents), or null. */
    private static Activity next(Activity from) {
        Intent intent;
        // Intents without a component, or for another package, are consumed and skipped. The loop
        // ends with null once none remain.
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(from.getPackageName())) {
                try {
                    Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                    // The first matching intent is used both to pick the class and to build the
                    // activity, so its extras reach it.
                    return Robolectric.buildActivity(type, intent).setup().get();
                } catch (ClassNotFoundException e) {
                    // A component naming a class that cannot be loaded fails the test rather than
                    // being skipped.
                    throw new AssertionError(e);
                }
            }
        }
        return null;
    }
}
