/*
 * Exercises the search screen, where the app starts. Two checkboxes that exclude each other choose
 * between a title search and a content search. Results fill listview1, and a category row fills
 * listview2 with its recipes. Results come from database1.db in the app's files directory, which
 * the first search copies in when it is missing. Tapping a result opens pages, either directly or
 * through listview2.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppTest {
    @Test
    public void titleSearchListsCategoriesAndRecipesWhoseTitleHasTheText() {
        // A query of blanks only gives no rows, and the list is hidden (GONE) rather than shown
        // empty.
        search screen = find((search) startApp(), "   ");
        assertEquals(0, rows(screen._listview1).size());
        assertEquals(View.GONE, screen._listview1.getObject().getVisibility());

        // Leading and trailing blanks are trimmed before matching; the category row comes before
        // the recipes.
        find(screen, " کیک ");
        assertEquals(Arrays.asList("کیک‌ها", "کیک اسفنجی", "کیک شکلاتی", "کیک هویج"), rows(screen._listview1));
        assertEquals(View.VISIBLE, screen._listview1.getObject().getVisibility());
        find(screen, "شکلات");
        assertEquals(Collections.singletonList("کیک شکلاتی"), rows(screen._listview1));
    }

    @Test
    public void contentSearchListsTitlesWhoseTextHasItAndCategoryNamesForUntitledPages() {
        search screen = (search) startApp();
        // Clicking the second checkbox switches to content search and unchecks the first, so only
        // one mode is ever on.
        screen._checkbox2.getObject().performClick();
        assertFalse(screen._checkbox1.getChecked());

        find(screen, "گلاب");
        // A page without its own title, here a one-page category, is listed under its category
        // name.
        assertEquals(Arrays.asList("حلوا", "فالوده شیرازی"), rows(screen._listview1));
        screen._checkbox1.getObject().performClick();
        assertFalse(screen._checkbox2.getChecked());
    }

    @Test
    public void tappingARecipeOpensItsPageUnderItsTitle() {
        pages page = openFromSearch("کیک شکلاتی");
        assertEquals("کیک شکلاتی", page._subjectlabel.getText());
        assertTrue(page._label2.getText().startsWith("طرز تهیه: مواد را مخلوط کنید"));
    }

    @Test
    public void tappingACategoryWithRowsListsThemAndARowOpensItsPage() {
        search screen = find((search) startApp(), "کیک");
        // A category row with recipes does not start another screen: the same screen returns, with
        // listview1 hidden and listview2 shown.
        assertEquals(screen, tapRow(screen._listview1, 0));
        assertEquals(View.GONE, screen._listview1.getObject().getVisibility());
        assertEquals(View.VISIBLE, screen._listview2.getObject().getVisibility());
        assertEquals(Arrays.asList("کیک اسفنجی", "کیک شکلاتی", "کیک هویج"), rows(screen._listview2));

        pages page = (pages) tapRow(screen._listview2, 2);
        assertEquals("کیک هویج", page._subjectlabel.getText());
        assertTrue(page._label1.getText().contains("هویج رنده شده"));
    }

    @Test
    public void tappingAOnePageCategoryOpensItsPage() {
        pages page = openFromSearch("حلوا");
        assertEquals("حلوا", page._subjectlabel.getText());
        assertTrue(page._label1.getText().contains("آرد گندم"));
    }

    @Test
    public void theFirstSearchCopiesTheDatabaseWhenItIsMissingAndLaterSearchesReuseIt() {
        search screen = (search) startApp();
        File database = new File(RuntimeEnvironment.getApplication().getFilesDir(), "database1.db");
        // delete() returns true only if the file already existed, so starting the app alone must
        // have created it.
        assertTrue(database.delete());
        find(screen, "فالوده");
        assertTrue(database.exists());
        // The database stays open after the first search, and the next search reuses it.
        assertTrue(search._database.IsInitialized());
        find(screen, "بستنی");
        assertEquals(Collections.singletonList("بستنی زعفرانی"), rows(screen._listview1));
    }
}
