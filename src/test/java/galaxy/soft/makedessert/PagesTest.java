/*
 * Exercises the pages screen, which shows one recipe: its title, two text parts and a picture in a
 * scroll panel, plus the favourite, copy, share, setting and back buttons. Most tests reach the
 * page through a title search, and the favourite test goes through fehrest and fehrest2 instead.
 * Assertions read both views and process-wide statics such as pages._pagetext,
 * pages._scrollheight, setting._fontsize and search._selectedpage. Each check therefore depends on
 * the page that was just opened having set those statics.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class PagesTest extends AppTest {
    @Test
    public void aPageShowsEachPartInItsLabelWithItsPictureInTheSettingsFont() {
        pages page = openFromSearch("کیک اسفنجی");

        assertEquals("کیک اسفنجی", page._subjectlabel.getText());
        assertEquals("مواد لازم: تخم مرغ، شکر، آرد و وانیل.", page._label1.getText());
        assertEquals("طرز تهیه: تخم مرغ و شکر را هم بزنید، آرد را الک کنید و در فر بپزید.", page._label2.getText());
        // getTextSize reports pixels, so setting._fontsize is multiplied by the display density;
        // for example, 18 at density 1.5 must give 27.
        float density = page.getResources().getDisplayMetrics().density;
        assertEquals(setting._fontsize * density, page._label1.getObject().getTextSize(), 0.01);
        // assertSame requires the very typeface object held by setting, not just an equal one.
        assertSame(setting._fonttypeface.getObject(), page._label2.getObject().getTypeface());
        // A positive height means the label got a fixed pixel height, since the WRAP_CONTENT and
        // MATCH_PARENT constants are negative.
        assertTrue(page._label2.getObject().getLayoutParams().height > 0);

        View picture = page._labelforpic2.getObject();
        // The second picture sits in the same parent as the second text part, while the first
        // picture has no parent at all, so only one picture is attached for this recipe.
        assertSame(page._label2.getObject().getParent(), picture.getParent());
        assertEquals(160, ((BitmapDrawable) picture.getBackground()).getBitmap().getHeight());
        assertNull(page._labelforpic1.getObject().getParent());
        int partsHeight = page._label1.getObject().getLayoutParams().height
                + page._label2.getObject().getLayoutParams().height + picture.getLayoutParams().height;
        // The scroll panel takes its height from the static pages._scrollheight, which must exceed
        // the summed heights of both labels and the picture.
        assertEquals(pages._scrollheight, page._scrollview1.getPanel().getHeight());
        assertTrue(pages._scrollheight > partsHeight);
    }

    @Test
    public void favouriteAddsThePageOnceHoweverOftenItIsPressed() throws Exception {
        // Index row 2 opens fehrest2, and its latest instance is reached through the static
        // mostCurrent, not a returned screen.
        tapRow(openIndex()._listview1, 2);
        pages page = (pages) tapRow(fehrest2.mostCurrent._listview1, 1);
        page._btn_favorite.getObject().performClick();
        // The second click must not add a duplicate entry.
        page._btn_favorite.getObject().performClick();

        File favourites = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myfavor14.txt");
        // One entry of three lines; the two numbers equal the index row (2) and the recipe row (1)
        // tapped above, followed by the title.
        assertEquals(Arrays.asList("2", "1", "بستنی زعفرانی"), Files.readAllLines(favourites.toPath()));
        assertEquals("به لیست علاقمندی ها اضافه شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void copyPutsThePageTextOnTheClipboard() {
        pages page = openFromSearch("فالوده شیرازی");
        page._copy.getObject().performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(pages._pagetext, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The copied text begins with the ingredients part, the same text that label1 shows.
        assertTrue(pages._pagetext.startsWith("مواد لازم: رشته فالوده"));
        assertEquals("متن در کلیپ بورد کپی شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersThePageTextToAChooser() {
        pages page = openFromSearch("کیک هویج");
        page._share.getObject().performClick();

        // The share button starts a chooser wrapping an ACTION_SEND of type text/plain whose text
        // is the whole page.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // This typed getParcelableExtra overload needs API 33 or later.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(pages._pagetext, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theSettingButtonOpensSettingAndClosesThePage() {
        pages page = openFromSearch("کیک هویج");
        page._btn_setting.getObject().performClick();

        assertEquals(setting.class.getName(), nextStarted().getComponent().getClassName());
        // Opening setting also finishes the page, so going back from setting does not return to
        // it.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBackKeyOpensTheIndexClearsTheSearchAndClosesThePage() {
        pages page = openFromSearch("کیک هویج");
        // Back goes to fehrest instead of returning to search, and it clears the selected page so
        // that a later search starts fresh.
        assertTrue(pressBack() instanceof fehrest);
        assertEquals("", search._selectedpage);
        assertTrue(page.isFinishing());
    }

    @Test
    public void pauseDropsThePicturesAndResumeShowsThemAgain() {
        pages page = openFromSearch("کیک اسفنجی");
        current().pause();
        // Pausing removes the picture background, releasing its bitmap while the page is hidden.
        assertNull(page._labelforpic2.getObject().getBackground());
        current().resume();
        // The check follows idle(), so it does not require resume to restore the picture
        // synchronously.
        idle();
        assertEquals(160, ((BitmapDrawable) page._labelforpic2.getObject().getBackground()).getBitmap().getHeight());
    }
}
