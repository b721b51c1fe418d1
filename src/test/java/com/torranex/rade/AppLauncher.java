/*
 * Drives the real app by hand under Robolectric. main runs Session as a one-test JUnit class, so
 * the runner builds the Android environment. Session.run starts the backend and pushes the
 * launcher activity. It then loops: settle, print the top screen, read a line and run it as a
 * command. Screens live on a stack of ActivityControllers with the current one at the head. settle
 * pushes what the app started, removes finished screens, and hands results back to callers
 * recorded in requests. Commands act on the top screen's open dialog if there is one, otherwise on
 * its window.
 */
package com.torranex.rade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import backend.Backend;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.navigation.NavigationView;
import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CaptureManager;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not a test: runs the app by hand under Robolectric (mvn -q test-compile exec:exec@start). Starts the
 * back-end stand-in and the manifest's launcher activity, follows every activity the app starts, prints
 * the current screen and reads one command a line: tap ID [N], hold ID [N], scroll ID [N], type ID TEXT, menu ID,
 * scan CODE, back, wait SECONDS, quit. An ID with no such id name is a view's text.
 */
public class AppLauncher {

    public static void main(String[] args) {
        // Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
        // Session needs.
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("launcher stopped: " + failure.getTrace());
        }
        // The exit code is 0 only when the session ended without a failure or an uncaught
        // exception.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Pairs the screen that asked for a result with the intent it used, so the later receiveResult
     * call can name both.
     */
    private record Request(ActivityController<? extends Activity> caller, Intent intent) {
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        /**
         * push and peek work on the head, so the head is the screen the user sees.
         */
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        /** Screens started for a result, and who asked with which intent. */
        private final Map<ActivityController<? extends Activity>, Request> requests = new HashMap<>();
        /**
         * The latest toast is compared by identity (!=), so the same toast object is printed only
         * once across prompts.
         */
        private CharSequence lastToast;

        @Test
        public void run() throws Exception {
            // The backend starts before the first screen is built, because setup() already runs
            // that screen's onCreate.
            Backend.start();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            push(launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            while (true) {
                // settle runs before the empty check, so a "back" that finishes the last screen
                // empties the stack and ends the session.
                settle();
                if (stack.isEmpty()) {
                    System.out.println("(no screen left)");
                    return;
                }
                print();
                System.out.print("> ");
                System.out.flush();
                String line = in.readLine();
                // readLine returns null at end of input, for example when a piped command file
                // runs out.
                if (line == null || line.trim().equals("quit")) return;
                try {
                    // A limit of 3 keeps everything after the id as one piece, so "type search_box
                    // red shoes" types "red shoes".
                    command(line.trim().split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }

        private void command(String[] c) throws InterruptedException {
            // stack is never empty here, because run returns before calling command when it is.
            Activity top = stack.peek().get();
            Dialog dialog = openDialog(top);
            // While a dialog shows, lookups search only the dialog's views.
            View base = dialog != null ? dialog.getWindow().getDecorView() : root(top);
            switch (c[0]) {
                case "tap": // the n-th view with this id, or its first ancestor that takes clicks (a list row)
                    View v = find(base, c[1], c.length > 2 ? Integer.parseInt(c[2]) : 0);
                    // The climb stops at the first view with a click listener, at a direct child
                    // of an AdapterView, or at the root. A TextView inside a ListView row
                    // therefore climbs to the row itself.
                    while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView) && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    // A RecyclerView is not an AdapterView, so its rows are reached through their
                    // own click listener and performClick.
                    if (!v.hasOnClickListeners() && v.getParent() instanceof AdapterView) {
                        // a row of a ListView, a dialog's item list or an ExpandableListView's group
                        AdapterView<?> list = (AdapterView<?>) v.getParent();
                        int position = list.getPositionForView(v);
                        // performItemClick calls the list's OnItemClickListener with the row's
                        // position and id, as a real tap does.
                        list.performItemClick(v, position, list.getItemIdAtPosition(position));
                    } else {
                        v.performClick();
                    }
                    break;
                case "hold":
                    View held = find(base, c[1], c.length > 2 ? Integer.parseInt(c[2]) : 0);
                    // With no long-clickable ancestor, the climb ends at the root view, which then
                    // gets the long click.
                    while (!held.isLongClickable() && held.getParent() instanceof View) {
                        held = (View) held.getParent();
                    }
                    held.performLongClick();
                    break;
                case "scroll": // row N of a list, or pixel row N of a ScrollView; without N, the end
                    View scrolled = find(base, c[1], 0);
                    // -1 stands for "no N" and selects the end: "scroll list 5" goes to row 5, and
                    // plain "scroll list" goes to row count - 1.
                    int to = c.length > 2 ? Integer.parseInt(c[2]) : -1;
                    if (scrolled instanceof RecyclerView) {
                        RecyclerView rows = (RecyclerView) scrolled;
                        rows.scrollToPosition(to >= 0 ? to : rows.getAdapter().getItemCount() - 1);
                    } else if (scrolled instanceof AbsListView) {
                        AbsListView rows = (AbsListView) scrolled;
                        rows.setSelection(to >= 0 ? to : rows.getCount() - 1);
                    } else if (to >= 0) {
                        // For any other view, N is a pixel offset from the top.
                        scrolled.scrollTo(0, to);
                    } else if (scrolled instanceof ScrollView) {
                        ((ScrollView) scrolled).fullScroll(View.FOCUS_DOWN);
                    } else {
                        ((NestedScrollView) scrolled).fullScroll(View.FOCUS_DOWN);
                    }
                    break;
                case "scan": // what a camera would read
                    // A zxing Result with the given text, no raw bytes or points, and EAN_13 as
                    // its format.
                    com.google.zxing.Result read = new com.google.zxing.Result(c[1], null, null, BarcodeFormat.EAN_13);
                    if (top instanceof CaptureActivity) {
                        // CaptureActivity finishes with the result intent CaptureManager would
                        // build, and settle then delivers it to the screen that started it.
                        top.setResult(Activity.RESULT_OK, CaptureManager.resultIntent(new BarcodeResult(read, null), null));
                        top.finish();
                    } else if (top instanceof ZXingScannerView.ResultHandler) {
                        ((ZXingScannerView.ResultHandler) top).handleResult(read);
                    } else {
                        System.out.println("! no camera on this screen");
                    }
                    break;
                case "type":
                    ((EditText) find(base, c[1], 0)).setText(c.length > 2 ? c[2] : "");
                    break;
                case "menu":
                    int id = id(c[1]);
                    NavigationView nav = top.findViewById(id("nav_view"));
                    // Ids in the drawer are run through the NavigationView's menu; any other id
                    // goes to the activity's options menu through the shadow.
                    if (nav != null && nav.getMenu().findItem(id) != null) {
                        nav.getMenu().performIdentifierAction(id, 0);
                    } else {
                        shadowOf(top).clickMenuItem(id);
                    }
                    break;
                case "back":
                    // An open dialog takes the back press first, as on a device.
                    if (dialog != null) dialog.cancel(); else top.onBackPressed();
                    break;
                case "wait":
                    // Each step moves the looper clock 100 ms and also sleeps 100 ms of real time,
                    // so background fetches can answer. "wait 1.5" gives 15 steps.
                    long steps = Math.round(Double.parseDouble(c[1]) * 10);
                    for (long i = 0; i < steps; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(100);
                    }
                    break;
                default:
                    System.out.println("commands: tap ID [N] | hold ID [N] | scroll ID [N] | type ID TEXT | menu ID"
                            + " | scan CODE | back | wait SECONDS | quit");
            }
        }

        /** Runs what is due on the main looper, starts what the app started, drops finished screens. */
        private void settle() {
            // Idling first runs posted work that may itself start or finish screens.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = true;
            // The loop repeats until a pass changes nothing, because a newly pushed screen may
            // start another one or finish at once.
            while (changed && !stack.isEmpty()) {
                changed = false;
                ShadowActivity.IntentForResult started;
                // This drains every start recorded on the current top, including plain
                // startActivity calls.
                while ((started = shadowOf(stack.peek().get()).getNextStartedActivityForResult()) != null) {
                    Intent intent = started.intent;
                    // Only intents naming a class in the app's package are pushed. ACTION_SEND
                    // goes to share, and any other intent is dropped.
                    if (intent.getComponent() != null
                            && intent.getComponent().getPackageName().equals(stack.peek().get().getPackageName())) {
                        ActivityController<? extends Activity> caller = stack.peek();
                        ActivityController<? extends Activity> screen = push(intent);
                        // As in Android, a negative request code means no result is wanted, so
                        // only codes >= 0 are tracked. push returns null when CLEAR_TOP reused a
                        // screen or the class is missing.
                        if (screen != null && started.requestCode >= 0) requests.put(screen, new Request(caller, intent));
                        changed = true;
                    } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                        share(intent);
                    }
                }
                ActivityController<? extends Activity> top = stack.peek();
                // The loop runs over a copy because stack.remove changes the deque.
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().isFinishing()) {
                        stack.remove(c);
                        Request request = requests.remove(c);
                        // The result is delivered only while the caller is still on the stack.
                        if (request != null && stack.contains(request.caller())) { // its result goes back to the caller
                            shadowOf(request.caller().get()).receiveResult(request.intent(),
                                    shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                        }
                        // The removed screen is driven through pause, stop and destroy so its
                        // teardown code runs.
                        c.pause().stop().destroy();
                        changed = true;
                    }
                }
                // If removals exposed another screen, it was stopped when covered and is now
                // restarted and resumed.
                if (top != stack.peek() && !stack.isEmpty()) stack.peek().restart().resume();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        /** As Android: CLEAR_TOP finishes the screens above an open one of that class, which gets the intent. */
        private ActivityController<? extends Activity> push(Intent intent) {
            try {
                // asSubclass throws ClassCastException when the named class is not an Activity.
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    // ArrayDeque iterates from the head, so the first match is the topmost open
                    // screen of that class, and the inner loop finishes only the screens above it.
                    for (ActivityController<? extends Activity> c : stack) {
                        if (c.get().getClass() == type && !c.get().isFinishing()) {
                            for (ActivityController<? extends Activity> above : stack) {
                                if (above == c) break;
                                above.get().finish();
                            }
                            // The existing screen gets onNewIntent. Null tells the caller that
                            // nothing new was pushed.
                            c.newIntent(intent);
                            return null;
                        }
                    }
                }
                // The covered screen is paused and stopped before the new one is built, following
                // Android's order.
                if (!stack.isEmpty()) stack.peek().pause().stop();
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
                stack.push(screen);
                return screen;
            } catch (ClassNotFoundException e) {
                System.out.println("! no class " + intent.getComponent());
                return null;
            }
        }

        /** A shared file is copied to target/shared/ for a person to open. */
        private static void share(Intent intent) {
            Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (uri == null) {
                System.out.println("shared (" + intent.getType() + "): " + intent.getExtras());
                return;
            }
            // Files are named by the URI's last path segment, so sharing the same name again
            // overwrites the earlier copy.
            File copy = new File("target/shared", uri.getLastPathSegment());
            copy.getParentFile().mkdirs();
            try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
                Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                System.out.println("shared (" + intent.getType() + "): " + copy.getPath());
            } catch (java.io.IOException e) {
                System.out.println("! shared " + uri + ": " + e);
            }
        }

        private void print() {
            Activity top = stack.peek().get();
            System.out.println("== " + top.getClass().getSimpleName() + " (" + top.getTitle() + ")");
            printView(root(top), "  ");
            NavigationView nav = top.findViewById(id("nav_view"));
            if (nav != null) {
                StringBuilder items = new StringBuilder("  drawer:");
                for (int i = 0; i < nav.getMenu().size(); i++) {
                    // Drawer items are listed by id name, the form the menu command takes.
                    items.append(' ').append(name(nav.getMenu().getItem(i).getItemId()));
                }
                System.out.println(items);
            }
            Dialog dialog = openDialog(top);
            if (dialog != null) {
                System.out.println("  dialog:");
                printView(dialog.getWindow().getDecorView(), "    ");
            }
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && toast != lastToast) {
                System.out.println("  toast: " + toast);
                lastToast = toast;
            }
        }

        private void printView(View v, String indent) {
            // A hidden view is skipped along with its whole subtree. The NavigationView is skipped
            // here because its items print on the drawer line instead.
            if (!v.isShown() || v instanceof NavigationView) return;
            String name = v.getId() != View.NO_ID ? name(v.getId()) : null;
            StringBuilder s = new StringBuilder();
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                s.append(" \"").append(((TextView) v).getText()).append('"');
            }
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                if (e.getHint() != null) s.append(" [").append(e.getHint()).append(']');
                if (e.getError() != null) s.append(" error: ").append(e.getError());
            }
            if (v instanceof Chart && ((Chart<?>) v).getData() != null) {
                ChartData<?> data = ((Chart<?>) v).getData();
                for (IDataSet<? extends Entry> set : data.getDataSets()) {
                    for (int i = 0; i < set.getEntryCount(); i++) {
                        Entry e = set.getEntryForIndex(i);
                        // Each entry prints as its x label and value, taken from the chart data's
                        // x values at the entry's x index.
                        s.append(' ').append(data.getXVals().get(e.getXIndex())).append('=').append(e.getVal());
                    }
                }
            }
            boolean plain = v instanceof TextView || v instanceof ImageView || v.hasOnClickListeners();
            // A view prints when it has an id name and is a text, an image or clickable, or when
            // it has any text, hint, error or chart detail. With no id name, it prints as "-".
            if ((name != null && plain) || s.length() > 0) {
                System.out.println(indent + (name != null ? name : "-") + s);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    // Children keep the same indent, so the listing stays flat in screen order.
                    printView(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }

        private static View root(Activity a) {
            return a.getWindow().getDecorView();
        }

        /** The topmost dialog of this screen that is still showing. */
        private static Dialog openDialog(Activity screen) {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Dialogs are scanned from the last shown backwards, so the newest one still showing
            // wins.
            for (int i = shown.size() - 1; i >= 0; i--) {
                Context owner = shown.get(i).getContext();
                // Dialog contexts can be ContextWrappers around the activity, so they are
                // unwrapped before comparing with the screen.
                while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                    owner = ((ContextWrapper) owner).getBaseContext();
                }
                if (shown.get(i).isShowing() && owner == screen) return shown.get(i);
            }
            return null;
        }

        /** The n-th shown view (in screen order) with this id name, or with this very text if no id has that name. */
        private static View find(View root, String idName, int n) {
            List<View> hits = new ArrayList<>();
            Deque<View> todo = new ArrayDeque<>(List.of(root));
            int id = id(idName);
            while (!todo.isEmpty()) {
                View v = todo.pollFirst();
                // When the name is not an id, only a TextView whose whole text equals it matches.
                boolean named = id != 0 ? v.getId() == id : v instanceof TextView && idName.contentEquals(((TextView) v).getText());
                if (v.isShown() && named) hits.add(v);
                for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
                    // Children are added to the front in reverse, so they come out first-to-last,
                    // giving a depth-first walk in layout order.
                    todo.addFirst(((ViewGroup) v).getChildAt(i));
                }
            }
            // n counts from zero, so "tap ok 1" taps the second shown match.
            if (hits.size() <= n) throw new IllegalArgumentException("no view " + idName + " #" + n);
            return hits.get(n);
        }

        private static int id(String name) {
            Resources r = RuntimeEnvironment.getApplication().getResources();
            int id = r.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            // The lookup falls back to framework ids, such as an AlertDialog's android button1; it
            // gives 0 when neither package has the name.
            return id != 0 ? id : r.getIdentifier(name, "id", "android");
        }

        /** Entry name of an app or framework id; other libraries' ids (toolbar internals) print as null. */
        private static String name(int id) {
            try {
                Resources r = RuntimeEnvironment.getApplication().getResources();
                String pkg = r.getResourcePackageName(id);
                boolean ours = pkg.equals(RuntimeEnvironment.getApplication().getPackageName()) || pkg.equals("android");
                // Ids with no resource entry make these lookups throw NotFoundException, which is
                // caught below and turned into null.
                return ours ? r.getResourceEntryName(id) : null;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
