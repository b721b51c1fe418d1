package com.torranex.rade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Shared steps of the tests: the back end's stand-in, the demo login, waiting for Volley. */
final class TestSupport {
    private TestSupport() {
    }

    static void startBackend() {
        backend.Backend.start();
    }

    /** Behind the login, as the login screen's demo link leaves it: licence id 0000. */
    static void loginDemo() {
        // commit() writes synchronously, so the login values are stored before any screen built
        // afterwards reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN", Context.MODE_PRIVATE).edit()
                .putString("LoginKey", "YES").putString("lic_id", "0000")
                .putString("CopmanyName", "Demo Company").commit();
    }

    /** FileProvider keeps its roots from its first use in a static cache; each test has new directories. */
    static void forgetFileProviderRoots() {
        try {
            // sCache is a private static field, so it is reached by reflection, and clearing it
            // affects every FileProvider in this JVM.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // If the field cannot be read, the test fails here instead of running on with roots
            // from an earlier test.
            throw new AssertionError(e);
        }
    }

    /** Runs the steps while the back end is down, so every fetch the screen makes fails; it is up again after. */
    static void withBackendDown(Runnable steps) {
        backend.Backend.stop();
        try {
            steps.run();
        } finally {
            backend.Backend.start();
        }
    }

    /** The back-end stand-in's own answer, for comparing with what a screen shows. */
    static JSONArray fetchJson(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** No active network: screens started from now on show their no-connection layout. */
    static void goOffline() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
    }

    /** Picks share_pdf: the screen writes this PDF to its documents folder and offers it by ACTION_SEND. */
    static void assertSharesPdf(Activity screen, String name) throws Exception {
        File pdf = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), name);
        // Deleting first keeps a file from an earlier run from passing the size and header checks.
        pdf.delete();
        shadowOf(screen).clickMenuItem(R.id.share_pdf);
        assertTrue(name, pdf.length() > 500);
        byte[] head = new byte[5];
        try (InputStream in = new FileInputStream(pdf)) {
            // A file shorter than five bytes returns fewer, and the test fails here.
            assertEquals(5, in.read(head));
        }
        assertEquals("%PDF-", new String(head, StandardCharsets.US_ASCII));
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
    }

    /** Picks share: a screenshot of the screen is written and offered by ACTION_SEND as a PNG. */
    static void assertSharesPng(Activity screen) {
        File png = new File(screen.getCacheDir(), "images/shared_image.png");
        // The old screenshot is removed so the length check can only pass on a newly written file.
        png.delete();
        // Runs what is due on the main looper before the click, so the screenshot comes after that
        // work.
        idle();
        shadowOf(screen).clickMenuItem(R.id.share);
        assertTrue(png.length() > 0);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("image/png", sent.getType());
    }

    /** The toolbar's search, opened. */
    static SearchView searchView(Activity screen) {
        MenuItem search = ((Toolbar) screen.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        return (SearchView) search.getActionView();
    }

    /**
     * A search changes the rows only when its result reaches the main thread: the filter's worker step
     * alone (Robolectric's Filter runs both steps at once) leaves the shown rows as they were.
     */
    static void assertWorkerStepKeepsRows(RecyclerView.Adapter<?> adapter, String query) {
        int before = adapter.getItemCount();
        // performFiltering is protected, hence the reflective call; publishResults is never run,
        // so the rows must stay as they were.
        ReflectionHelpers.callInstanceMethod(((Filterable) adapter).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, query));
        assertEquals(before, adapter.getItemCount());
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity that the given one started last, as its intent asks. */
    static Activity startedBy(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only an explicit intent works: an implicit one has no component and throws a
        // NullPointerException, and a class that is not an Activity throws a ClassCastException.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper (where Volley delivers) until the condition holds; fails after 15 s. */
    static void waitUntil(BooleanSupplier condition) {
        // Wall-clock deadline, because Volley answers on its own threads and then posts to the
        // main looper.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            try {
                // The sleep gives Volley's threads time to finish between idles.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Re-setting the interrupt flag makes every later sleep throw at once, so the loop
                // then spins until the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Every text the activity shows, in view order. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Views that are INVISIBLE or GONE are skipped together with all their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** A RecyclerView laid out so that its rows exist. */
    static RecyclerView recycler(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Without an exact measure and layout, a RecyclerView under Robolectric creates no row
        // views; only rows that fit in 4000 px exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
