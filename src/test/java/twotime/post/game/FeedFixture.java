/*
 * Shared base for the screen tests. Before each test it copies stubs/data into a fresh temp
 * folder, serves that copy with FeedServer on Phone.PORT, and points Java's HTTP proxy at it;
 * after each test the server stops. Tests change only their own copy through config, read and
 * write, and then open a screen. A screen is opened either with a "version" extra rebuilt from the
 * config file or with a given Intent; both paths boot the phone first.
 */
package twotime.post.game;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.stream.Stream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.FeedServer;
import standin.Phone;

/** Each test gets the phone of the start and the feed stand-in serving its own copy of stubs/data. */
@RunWith(RobolectricTestRunner.class)
public abstract class FeedFixture {
    protected static final String CONFIG = "twotime.post.game";
    protected Path data;
    protected FeedServer server;
    /**
     * With no output stream the phone prints nothing during tests.
     */
    protected final Phone phone = new Phone(null);

    @Before
    public void serve() throws IOException {
        data = Files.createTempDirectory("feed");
        // Files.walk yields the root first, and each folder before its contents, so parents exist
        // before files are copied. The root relativizes to an empty path that resolves to data
        // itself, where createDirectories does nothing.
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(Paths.get("stubs/data").relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        server = new FeedServer(data, Phone.PORT);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(Phone.PORT));
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Sets fields of the config's first entry: name, value, name, value... */
    protected void config(String... fields) throws Exception {
        JSONObject root = new JSONObject(read(CONFIG));
        JSONObject first = root.getJSONArray("data").getJSONObject(0);
        // Arguments go in name/value pairs, and each value is stored as a string: config("statut",
        // "2") sets "statut" to "2", not 2. An odd count throws ArrayIndexOutOfBoundsException on
        // the last name.
        for (int i = 0; i < fields.length; i += 2) {
            first.put(fields[i], fields[i + 1]);
        }
        // The whole file is rewritten from the parsed tree, so this must run before the screen
        // that reads the config is opened.
        write(CONFIG, root.toString());
    }

    protected String read(String name) throws IOException {
        return new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8);
    }

    protected void write(String name, String text) throws IOException {
        Files.write(data.resolve(name), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Opens a screen with the config's list under "version", as the screen before it does. */
    protected <T extends Activity> T open(Class<T> screen) throws Exception {
        JSONArray entries = new JSONObject(read(CONFIG)).getJSONArray("data");
        ArrayList<main> list = new ArrayList<>();
        for (int i = 0; i < entries.length(); i++) {
            // Each entry is turned back into JSON text and parsed by Gson, so the list holds the
            // same main objects the app would build from the feed.
            list.add(new Gson().fromJson(entries.getJSONObject(i).toString(), main.class));
        }
        return open(screen, new Intent().putExtra("version", list));
    }

    protected <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Booting again before every open re-registers Picasso's provider and the ANDROID_ID, so a
        // test may open several screens in turn.
        phone.boot();
        // The cast throws ClassCastException if Phone.open built an activity of a different class
        // than screen.
        return screen.cast(phone.open(intent.setClassName("twotime.post.game", screen.getName())));
    }

    /** The app's last start opened url with ACTION_VIEW, as a link opens. */
    protected void assertOpened(String url) {
        // A short run moves pending starts into phone.started; without it the newest start may not
        // be there yet.
        phone.run(100);
        // Throws IndexOutOfBoundsException if nothing was started at all.
        Intent link = phone.started.get(phone.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(url, link.getDataString());
    }

    /** How many log lines hold text: the ad stand-ins log each request. */
    protected static long logged(String text) {
        // Counts over everything ShadowLog holds, so a test that wants only new lines clears the
        // log first.
        return ShadowLog.getLogs().stream().filter(item -> item.msg.contains(text)).count();
    }

    protected static String image(ImageView view) {
        return Phone.art(view.getDrawable(), view);
    }
}
