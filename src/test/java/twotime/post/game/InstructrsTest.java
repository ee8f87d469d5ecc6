package twotime.post.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class InstructrsTest extends FeedFixture {
    private static final String INTERSTITIAL = "interstitial for unit ca-app-pub-0000000000000000/1111111111";

    private static String page(instructrs pages) {
        // Only the first seven characters, such as "Page 1:", are compared, so page bodies may
        // change freely. Shorter text would throw, which is why the failure test reads the text
        // directly.
        return pages.textinside.getText().toString().substring(0, 7);
    }

    @Test
    public void pagesFromTheFeedTurnWithNextAndBack() throws Exception {
        // Statut 2 makes the start route to this screen, as SplashTest shows.
        config("statut", "2");
        phone.launch();
        phone.run(7000);
        instructrs pages = (instructrs) phone.activity;
        assertEquals("Page 1:", page(pages));
        phone.tap("next");
        phone.run(1500);
        assertEquals("Page 2:", page(pages));
        phone.tap("back");
        phone.run(1500);
        assertEquals("Page 1:", page(pages));
    }

    @Test
    public void pagesStopAtTheFirstAndTheLastWithoutAnAd() throws Exception {
        instructrs pages = open(instructrs.class);
        phone.run(1000);
        phone.tap("back");
        phone.run(1500);
        assertEquals("Page 1:", page(pages));
        // From page 1, three nexts reach page 4 and the fourth is refused. The three interstitial
        // lines at the end therefore prove one request per real turn and none at either end.
        for (int i = 0; i < 4; i++) {
            phone.tap("next");
            phone.run(1500);
        }
        assertEquals("Page 4:", page(pages));
        assertEquals(3, logged(INTERSTITIAL));
    }

    @Test
    public void theShowCodeSetsTheBanners() throws Exception {
        for (String code : new String[] {"4", "1", "2", "3", "5", "6", "7"}) {
            config("show", code);
            instructrs pages = open(instructrs.class);
            phone.run(1000);
            // The expectations read as bits: 1 is the AdMob banner and 2 the image banner. Code 6
            // = 4 + 2, for example, gives no AdMob banner and the image banner.
            boolean admob = "1357".contains(code), image = "2367".contains(code);
            assertEquals(code, admob, pages.bnlin.getVisibility() == View.VISIBLE);
            assertEquals(code, admob ? 1 : 0, ((ViewGroup) pages.findViewById(R.id.ad)).getChildCount());
            assertEquals(code, image, pages.relat.getVisibility() == View.VISIBLE);
            assertEquals(code, image, pages.fakebnr.getDrawable() != null);
        }
        // Four AdMob banner requests over all loops, one each for codes 1, 3, 5 and 7.
        assertEquals(4, logged("banner 320x50 for unit ca-app-pub-0000000000000000/2222222222"));
        // The screen still open is the last one, code 7, whose image banner is visible.
        phone.tap("fakebnr");
        assertOpened("http://127.0.0.1:8765/banner");
    }

    @Test
    public void aPageChangeAsksForTheInterstitialThatTheShowCodeNames() throws Exception {
        // Here bit 1 asks AdMob and bit 4 asks AppLovin. Codes with both bits, 5 and 7, may ask
        // either one, and 2 asks neither.
        String[][] codes = {{"1", "AdMob"}, {"3", "AdMob"}, {"4", "AppLovin"}, {"6", "AppLovin"},
                {"5", "either"}, {"7", "either"}, {"2", "none"}};
        for (String[] code : codes) {
            config("show", code[0]);
            open(instructrs.class);
            phone.run(1000);
            // Clearing drops the lines written while the screen opened, so only the page turn's
            // requests are counted.
            ShadowLog.clear();
            phone.tap("next");
            phone.run(1500);
            long admob = logged(INTERSTITIAL), applovin = logged("show interstitial");
            // Any code but 2 must make exactly one request across both networks; "either" accepts
            // whichever one it was.
            assertEquals(code[0], code[1].equals("none") ? 0 : 1, admob + applovin);
            assertTrue(code[0], code[1].equals("either") || admob == (code[1].equals("AdMob") ? 1 : 0));
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishes() throws Exception {
        instructrs pages = open(instructrs.class);
        phone.back();
        assertEquals("Double click to exit", ShadowToast.getTextOfLatestToast());
        // 2.1 s passes the two-second window, so the next back counts as a first press again.
        phone.run(2100);
        phone.back();
        assertFalse(pages.isFinishing());
        // 1.9 s after that press is inside the window, so this back finishes the screen.
        phone.run(1900);
        phone.back();
        assertTrue(pages.isFinishing());
    }

    @Test
    public void aFailedFeedKeepsTheButtonsOffAndNoListShowsTheMessage() throws Exception {
        Files.delete(data.resolve("pages.json"));
        instructrs pages = open(instructrs.class);
        phone.run(1000);
        assertEquals("Please Check your Connection..", ShadowToast.getTextOfLatestToast());
        phone.tap("next");
        phone.run(1500);
        // Next stayed inert: no page text was ever set.
        assertEquals("", pages.textinside.getText().toString());
        pages = open(instructrs.class, new Intent());
        assertEquals("Internet Problem, Try again, please check you connection!!", pages.textinside.getText().toString());
    }
}
