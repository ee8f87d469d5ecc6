// Stand-in for the phone that runs the app. Under Robolectric it launches the manifest's launcher
// activity as Android does (Picasso's provider created, the device given an ANDROID_ID), lets the
// app's clock, requests and image loads run, opens each activity that the app starts, and prints
// each screen that comes up. main() is the app's start: FeedServer serves a data folder on
// 127.0.0.1 and a user's taps come from standard input.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class Phone {
    /**
     * A fixed value here, while a real device carries its own randomly generated ANDROID_ID; being
     * fixed lets tests match it inside request URLs.
     */
    public static final String ANDROID_ID = "5b1e7c2d9a04f316";
    public static final int PORT = 8765;

    /** Every intent that the app started, in order; links are not opened, only kept here. */
    public final List<Intent> started = new ArrayList<>();
    public Activity activity;
    private final PrintStream out;
    private String shown = "";
    private int toasts, logs;

    public Phone(PrintStream out) {
        this.out = out;
    }

    /** Readies the device as Android would before the app runs. */
    public void boot() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // animations run on the app's clock, as on a phone
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
    }

    /** Boots and opens the manifest's launcher activity. */
    public Activity launch() {
        boot();
        Application app = RuntimeEnvironment.getApplication();
        return open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        show();
        return activity;
    }

    /** Lets ms of the app's time pass, in steps that leave its requests and loads time to answer. */
    public void run(long ms) {
        // App time runs four times faster than real time here: each 100 ms idled on the main
        // looper costs only 25 ms of sleep, while on a phone both pass together. Requests on
        // background threads still take real time, so a slow reply lands later in app time than it
        // would on a device.
        for (long t = 0; t < ms; t += 100) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.add(next);
                if (next.getComponent() != null) {
                    open(next);
                } else {
                    print("-> opens " + next.getDataString());
                }
            }
            show();
        }
    }

    public Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && !activity.isFinishing() ? dialog : null;
    }

    /** The texts and images of the dialog in front, or else of the activity. */
    public String screen() {
        if (activity.isFinishing()) {
            return "== " + activity.getClass().getSimpleName() + " finished\n";
        }
        StringBuilder screen = new StringBuilder("== " + activity.getClass().getSimpleName());
        screen.append(dialog() != null ? ", dialog:" : "").append('\n');
        describe(front(), screen);
        return screen.toString();
    }

    /** The window in front: the dialog's, or else the activity's. */
    private View front() {
        Dialog dialog = dialog();
        return (dialog != null ? dialog.getWindow() : activity.getWindow()).getDecorView();
    }

    /** Clicks the shown view whose id name or text is what, in the dialog in front or the activity. */
    public void tap(String what) {
        View view = find(front(), what);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + what);
        }
        // Unlike a finger, performClick skips touch dispatch, so it fires even on a disabled or
        // covered view. find can also pick a view by its text, which a phone cannot do.
        view.performClick();
    }

    /** Clicks row n of the activity's list. */
    public void row(int n) {
        ListView list = (ListView) find(activity.getWindow().getDecorView(), ListView.class.getName());
        list.getChildAt(n - list.getFirstVisiblePosition()).performClick();
    }

    public void back() {
        Dialog dialog = dialog();
        if (dialog != null) {
            // onBackPressed is called directly, skipping the key event dispatch a phone's back
            // button goes through first.
            dialog.onBackPressed();
        } else {
            activity.onBackPressed();
        }
    }

    private void show() {
        String screen = screen();
        if (!screen.equals(shown)) {
            print(screen.trim());
            shown = screen;
        }
        if (toasts < ShadowToast.shownToastCount()) {
            toasts = ShadowToast.shownToastCount();
            print("-> toast: " + ShadowToast.getTextOfLatestToast());
        }
        List<ShadowLog.LogItem> items = ShadowLog.getLogs();
        for (; logs < items.size(); logs++) {
            ShadowLog.LogItem item = items.get(logs);
            if (item.tag.equals("AdMob") || item.tag.equals("AppLovin")) {
                print("-> " + item.tag + ": " + item.msg);
            }
        }
    }

    private void print(String line) {
        if (out != null) {
            out.println(line);
        }
    }

    private static void describe(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0) {
            return;
        }
        String name = name(view);
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            screen.append("  ").append(name == null ? "text" : name).append(": ").append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ImageView && name != null) {
            screen.append("  ").append(name).append(": ").append(art(((ImageView) view).getDrawable(), view))
                    .append(view.getBackground() != null ? ", on " + art(view.getBackground(), view) : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    public static String art(Drawable drawable, View view) {
        if (drawable == null) {
            return "no image";
        }
        int id = shadowOf(drawable).getCreatedFromResId();
        if (id > 0) {
            return view.getResources().getResourceEntryName(id);
        }
        return drawable instanceof BitmapDrawable ? "image " + drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() : "image";
    }

    private static View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(name(view)) || what.equals(view.getClass().getName())
                || view instanceof TextView && what.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The app's start: java standin.Phone [data folder], then one command a line on standard input. */
    public static void main(String[] args) throws Exception {
        FeedServer server = new FeedServer(Paths.get(args.length > 0 ? args[0] : "stubs/data"), PORT);
        // As on a phone, what the app writes to System.err goes to a log, not to the screen.
        System.setErr(new PrintStream(new FileOutputStream("target/logcat.txt"), true));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Result result = JUnitCore.runClasses(Session.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void use() throws Exception {
            Phone phone = new Phone(System.out);
            phone.launch();
            phone.run(10000);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
                String[] word = line.trim().split("\\s+", 2);
                System.out.println("> " + line.trim());
                try {
                    switch (word[0]) {
                        case "tap": phone.tap(word[1]); break;
                        case "row": phone.row(Integer.parseInt(word[1])); break;
                        case "back": phone.back(); break;
                        case "wait": break;
                        default: throw new IllegalArgumentException("commands: tap <id or text>, row <n>, back, wait <seconds>, quit");
                    }
                    phone.run(word[0].equals("wait") ? (long) (Double.parseDouble(word[1]) * 1000) : 1500);
                } catch (RuntimeException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}
