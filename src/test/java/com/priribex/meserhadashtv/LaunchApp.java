/*
 * Plays the app as a television user would, with every step printed and saved as an image.
 * TvRunner fixes the qualifiers before the application exists, and start brings up the servers and
 * sets server.url around run. run launches the launcher activity, then hands each line of the
 * steps file to play and afterwards to print. The activities list serves as the back stack, with
 * the front activity last. systemScreen marks a screen of another app, and step numbers the
 * printed screens and the PNG files. Time passes only through settle. Each of its slices calls
 * follow, which turns the intents the app started into activities or a system screen, so print
 * sees the result of the step.
 */
package com.priribex.meserhadashtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.test.platform.app.InstrumentationRegistry;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.priribex.meserhadashtv.notifications.NotificationsService;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowSettings;
import stubs.AlertServers;

/**
 * Not a test: the start command. It does the TV's and its system's part and no more: launches the
 * launcher activity of the merged manifest on a 960x540 television, then plays the steps of the file
 * named by -Dsteps, one a line (key NAME, type TEXT, push FILE, grant overlay, wait MS), printing the
 * screen after each and writing target/screens/N.png.
 * Run: mvn -q test -Dtest=LaunchApp [-Dsteps=FILE] [-Dlocale=iw]
 */
@RunWith(LaunchApp.TvRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {
    /**
     * Television, landscape, 960dp by 540dp at mdpi, where one dp is one pixel, so the screen is
     * 960x540 pixels.
     */
    private static final String TV = "w960dp-h540dp-land-television-mdpi";

    /** Puts the -Dlocale language in front of the television qualifiers, before the app starts. */
    public static class TvRunner extends RobolectricTestRunner {
        public TvRunner(Class<?> testClass) throws InitializationError {
            // The provider is bound when the runner is built, so the qualifiers apply to the
            // application Robolectric creates for the run.
            super(testClass, defaultInjector().bind(GlobalConfigProvider.class, () -> {
                String locale = System.getProperty("locale", "");
                // For example, -Dlocale=iw gives "iw-w960dp-h540dp-land-television-mdpi", and no
                // locale leaves the television qualifiers alone.
                return new Config.Builder().setQualifiers(locale.isEmpty() ? TV : locale + "-" + TV).build();
            }).build());
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The back stack in launch order; the last entry is the activity in front, which current()
     * returns.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * The action of the last intent aimed outside the app. While it is set, only BACK is acted on,
     * and print reports the system screen instead of the activity.
     */
    private String systemScreen;
    /**
     * Counts the prints, numbering both the "==" lines and the PNG files.
     */
    private int step;

    @Test
    public void start() throws Exception {
        // The distribution, content and statistics servers: the stand-in on a free port here.
        AlertServers servers = new AlertServers(0);
        // Set before the first activity is created and cleared in the finally block, so it lasts
        // exactly as long as this run.
        System.setProperty("server.url", servers.url());
        try {
            run();
        } finally {
            System.clearProperty("server.url");
            servers.stop();
        }
    }

    private void run() throws Exception {
        // A television has no touch mode: each window that opens gives its first focusable view the focus.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        // Limited to the app's own package, so only its own launcher activity matches.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // The first frame: the activity is created and shows its splash before anything has run.
        ActivityController<? extends Activity> first = controller(main.setClassName(app, found.get(0).activityInfo.name)).create();
        activities.add(first);
        print("launch");
        // Finishes the lifecycle only after the create-only frame has been printed.
        first.start().postCreate(null).resume().visible();
        settle(1000);
        print("wait 1000");
        String steps = System.getProperty("steps", "");
        // Without a steps file the run ends after the launch frame and the frame one second later.
        if (steps.isEmpty()) return;
        for (String line : Files.readAllLines(new File(steps).toPath(), StandardCharsets.UTF_8)) {
            line = line.trim();
            // Blank lines and "#" lines are neither played nor printed, so they use no step
            // number.
            if (line.isEmpty() || line.startsWith("#")) continue;
            play(line);
            print(line);
        }
    }

    private void play(String line) throws Exception {
        // Splits only at the first space, so "type hello world" gives the argument "hello world".
        String[] parts = line.split(" ", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "key":
                // For example, "key DPAD_DOWN" sends KEYCODE_DPAD_DOWN.
                key(KeyEvent.keyCodeFromString("KEYCODE_" + arg));
                break;
            case "type":
                View focused = current().getWindow().getDecorView().findFocus();
                // Commits the text through the focused view's input connection, as a keyboard
                // would. With nothing focused, or no connection, nothing is typed, but time still
                // passes.
                InputConnection ic = focused == null ? null : focused.onCreateInputConnection(new EditorInfo());
                if (ic != null) ic.commitText(arg, 1);
                settle(300);
                break;
            case "push":
                push(new String(Files.readAllBytes(new File(arg).toPath()), StandardCharsets.UTF_8));
                break;
            case "grant":
                // Grants overlay drawing to the whole environment, then lets the app react to the
                // grant.
                ShadowSettings.setCanDrawOverlays(true);
                settle(100);
                break;
            case "wait":
                // The argument must be a whole number of milliseconds, or parsing throws and the
                // run stops.
                settle(Long.parseLong(arg));
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + line);
        }
    }

    private void key(int code) throws Exception {
        if (systemScreen != null) {
            // Another app's screen is in front: BACK returns to the app, as the system does.
            if (code == KeyEvent.KEYCODE_BACK) {
                systemScreen = null;
                ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
                // follow() paused and stopped this activity when the system screen opened, so it
                // is restarted and resumed.
                top.restart().start().resume().visible();
                settle(300);
            }
            // Every other key is dropped while the system screen is in front.
            return;
        }
        // The key goes to the window that has the focus (the alert overlay, a dialog or the activity).
        View window = current().getWindow().getDecorView();
        for (View root : rootViews()) {
            // The last visible root holding focus wins, so a dialog or overlay added after the
            // activity gets the key. Windows of activities behind the front one are skipped.
            if (root.getVisibility() == View.VISIBLE && root.hasFocus() && !isOtherActivity(root)) window = root;
        }
        long now = SystemClock.uptimeMillis();
        // The down event reports whether any view handled it, and only an unhandled one moves
        // focus. The up event is sent either way, 50 ms later.
        if (!window.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, code, 0))) moveFocus(window, code);
        window.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, code, 0));
        settle(300);
    }

    /** What the window does with an arrow key that no view handled: focus moves that way. */
    private void moveFocus(View window, int code) {
        int direction;
        switch (code) {
            case KeyEvent.KEYCODE_DPAD_LEFT: direction = View.FOCUS_LEFT; break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: direction = View.FOCUS_RIGHT; break;
            case KeyEvent.KEYCODE_DPAD_UP: direction = View.FOCUS_UP; break;
            case KeyEvent.KEYCODE_DPAD_DOWN: direction = View.FOCUS_DOWN; break;
            // Unhandled keys that are not arrows do nothing, as on the device.
            default: return;
        }
        View focused = window.findFocus();
        // The search starts from the view that has the focus now, so a window with no focus moves
        // nothing.
        View next = focused == null ? null : focused.focusSearch(direction);
        if (next != null) next.requestFocus(direction);
    }

    private void push(String json) throws Exception {
        // The file must hold one JSON object with string values, which becomes the message's data.
        Map<String, String> data = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
        RemoteMessage message = new RemoteMessage.Builder("app@fcm").setData(data).build();
        // A new service is created for every push.
        NotificationsService service = Robolectric.buildService(NotificationsService.class).create().get();
        // Firebase delivers data messages on a worker thread of the service.
        Thread worker = new Thread(() -> service.onMessageReceived(message));
        worker.start();
        // The main looper keeps running while the worker is alive, so anything the handler posts
        // to the main thread runs instead of leaving the worker waiting.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        settle(500);
    }

    /** Lets time pass: the main looper and the background work run for ms milliseconds. */
    private void settle(long ms) {
        // Example: settle(300) runs slices at t = 0, 50, …, 300, seven in all, which is 350 ms of
        // looper time. Each slice sleeps 5 ms of real time so background threads get to run.
        for (long t = 0; t <= ms; t += 50) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            follow();
        }
    }

    /** Opens what the app started: its own activities here, anything else as a system screen. */
    private void follow() {
        Intent next;
        // Drains every activity intent started since the last slice, in the order they were
        // started.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            // Only explicit intents for the app's own package open here. Implicit intents and
            // those for other packages become the system screen.
            if (next.getComponent() != null && app.getPackageName().equals(next.getComponent().getPackageName())) {
                open(next);
            } else {
                systemScreen = next.getAction();
                System.out.println("screen: system " + systemScreen);
                // The front activity is paused and stopped, as when another app covers it.
                if (!activities.isEmpty()) activities.get(activities.size() - 1).pause().stop();
            }
        }
        // Walking backwards keeps remove(i) from shifting entries not yet seen. The size check
        // never removes the last activity, so current() always has one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).get().isFinishing() && activities.size() > 1) {
                activities.remove(i).pause().stop().destroy();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends Activity> controller(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component, since the class is loaded by its name.
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    private void open(Intent intent) {
        try {
            if (!activities.isEmpty()) {
                ActivityController<? extends Activity> previous = activities.get(activities.size() - 1);
                previous.pause().stop();
                // A finishing activity is destroyed and dropped. Otherwise it stays stopped on the
                // stack to be shown again later.
                if (previous.get().isFinishing()) {
                    activities.remove(previous);
                    previous.destroy();
                }
            }
            systemScreen = null;
            activities.add(controller(intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private Activity current() {
        return activities.get(activities.size() - 1).get();
    }

    private void print(String what) throws Exception {
        step++;
        System.out.println("== " + step + " " + what);
        Activity activity = current();
        View decor = activity.getWindow().getDecorView();
        // Width is 0 before the first layout, as at the create-only launch frame.
        if (decor.getWidth() == 0) {
            // Not drawn yet: lay the window out at the screen's size, as its first frame will be.
            android.util.DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, dm.widthPixels, dm.heightPixels);
        }
        // The activity's window first, then the windows over it (dialogs, the alert overlay).
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        boolean overlay = false;
        for (View root : rootViews()) {
            // Skips the activity's own window, which is already first, as well as hidden or
            // detached roots and the windows of activities behind.
            if (root == windows.get(0) || root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()
                    || isOtherActivity(root)) continue;
            windows.add(root);
            // The screen is marked "overlay" if any window shown over the activity is an
            // application overlay.
            overlay |= root.getLayoutParams() instanceof WindowManager.LayoutParams
                    && ((WindowManager.LayoutParams) root.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        String fragment = "";
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof NavHostFragment) {
                    // The navigation host's primary fragment is the destination on screen, and its
                    // class name is printed.
                    Fragment shown = f.getChildFragmentManager().getPrimaryNavigationFragment();
                    if (shown != null) fragment = " " + shown.getClass().getSimpleName();
                }
            }
        }
        System.out.println("screen: " + (systemScreen != null ? "system " + systemScreen
                : activity.getClass().getSimpleName() + fragment + (overlay ? " overlay" : "")));
        View focused = null;
        for (View w : windows) {
            // Later windows override earlier ones, so focus inside a dialog or overlay is reported
            // over the activity's.
            if (w.findFocus() != null) focused = w.findFocus();
        }
        System.out.println("focus: " + (focused == null ? "none" : name(focused)));
        List<TextView> texts = new ArrayList<>();
        for (View w : windows) collect(w, texts);
        // Reading order: top to bottom by screen y, then left to right by x. A text at (300, 40)
        // comes before one at (10, 80).
        Collections.sort(texts, (x, y) -> {
            int[] px = new int[2], py = new int[2];
            x.getLocationOnScreen(px);
            y.getLocationOnScreen(py);
            return px[1] != py[1] ? Integer.compare(px[1], py[1]) : Integer.compare(px[0], py[0]);
        });
        StringBuilder sb = new StringBuilder();
        for (TextView t : texts) {
            if (sb.length() > 0) sb.append(" | ");
            // Newlines are flattened so each screen's text prints on one line.
            sb.append(t.getText().toString().replace('\n', ' '));
        }
        System.out.println("text: " + sb);
        screenshot(windows);
    }

    private boolean isOtherActivity(View root) {
        for (ActivityController<? extends Activity> c : activities) {
            // peekDecorView() does not create a decor view, so an activity without a window is
            // never matched.
            if (c.get() != current() && c.get().getWindow().peekDecorView() == root) return true;
        }
        return false;
    }

    private String name(View v) {
        try {
            // Shows the resource entry name when the view has an id. An id the resources do not
            // know throws, and the number is printed instead.
            return v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return String.valueOf(v.getId());
        }
    }

    private static void collect(View v, List<TextView> out) {
        // A hidden or zero-sized view is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE || v.getWidth() == 0 || v.getHeight() == 0) return;
        // Texts clipped entirely out of view are left out.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            out.add((TextView) v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        // Reads, through reflection, the window manager's list of the root view of every window
        // added. It is copied so later windows do not change the list being walked.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private void screenshot(List<View> windows) throws Exception {
        View root = windows.get(0);
        // The bitmap has the activity window's size. The other windows are drawn over it at their
        // screen positions, and anything beyond its edges is cut off.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        for (View w : windows) {
            int[] at = new int[2];
            w.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            w.draw(canvas);
            canvas.restore();
        }
        // Named after step, so N.png matches the "== N" line. The path is relative to the working
        // directory.
        File out = new File("target/screens", step + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
    }
}
