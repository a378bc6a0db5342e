/*
 * Base of the app tests: runs the activities under Robolectric, starting from main's launcher
 * intent. follow first lets the main looper run, so the 5 ms layout polling and the events after
 * it complete. It then opens each activity the app has started, pausing the old one before and
 * stopping it after. Helpers tap list rows, press back, type into search and read a list's rows,
 * each following the screens that result. Before each test, newProcess clears the static state the
 * activities keep for a process.
 */
package galaxy.soft.makedessert;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import dalvik.system.CloseGuard;

import anywheresoftware.b4a.objects.ListViewWrapper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Runs the app as a user does: from its launcher intent, each activity it starts opened in turn. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * The controller of the activity in front; follow replaces it with each newly opened one.
     */
    private ActivityController<? extends Activity> current;

    /** Each test is a new process: the activities' static state starts over. */
    @Before
    public void newProcess() throws Exception {
        // Resetting processBA and isFirst makes the next create build a new event table and raise
        // activity_create with isFirst true.
        for (Class<?> activity : new Class<?>[] {main.class, search.class, pages.class, fehrest.class, fehrest2.class,
                setting.class}) {
            setStatic(activity, "processBA", null);
            setStatic(activity, "mostCurrent", null);
            setStatic(activity, "previousOne", null);
            setStatic(activity, "isFirst", true);
        }
        // If this were left true, main.initializeProcessGlobals would skip every module, and the
        // state from the previous test would remain.
        setStatic(main.class, "processGlobalsRun", false);
        // Each activity keeps its database open for the process, and a test's new process leaves the last
        // one's open; their leak reports are only noise.
        CloseGuard.setEnabled(false);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared by that class itself; setAccessible allows
        // the private processGlobalsRun to be set.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected Activity startApp() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), main.class.getName());
        // setup takes main to resumed, but its activity_create runs only when follow idles the
        // looper and WaitForLayout fires.
        current = Robolectric.buildActivity(main.class, launcher).setup();
        return follow();
    }

    /** Opens each activity that the app has started since, as Android would; returns the last. */
    protected Activity follow() {
        // The wait comes first, so the pending layout callbacks run and their StartActivity calls
        // are recorded.
        idle();
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            // The old activity pauses before the next is set up and stops after it, in the order
            // Android uses.
            current.pause();
            ActivityController<? extends Activity> opened;
            try {
                opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            current.stop();
            current = opened;
            idle();
        }
        // The previous controllers are stopped but never destroyed.
        return current.get();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        // Five rounds of 50 ms each run the tasks that come due, including 5 ms reposts and the
        // tasks those post.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    protected ActivityController<? extends Activity> current() {
        return current;
    }

    protected Activity pressBack() {
        // The activity handles the back key itself; whatever that starts is then followed.
        current.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return follow();
    }

    /** Taps a row of the list, then opens what the tap started. */
    protected Activity tapRow(ListViewWrapper list, int position) {
        ListView view = list.getObject();
        // Passes the adapter's view for that row, so the list's click listener receives the row as
        // both position and id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
        return follow();
    }

    protected static java.util.List<String> rows(ListViewWrapper list) {
        java.util.List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getObject().getAdapter().getCount(); i++) {
            // Each entry is the value GetItem returns for the row, turned into text.
            rows.add(String.valueOf(list.GetItem(i)));
        }
        return rows;
    }

    /** Types the text into search's box and presses its search button. */
    protected static search find(search screen, String text) {
        screen._searchtext.getObject().setText(text);
        // performClick runs the button's handler at once, so the list can be read as soon as this
        // returns.
        screen._search.getObject().performClick();
        return screen;
    }

    /** Opens the recipe of that title from search. */
    protected pages openFromSearch(String title) {
        search screen = find((search) startApp(), title);
        // The title must be among the rows found, since indexOf returns -1 otherwise.
        return (pages) tapRow(screen._listview1, rows(screen._listview1).indexOf(title));
    }

    /** Reaches the index as a reader does: the back key of a page opens it. */
    protected fehrest openIndex() {
        openFromSearch("حلوا");
        return (fehrest) pressBack();
    }
}
