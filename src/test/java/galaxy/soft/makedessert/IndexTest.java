/*
 * Drives the fehrest screen through its list of categories. The first test checks the three
 * category rows and that row 0, a category holding one page, opens pages directly, showing its
 * title and method text. The second taps row 1, which opens fehrest2 with that category's recipes,
 * and then opens the second recipe there.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class IndexTest extends AppTest {
    @Test
    public void tappingAOnePageCategoryOpensItsPage() {
        fehrest index = openIndex();
        assertEquals(Arrays.asList("حلوا", "کیک‌ها", "دسرهای سرد"), rows(index._listview1));

        pages page = (pages) tapRow(index._listview1, 0);
        assertEquals("حلوا", page._subjectlabel.getText());
        assertTrue(page._label2.getText().startsWith("طرز تهیه: آرد را در کره تفت دهید"));
    }

    @Test
    public void aCategoryWithRowsListsThemAndARowOpensItsPage() {
        // The cast to fehrest2 shows that a category with several recipes opens a list, not a
        // page.
        fehrest2 recipes = (fehrest2) tapRow(openIndex()._listview1, 1);
        assertEquals(Arrays.asList("کیک اسفنجی", "کیک شکلاتی", "کیک هویج"), rows(recipes._listview1));

        pages page = (pages) tapRow(recipes._listview1, 1);
        assertEquals("کیک شکلاتی", page._subjectlabel.getText());
        assertEquals("مواد لازم: آرد، پودر کاکائو، شیر، کره و شکر.", page._label1.getText());
    }
}
