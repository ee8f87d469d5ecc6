/*
 * Checks the menu screen. The play dialog leads to the offer wall with the same config list and
 * ends the menu; cancel only closes the dialog, and quit finishes the menu. A failed background
 * image still reveals the buttons, the imgload images cycle until one fails, and a start without
 * the list shows the toast.
 */
package twotime.post.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends FeedFixture {

    @Test
    public void playDialogOpensTheOfferWallWithTheSameList() throws Exception {
        phone.launch();
        phone.run(9000);
        MainActivity menu = (MainActivity) phone.activity;
        phone.tap("play");
        // Phone.screen lists each shown view as its id name and text, indented two spaces, one
        // line each.
        assertTrue(phone.screen().contains("title_text: Play!!\n  content_text: Complete one offer to unlock the game."));
        phone.tap("confirm_button");
        phone.run(500);
        assertTrue(phone.activity instanceof before);
        assertTrue(menu.isFinishing());
        assertEquals(menu.main, phone.activity.getIntent().getSerializableExtra("version"));
    }

    @Test
    public void cancelOnlyClosesTheDialogAndQuitFinishesTheMenu() throws Exception {
        MainActivity menu = open(MainActivity.class);
        phone.run(3000);
        phone.tap("play");
        phone.tap("cancel_button");
        phone.run(1000);
        assertNull(phone.dialog());
        // No start of any kind was recorded, so cancel opened nothing.
        assertEquals(0, phone.started.size());
        assertFalse(menu.isFinishing());
        phone.tap("quit");
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aFailedBackgroundShowsMainiconAndStillRevealsTheButtons() throws Exception {
        config("bgmain", "http://127.0.0.1:8765/img/none.png");
        MainActivity menu = open(MainActivity.class);
        phone.run(3000);
        // mainicon is a resource drawable, so the failed download left a built-in image in place.
        assertEquals("mainicon", image(menu.imagemain));
        for (View button : new View[] {menu.play, menu.option, menu.quit}) {
            assertEquals(View.VISIBLE, button.getVisibility());
            // Visible and at translationY 0 means the buttons' entry movement ended at rest even
            // though the image failed.
            assertEquals(0f, button.getTranslationY(), 0f);
        }
    }

    @Test
    public void imgloadLoadsTheFourImagesInTurnAndAFailureStopsThem() throws Exception {
        ImageView imgload = open(MainActivity.class).imgload;
        phone.run(2000);
        assertEquals("image 64x64", image(imgload));
        // When the second image cannot be served, imgload stays on ic_launcher after the same two
        // seconds, showing that the cycle stopped at the failure.
        config("anonsecond", "http://127.0.0.1:8765/img/none.png");
        imgload = open(MainActivity.class).imgload;
        phone.run(2000);
        assertEquals("ic_launcher", image(imgload));
    }

    @Test
    public void withoutTheListItShowsTheToast() {
        open(MainActivity.class, new Intent());
        assertEquals("Internet Problem, Try again", ShadowToast.getTextOfLatestToast());
    }
}
