/*
 * Starts the app and checks that it ends on the search screen, with its wrappers bound to the
 * views of its layout and title search chosen by default. It then renders the whole window into a
 * bitmap and writes it out as a PNG image.
 */
package galaxy.soft.makedessert;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;

public class StartTest extends AppTest {
    /** The README's start: the screen that the app ends on is saved as target/screen.png. */
    @Test
    public void launchingMainEndsOnSearchWithItsViewsBound() throws Exception {
        Activity screen = startApp();

        assertTrue(screen instanceof search);
        search shown = (search) screen;
        // assertSame requires each wrapper to hold the very view that the layout created under
        // that id.
        assertSame(shown.findViewById(R.id.checkbox1), shown._checkbox1.getObject());
        assertSame(shown.findViewById(R.id.search), shown._search.getObject());
        assertSame(shown.findViewById(R.id.listview2), shown._listview2.getObject());
        assertTrue(shown._checkbox1.getChecked());

        View root = screen.getWindow().getDecorView();
        // The bitmap is sized to the decor view, so the window must already be laid out with a
        // nonzero size.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
