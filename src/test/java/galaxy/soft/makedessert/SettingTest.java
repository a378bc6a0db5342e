/*
 * Checks the setting screen, reached from a pages screen's setting button. It shows the current
 * font size and line spacing, and saving opens pages again laid out with the new values. Saved
 * values survive a new process, and a spacing that is not a number is not stored.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SettingTest extends AppTest {
    private setting openSetting() {
        openFromSearch("کیک شکلاتی")._btn_setting.getObject().performClick();
        return (setting) follow();
    }

    private pages save(setting screen, String fontSize, String lineSpacing) {
        screen._fontsizetext.getObject().setText(fontSize);
        screen._linespacingtext.getObject().setText(lineSpacing);
        screen._save.getObject().performClick();
        return (pages) follow();
    }

    @Test
    public void aChangedFontSizeAndSpacingLayOutTheNextPage() {
        setting screen = openSetting();
        // Defaults before any save: font size 18 and spacing 1.
        assertEquals("18", screen._fontsizetext.getText());
        assertEquals("1", screen._linespacingtext.getText());

        pages page = save(screen, "24", "1.5");
        float density = page.getResources().getDisplayMetrics().density;
        assertEquals(24 * density, page._label1.getObject().getTextSize(), 0.01);
        // The spacing text becomes the line spacing multiplier, here 1.5.
        assertEquals(1.5f, page._label1.getObject().getLineSpacingMultiplier(), 0.001);
    }

    @Test
    public void savedValuesAreReadBackAfterARestartAndOnesThatAreNoNumberChangeNothing() throws Exception {
        save(openSetting(), "22", "wide");

        // The statics are read again after the restart, so these checks see only what was saved,
        // not values left in memory.
        newProcess();
        startApp();
        assertEquals(22, setting._fontsize);
        // "wide" is not a number, so the spacing keeps its earlier value "1" while the font size
        // 22 is still saved.
        assertEquals("1", setting._linespacing);
    }
}
