/*
 * Lists the rows of one category, read from table t(fehrest._selectedindex + 1), and opens pages
 * for the row the reader taps. The tap stores its position and text in static fields for the next
 * screen. Creation follows the same steps as the index screen: an empty BALayout, WaitForLayout
 * polling every 5 ms until there is a width, then afterFirstLayout building the BA, running
 * globals and raising activity_create. Static fields, the open database among them, live for the
 * whole process, while processBA also survives new instances.
 */
package galaxy.soft.makedessert;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

public class fehrest2 extends Activity {
    /**
     * The instance in front; _globals and _activity_create reach the list and activityBA through
     * it.
     */
    public static fehrest2 mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * An instance paused without finishing, which the next onCreate finishes.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Holds the list position of the last tap, which is unrelated to fehrest._selectedindex.
     */
    public static int _selectedindex = 0;
    public static String _selecteditem = "";
    /**
     * Separate from fehrest's connection; it is opened on the first create and kept open for the
     * process.
     */
    public static SQL _database = null;
    public static SQL.CursorWrapper _cursor = null;
    public ListViewWrapper _listview1 = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first instance builds processBA and loads the event table from this class; later
        // ones reuse it.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "galaxy.soft.makedessert",
                    "galaxy.soft.makedessert.fehrest2");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (fehrest2).");
                activity.finish();
            }
        }
        // Events wait until afterFirstLayout has built this instance's BA.
        processBA.setActivityPaused(true);
        // no title bar, full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // The layout must have a size before the layout file is loaded, so creation goes on in
        // WaitForLayout.
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        BA.handler.postDelayed(layout, 5L);
    }

    private void afterFirstLayout() {
        // Does nothing if a newer instance became mostCurrent while this one waited for its
        // layout.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "galaxy.soft.makedessert", "galaxy.soft.makedessert.fehrest2");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            // Process globals must come first, because _globals and _activity_create use the
            // shared database and cursor.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (fehrest2) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again after activity_create, so an instance that has left the front does not
            // unpause events.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // An instance paused before its first layout has no _activity and leaves the shared state
        // unchanged.
        if (_activity != null && this == mostCurrent) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // A finishing instance is not remembered, since there is nothing left for the next
            // onCreate to finish.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // A null activityBA means the first layout is still pending; afterFirstLayout unpauses
        // events later.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
        }
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Reaches main.initializeProcessGlobals by reflection; after the first call of the process it
     * does nothing.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs once per process; the SQL object is opened later by _activity_create.
     */
    public static String _process_globals() throws Exception {
        _selectedindex = 0;
        _selecteditem = "";
        _database = new SQL();
        _cursor = new SQL.CursorWrapper();
        return "";
    }

    /**
     * Raised on every create, so each instance gets its own list wrapper.
     */
    public static String _globals() throws Exception {
        mostCurrent._listview1 = new ListViewWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        int _rowindex = 0;
        mostCurrent._activity.LoadLayout("fehrest2", mostCurrent.activityBA);
        if (!_database.IsInitialized()) {
            // The True argument allows the file to be created if missing; this instance opens it
            // only once.
            _database.Initialize(File.getDirInternal(), "database1.db", Common.True);
        }
        // the rows of the chosen category, in the order pages reads them
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _database.ExecQuery("SELECT f1 FROM t" + BA.NumberToString(fehrest._selectedindex + 1)));
        _rowindex = 0;
        // Cursor row i becomes list row i, so the tapped position is also the row's index in the
        // query.
        while (_rowindex < _cursor.getRowCount()) {
            _cursor.setPosition(_rowindex);
            mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(_cursor.GetString("f1")), BA.ObjectToCharSequence(""));
            _rowindex++;
        }
        // Closed at once; _cursor is a shared field that later queries replace.
        _cursor.Close();
        return "";
    }

    public static String _listview1_itemclick(int _position, Object _value) throws Exception {
        _selectedindex = _position;
        // The f1 text of the tapped row; pages is started by name, with no extras.
        _selecteditem = BA.ObjectToString(_value);
        Common.StartActivity(processBA, "pages");
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // Stops when the work is already done or when no instance is in front.
            if (!fehrest2.afterFirstLayout && fehrest2.mostCurrent != null) {
                // A width of 0 means no layout pass yet, so the check is posted again after 5 ms.
                if (fehrest2.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout params at the first measured size before the layout file
                    // fills them.
                    fehrest2.mostCurrent.layout.getLayoutParams().height = fehrest2.mostCurrent.layout.getHeight();
                    fehrest2.mostCurrent.layout.getLayoutParams().width = fehrest2.mostCurrent.layout.getWidth();
                    fehrest2.afterFirstLayout = true;
                    fehrest2.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
