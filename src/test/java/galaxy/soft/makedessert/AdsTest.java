/*
 * Checks the app's ads through the screens a reader reaches, using the launch and navigation
 * helpers of AppTest. The fallback banner must sit at the bottom of both search and a page.
 * Received interstitials must toggle main._pagecount, and only the fifteenth start may show the
 * support toast. Each test begins a new process through AppTest's @Before.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {
    private static final String SUPPORT = "امیدواریم با یک بار کلیک کردن روی تبلیغ ما را یاری فرمایید";

    private static void assertFallbackBannerAtTheBottom(View banner, BALayout screen) {
        assertSame(screen, banner.getParent());
        // The banner's top is one 50 dip band above the bottom: on a screen 800 px high where 50
        // dip is 50 px, top must be 750.
        assertEquals(screen.getHeight() - Common.DipToCurrent(50), ((BALayout.LayoutParams) banner.getLayoutParams()).top);
    }

    @Test
    public void theFallbackBannerShowsOnBothScreensOnceTheAdMobBannerFails() {
        search screen = (search) startApp();
        // Each screen carries its own banner, which is checked against that screen's own layout.
        assertFallbackBannerAtTheBottom(screen._banner_ad.getObject(), screen.layout);

        pages page = openFromSearch("حلوا");
        assertFallbackBannerAtTheBottom(page._banner_ad.getObject(), page.layout);
    }

    @Test
    public void aReceivedInterstitialIsShownEveryOtherTime() {
        search screen = (search) startApp();
        int views = screen.layout.getChildCount();

        // The counter goes 1, then 0; only the first event adds a view, so after both events the
        // screen has exactly one view more.
        search.processBA.raiseEvent(null, "iad_receivead");
        assertEquals(1, main._pagecount);
        assertEquals(views + 1, screen.layout.getChildCount());
        search.processBA.raiseEvent(null, "iad_receivead");
        assertEquals(0, main._pagecount);
        assertEquals(views + 1, screen.layout.getChildCount());
    }

    @Test
    public void thePagesOfTheFifteenthStartAskForSupport() throws Exception {
        File count = new File(RuntimeEnvironment.getApplication().getFilesDir(), "adsdelaycount.txt");
        // The previous start is recorded as 14, so opening the app makes this the fifteenth start.
        Files.writeString(count.toPath(), "14\n");
        openFromSearch("حلوا");
        assertEquals(SUPPORT, ShadowToast.getTextOfLatestToast());

        // newProcess resets only the static fields; the file stays, so this start reads 15 and
        // writes 16.
        newProcess();
        // Clears the last toast, so the check sees only what this start shows.
        ShadowToast.reset();
        openFromSearch("حلوا");
        assertEquals(16, main._adsdelaycount);
        assertNotEquals(SUPPORT, ShadowToast.getTextOfLatestToast());
    }
}
