/*
 * Checks the launcher screen. After a pause it moves on to the screen named by the first config
 * entry's statut: 1 opens the menu, and 2 and 3 open the pages. Statut "none" and other values
 * show an error dialog whose button ends the app. An empty config, a missing one, or no server at
 * all leads to the pages with an empty list.
 */
package twotime.post.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;

import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class SplashTest extends FeedFixture {

    @Test
    public void startReachesTheScreenThatTheConfigNames() throws Exception {
        Activity splash = phone.launch();
        // A back press during the splash does not end it early.
        phone.back();
        phone.run(3000);
        assertFalse(splash.isFinishing());
        assertEquals("image 96x96", image((ImageView) splash.findViewById(R.id.un)));
        phone.run(3000);
        assertTrue(phone.activity instanceof MainActivity);
        assertTrue(splash.isFinishing());
        // "1" is the statut of the copied stubs/data config, which this test leaves unchanged.
        assertEquals("1", ((List<main>) phone.activity.getIntent().getSerializableExtra("version")).get(0).getStatut());
    }

    @Test
    public void statutsTwoAndThreeOpenThePagesAndOnlyThreeShowsTheFeedImage() throws Exception {
        for (String statut : new String[] {"2", "3"}) {
            config("statut", statut);
            Activity splash = phone.launch();
            phone.run(3000);
            ImageView un = splash.findViewById(R.id.un);
            assertEquals(statut.equals("3") ? "image 96x96" : "no image", image(un));
            // Statut 2 leaves un without an image but with a background; statut 3 puts the feed
            // image there instead of the background.
            assertEquals(statut.equals("3"), un.getBackground() == null);
            phone.run(3000);
            assertTrue(phone.activity instanceof instructrs);
            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void noneAndOtherStatutsShowTheirDialogWhoseButtonFinishes() throws Exception {
        // Each case gives the statut, the title line the dialog must show, and the button text to
        // tap. "none" uses a dialog titled through alertTitle, and any other value uses one titled
        // "Opps".
        String[][] cases = {{"none", "alertTitle: Error", "Ok"}, {"closed", "title_text: Opps", "Close"}};
        for (String[] statut : cases) {
            config("statut", statut[0], "error", "Update the game.");
            Activity splash = phone.launch();
            phone.run(6000);
            String screen = phone.screen();
            assertTrue(screen, screen.contains(statut[1]) && screen.contains(": Update the game."));
            phone.tap(statut[2]);
            phone.run(500);
            assertTrue(splash.isFinishing());
            // The button finished the splash without starting any other screen.
            assertSame(splash, phone.activity);
        }
    }

    @Test
    public void anEmptyOrMissingFeedOpensThePagesWithAnEmptyList() throws Exception {
        write(CONFIG, "{\"data\": []}");
        for (int step = 0; step < 3; step++) {
            phone.launch();
            phone.run(1000);
            assertTrue(phone.activity instanceof instructrs);
            assertTrue(((List<?>) phone.activity.getIntent().getSerializableExtra("version")).isEmpty());
            if (step == 0) {
                Files.delete(data.resolve(CONFIG));
            } else {
                server.stop();
            }
        }
    }
}
