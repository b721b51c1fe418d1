package com.torranex.rade;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Not a test: runs the app by hand under Robolectric (mvn -q test-compile exec:exec@start). Starts the
 * back-end stand-in and the manifest's launcher activity, follows every activity the app starts, prints
 * the current screen and reads one command a line: tap ID [N], type ID TEXT, menu ID, back, wait SECONDS, quit.
 */
public class AppLauncher {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("launcher stopped: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        private CharSequence lastToast;

        @Test
        public void run() throws Exception {
            Backend.start();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            push(launch);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            while (true) {
                settle();
                if (stack.isEmpty()) {
                    System.out.println("(no screen left)");
                    return;
                }
                print();
                System.out.print("> ");
                System.out.flush();
                String line = in.readLine();
                if (line == null || line.trim().equals("quit")) return;
                try {
                    command(line.trim().split("\\s+", 3));
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
            }
        }

        private void command(String[] c) throws InterruptedException {
            Activity top = stack.peek().get();
            Dialog dialog = openDialog();
            View base = dialog != null ? dialog.getWindow().getDecorView() : root(top);
            switch (c[0]) {
                case "tap": // the n-th view with this id, or its first ancestor that takes clicks (a list row)
                    View v = find(base, c[1], c.length > 2 ? Integer.parseInt(c[2]) : 0);
                    while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
                        v = (View) v.getParent();
                    }
                    v.performClick();
                    break;
                case "type":
                    ((EditText) find(base, c[1], 0)).setText(c.length > 2 ? c[2] : "");
                    break;
                case "menu":
                    int id = id(c[1]);
                    NavigationView nav = top.findViewById(id("nav_view"));
                    if (nav != null && nav.getMenu().findItem(id) != null) {
                        nav.getMenu().performIdentifierAction(id, 0);
                    } else {
                        shadowOf(top).clickMenuItem(id);
                    }
                    break;
                case "back":
                    if (dialog != null) dialog.cancel(); else top.onBackPressed();
                    break;
                case "wait":
                    long steps = Math.round(Double.parseDouble(c[1]) * 10);
                    for (long i = 0; i < steps; i++) {
                        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                        Thread.sleep(100);
                    }
                    break;
                default:
                    System.out.println("commands: tap ID [N] | type ID TEXT | menu ID | back | wait SECONDS | quit");
            }
        }

        /** Runs what is due on the main looper, starts what the app started, drops finished screens. */
        private void settle() {
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = true;
            while (changed) {
                changed = false;
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    Intent intent;
                    while ((intent = shadowOf(c.get()).getNextStartedActivity()) != null) {
                        if (intent.getComponent() != null
                                && intent.getComponent().getPackageName().equals(c.get().getPackageName())) {
                            push(intent);
                            changed = true;
                        } else if (Intent.ACTION_SEND.equals(intent.getAction())) {
                            System.out.println("shared (" + intent.getType() + "): " + intent.getExtras());
                        }
                    }
                }
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                    if (c.get().isFinishing()) {
                        boolean wasTop = c == stack.peek();
                        stack.remove(c);
                        c.pause().stop().destroy();
                        if (wasTop && !stack.isEmpty()) stack.peek().restart().resume();
                        changed = true;
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        }

        private void push(Intent intent) {
            try {
                Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
                    for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                        c.get().finish();
                    }
                } else if (!stack.isEmpty()) {
                    stack.peek().pause().stop();
                }
                stack.push(Robolectric.buildActivity(type, intent).setup());
            } catch (ClassNotFoundException e) {
                System.out.println("! no class " + intent.getComponent());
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
                    items.append(' ').append(name(nav.getMenu().getItem(i).getItemId()));
                }
                System.out.println(items);
            }
            Dialog dialog = openDialog();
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
                        s.append(' ').append(data.getXVals().get(e.getXIndex())).append('=').append(e.getVal());
                    }
                }
            }
            boolean plain = v instanceof TextView || v instanceof ImageView || v.hasOnClickListeners();
            if ((name != null && plain) || s.length() > 0) {
                System.out.println(indent + (name != null ? name : "-") + s);
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    printView(((ViewGroup) v).getChildAt(i), indent);
                }
            }
        }

        private static View root(Activity a) {
            return a.getWindow().getDecorView();
        }

        private static Dialog openDialog() {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() ? d : null;
        }

        /** The n-th shown view (in screen order) with this id name. */
        private static View find(View root, String idName, int n) {
            List<View> hits = new ArrayList<>();
            Deque<View> todo = new ArrayDeque<>(List.of(root));
            while (!todo.isEmpty()) {
                View v = todo.pollFirst();
                if (v.isShown() && v.getId() == id(idName)) hits.add(v);
                for (int i = v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() - 1 : -1; i >= 0; i--) {
                    todo.addFirst(((ViewGroup) v).getChildAt(i));
                }
            }
            if (hits.size() <= n) throw new IllegalArgumentException("no view " + idName + " #" + n);
            return hits.get(n);
        }

        private static int id(String name) {
            Resources r = RuntimeEnvironment.getApplication().getResources();
            int id = r.getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
            return id != 0 ? id : r.getIdentifier(name, "id", "android");
        }

        /** Entry name of an app or framework id; other libraries' ids (toolbar internals) print as null. */
        private static String name(int id) {
            try {
                Resources r = RuntimeEnvironment.getApplication().getResources();
                String pkg = r.getResourcePackageName(id);
                boolean ours = pkg.equals(RuntimeEnvironment.getApplication().getPackageName()) || pkg.equals("android");
                return ours ? r.getResourceEntryName(id) : null;
            } catch (Resources.NotFoundException e) {
                return null;
            }
        }
    }
}
