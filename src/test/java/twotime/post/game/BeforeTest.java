package twotime.post.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Phone;

public class BeforeTest extends FeedFixture {

    @Test
    public void offersFromTheFeedOpenTheirLinkFromTheRowDialog() throws Exception {
        phone.launch();
        phone.run(9000);
        phone.tap("play");
        phone.tap("confirm_button");
        phone.run(9000);
        before wall = (before) phone.activity;
        assertEquals("Completed: 0/1", wall.completed.getText().toString());
        // The double space is where offMsg's <url> marker stood, since the URL is cut from the
        // text; the marker test below shows the same with "Tap  now".
        assertEquals("Pick an offer below, then tap  to start it.", wall.content.getText().toString());
        // The feed request carries the ANDROID_ID that Phone.boot gives the device.
        assertTrue(wall.offlnk.endsWith("/offers.json?id=" + Phone.ANDROID_ID));
        assertEquals(3, wall.lsApps.getCount());
        assertEquals("image 60x60", image(wall.anon));
        String screen = phone.screen();
        assertTrue(screen, screen.contains("ttl: Puzzle & Dragons Quest\n  dev: Install and open the game.\n"));
        assertTrue(screen, screen.contains("ttl: Sky Runner\n  dev: Sign up for free.\n"));

        // Row 2 is the third offer, the one whose dev text is "Sign up for free." and whose link
        // ends in /offer/3.
        phone.row(2);
        phone.run(1000);
        assertEquals("Sign up for free.", ((TextView) phone.dialog().findViewById(R.id.shortdes)).getText().toString());
        assertEquals("image 56x56", image((ImageView) phone.dialog().findViewById(R.id.imganon)));
        assertEquals("image 160x56", image((ImageView) phone.dialog().findViewById(R.id.getit)));
        phone.tap("getit");
        assertOpened("http://127.0.0.1:8765/offer/3");
        // From here Robolectric throws ActivityNotFoundException for an intent that no activity
        // resolves, so the second tap has to end in the app's toast instead of a started link.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        phone.tap("getit");
        assertEquals("No app can open this offer", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void getitFallsBackToFreeinWhenTheMarkerImageFails() throws Exception {
        config("offMsg", "Tap <http://127.0.0.1:8765/img/none.png> now");
        before wall = open(before.class);
        phone.run(9000);
        assertEquals("Tap  now", wall.content.getText().toString());
        phone.row(0);
        phone.run(1000);
        assertEquals("freein", image((ImageView) phone.dialog().findViewById(R.id.getit)));
    }

    @Test
    public void aFailedOfferFeedLeavesTheListEmptyAndTheScreenUp() throws Exception {
        for (String reply : new String[] {"{\"offers\": [", null}) {
            if (reply == null) {
                Files.delete(data.resolve("offers.json"));
            } else {
                write("offers.json", reply);
            }
            before wall = open(before.class);
            phone.run(9000);
            assertEquals(0, wall.lsApps.getCount());
            assertFalse(wall.isFinishing());
        }
    }

    @Test
    public void withoutTheListItShowsTheToast() {
        open(before.class, new Intent());
        assertEquals("Internet Problem, Try again", ShadowToast.getTextOfLatestToast());
    }
}
