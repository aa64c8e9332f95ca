/*
 * Runs the app under Robolectric as an interactive host. It starts the stub backend, puts the
 * device on Wi-Fi, turns System.exit into an exception and launches the launcher activity. It then
 * reads step lines one at a time, running each step, letting the looper and real time move on, and
 * printing the screen. Open activities live on the host's own stack of controllers, and the top
 * one is the current screen. settle moves that stack forward by launching what the app started and
 * removing what it finished, and view lookups search the activity's window plus any dialog or
 * popup window above it.
 */
package com.obronia.gjs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: starts the backend replacement, runs the app in Robolectric from
 * its launcher, plays the steps of the file named by -Dsteps (show, click, type, back, wait, shot)
 * and prints the screen after each: the activity, its visible fragments, and the visible views of
 * it and of the dialogs and popups over it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    /**
     * Holds the controllers of the open activities with the top first: push, peek and pop all work
     * at the head, and iteration also runs from the top down.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    /**
     * The toast that was printed last, kept so the same toast is not printed again after later
     * steps.
     */
    private Toast lastToast;

    /** What the app's System.exit becomes here, so that the host can say so and stop. */
    private static class AppExit extends SecurityException {
        /**
         * checkExit may throw a SecurityException, so an exit becomes this exception and is caught
         * in run.
         */
        AppExit(int status) {
            super("the app has exited with status " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void run() throws Exception {
        // Without -Dsteps, or with an empty value, only the single step show is played, which just
        // prints the launch screen.
        String file = System.getProperty("steps");
        // Read a line at a time as it comes, so that a named pipe can feed the steps as they are typed.
        BufferedReader steps = file == null || file.isEmpty() ? new BufferedReader(new StringReader("show"))
                : new BufferedReader(new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8));
        // Started before the launcher activity is created, so requests made during its start find
        // the backend listening.
        Backend.start();
        // The device is on Wi-Fi, where the app opens its quote socket.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Only exits are intercepted: the empty checkPermission lets every other check pass, and
        // the finally block removes the manager again whatever happens.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new AppExit(status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            launch(launcherIntent());
            // Each print comes after a settle of 200 ms, so work posted by the launch or by a step
            // can run and any activity it started is already on the stack.
            settle(200);
            print();
            for (String line; (line = steps.readLine()) != null; ) {
                line = line.trim();
                // Blank lines and lines starting with # are skipped without any output.
                if (line.isEmpty() || line.startsWith("#")) continue;
                // The step is echoed before its result, so the output reads as a transcript.
                System.out.println("> " + line);
                step(line);
                settle(200);
                print();
            }
        } catch (AppExit exit) {
            System.out.println(exit.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    private Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // The class is loaded directly from the intent's component name, so only explicit intents
        // can come here; settle filters out implicit ones.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(intent.getComponent(), PackageManager.GET_META_DATA);
        // A singleTask activity that is already on the stack is brought back rather than created
        // again: everything above it is destroyed, then it receives the new intent and is
        // restarted and resumed.
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (ActivityController<? extends Activity> c : stack) {
                if (c.get().getClass() == cls) {
                    while (stack.peek() != c) stack.pop().pause().stop().destroy();
                    c.newIntent(intent).restart().resume();
                    return;
                }
            }
        }
        // Otherwise the current top is paused and stopped but not destroyed, so back can return to
        // it; the new activity is fully set up and becomes the top.
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    private Activity current() {
        return stack.peek().get();
    }

    private void step(String line) throws Exception {
        // The split makes at most three parts, so typed text keeps its spaces: "type field hello
        // world" gives type, field and "hello world".
        String[] parts = line.split("\\s+", 3);
        switch (parts[0]) {
            case "show":
                break;
            case "click":
                // The key is everything after the word click (6 characters including the space),
                // so both an id and a label with spaces work.
                click(findView(line.substring(6).trim()));
                break;
            case "type":
                // The named view may be the field itself or a widget that holds one; a type step
                // with no text empties the field.
                EditText edit = firstEditText(findView(parts[1]));
                if (edit == null) {
                    System.out.println("no such field on screen");
                } else {
                    edit.setText(parts.length > 2 ? parts[2] : "");
                }
                break;
            case "back":
                // Back goes to the topmost window, so a dialog over the activity gets it first;
                // both key down and key up are sent, as a real key press would.
                View top = roots().get(roots().size() - 1);
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                break;
            case "wait":
                // "wait N" lets N milliseconds pass under settle, and another 200 ms follows as
                // after every step.
                settle(Long.parseLong(parts[1]));
                break;
            case "shot":
                shot(parts[1]);
                break;
            default:
                System.out.println("unknown step: " + line);
        }
    }

    /**
     * Lets real time pass while the main looper runs what is posted to it, starting the activities
     * the app asks for and closing the ones it finishes.
     */
    private void settle(long millis) throws Exception {
        // Each round sleeps 20 ms of real time and advances the looper clock by the same amount,
        // so delayed posts fall due as they would on a device; settle(200) therefore runs about
        // ten rounds.
        long end = System.currentTimeMillis() + millis;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A frame drawn, as on a screen, moves scrolls (a pager's pages) on.
            for (View window : stack.isEmpty() ? List.<View>of() : roots()) {
                // Picture needs a size of at least 1, hence the max for windows that are not laid
                // out yet.
                window.draw(new Picture().beginRecording(Math.max(1, window.getWidth()), Math.max(1, window.getHeight())));
            }
            Intent next;
            // nextStarted returns one intent per call; this loop drains them all, and each launch
            // may change the top.
            while (!stack.isEmpty() && (next = nextStarted()) != null) {
                // An intent without a component targets another app, which this host cannot run.
                if (next.getComponent() == null) {
                    System.out.println("intent for another app: " + next);
                } else {
                    launch(next);
                }
            }
            // Finished activities are removed from the top down; the one below receives the result
            // and is restarted, as when a user returns to it.
            while (!stack.isEmpty() && current().isFinishing()) {
                Activity done = stack.pop().pause().stop().destroy().get();
                if (!stack.isEmpty()) {
                    deliverResult(done);
                    stack.peek().restart().resume();
                }
            }
        } while (System.currentTimeMillis() < end && !stack.isEmpty());
    }

    /** Hands a finished activity's result to the one that started it for a result. */
    private void deliverResult(Activity done) {
        try {
            // Robolectric matches the finished activity's intent against the requests for a result
            // that the current activity made.
            shadowOf(current()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no one waits for its result
        }
    }

    private Intent nextStarted() {
        // The application's started activities are checked first, then each activity's from the
        // top down; the first intent found is taken.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        for (ActivityController<? extends Activity> c : stack) {
            if (next == null) next = shadowOf(c.get()).getNextStartedActivity();
        }
        return next;
    }

    /** The windows of the screen, bottom first: the current activity's, then dialogs and popups. */
    private List<View> roots() {
        // The current activity's window always comes first; the check below keeps it, and the
        // windows of stopped activities, from being added a second time from the registered roots.
        List<View> roots = new ArrayList<>();
        roots.add(current().getWindow().getDecorView());
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            boolean activityWindow = false;
            for (ActivityController<? extends Activity> c : stack) {
                activityWindow |= c.get().getWindow().getDecorView() == root;
            }
            // Windows that are not shown are left out, so a dismissed dialog no longer counts.
            if (!activityWindow && root.isShown()) roots.add(root);
        }
        return roots;
    }

    private View findView(String key) {
        List<View> roots = roots();
        // The key is first tried as an id name in the app's package; 0 means no such id exists, so
        // only the text match is tried.
        int id = current().getResources().getIdentifier(key, "id", current().getPackageName());
        // Windows are searched from the top down, so a view in a dialog wins over one with the
        // same id or text beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = id != 0 ? find(roots.get(i), v -> v.getId() == id) : null;
            if (found == null) {
                // The text has to equal the key exactly, including case and spaces.
                found = find(roots.get(i), v -> v instanceof TextView && key.equals(((TextView) v).getText().toString()));
            }
            if (found != null) return found;
        }
        return null;
    }

    /** The first shown view that matches, one on screen before one off it (a pager's other pages). */
    private View find(View root, Predicate<View> matches) {
        // A match that lies outside the visible area is kept only as a fallback, and only the
        // first such match in tree order.
        View offScreen = null;
        Deque<View> views = new ArrayDeque<>(List.of(root));
        while (!views.isEmpty()) {
            View view = views.pollFirst();
            // A view that is not shown is skipped together with all of its children.
            if (!view.isShown()) continue;
            if (matches.test(view)) {
                if (view.getGlobalVisibleRect(new Rect())) return view;
                if (offScreen == null) offScreen = view;
            }
            if (view instanceof ViewGroup) {
                // Children are pushed onto the front in reverse order, so the first child is
                // visited first and before the parent's next sibling: a depth-first walk in layout
                // order.
                for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) views.addFirst(((ViewGroup) view).getChildAt(i));
            }
        }
        return offScreen;
    }

    /** The field itself, or the first field inside a view (an input widget). */
    private EditText firstEditText(View view) {
        // The search is depth-first in child order, so with two fields the first one laid out is
        // returned.
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void click(View view) {
        if (view == null) {
            System.out.println("no such view on screen");
            return;
        }
        View row = view;
        // Climbs from the matched view, often a label, to its nearest clickable ancestor, but
        // stops at a direct child of a list, which is the list's row.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            if (row.hasOnClickListeners() || row.isClickable()) break;
            row = (View) row.getParent();
        }
        // A row without its own listener is clicked as the list would click it, through
        // performItemClick with its position and id; any other view gets performClick.
        if (row.getParent() instanceof AdapterView && !row.hasOnClickListeners()) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    private void shot(String file) throws Exception {
        View root = current().getWindow().getDecorView();
        // The bitmap takes the size of the activity window, at least 1 by 1, and windows over it
        // are drawn at their screen positions in roots order, bottom first.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : roots()) {
            int[] at = new int[2];
            window.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            window.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }

    /**
     * Counts the ShadowLog lines already looked at, so each print reports only new ones.
     */
    private int logsShown;

    /** The app's error log lines since the last step. */
    private void printErrors() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = logsShown; i < logs.size(); i++) {
            ShadowLog.LogItem item = logs.get(i);
            // Only lines at error level or above are printed.
            if (item.type >= android.util.Log.ERROR) {
                System.out.println("log: " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
        logsShown = logs.size();
    }

    private void print() {
        printErrors();
        // ShadowToast keeps only the latest toast; comparing it with the one printed last reports
        // each toast once.
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
            lastToast = ShadowToast.getLatestToast();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        // An empty stack means every activity has finished.
        if (stack.isEmpty()) {
            System.out.println("the app has closed");
            return;
        }
        System.out.println("activity: " + current().getClass().getName());
        if (current() instanceof FragmentActivity) {
            // Only visible fragments are printed, and null entries in the list are skipped.
            for (Fragment fragment : ((FragmentActivity) current()).getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.isVisible()) {
                    System.out.println("fragment: " + fragment.getClass().getName());
                }
            }
        }
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) System.out.println("window over it:");
            printViews(roots.get(i), "  ");
        }
    }

    private void printViews(View view, String indent) {
        if (!view.isShown()) return;
        String id = "";
        // Only ids with a nonzero top byte are looked up, because resource ids carry their package
        // in that byte; ids made in code stay unnamed.
        if (view.getId() > 0 && (view.getId() >>> 24) != 0) {
            try {
                id = "#" + view.getResources().getResourceEntryName(view.getId()) + " ";
            } catch (Exception ignored) {
                // an id made in code
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && ((EditText) view).getHint() != null) {
            text += " (hint \"" + ((EditText) view).getHint() + "\")";
        }
        // Containers with neither an id nor text are not printed themselves, but their children
        // still are, one level deeper.
        if (!id.isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup)) {
            System.out.println(indent + id + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
