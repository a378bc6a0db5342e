/*
 * Launcher activity: it shows nothing and, once created, starts search and finishes itself. Its
 * initializeProcessGlobals, which the other screens reach by reflection, runs every module's
 * process globals once per process, main's first. main's part copies the database file into the
 * internal folder if it is missing and builds _itemlist from the category tables. It also raises
 * the start counter kept in adsdelaycount.txt. The shared state holds _itemlist, used by fehrest
 * to choose the next screen, plus the page and start counters and the line spacing.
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
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.lang.ref.WeakReference;

public class main extends Activity {
    public static main mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    /**
     * True once process globals have run in this process; the tests reset it to start a new
     * process.
     */
    private static boolean processGlobalsRun = false;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

    /**
     * One entry per category table, read by fehrest to choose between pages and fehrest2.
     */
    public static List _itemlist = null;
    public static int _pagecount = 0;
    public static String _adunitid = "";
    public static String _banner_ad = "";
    public static float _linespacing = 0f;
    /**
     * The number of process starts so far, this one included.
     */
    public static long _adsdelaycount = 0L;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first instance of the process builds processBA; a later one finishes the previous
        // paused instance if it is still alive.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "galaxy.soft.makedessert",
                    "galaxy.soft.makedessert.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (main).");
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
        // Creation continues in WaitForLayout once the layout has a size.
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        BA.handler.postDelayed(layout, 5L);
    }

    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "galaxy.soft.makedessert", "galaxy.soft.makedessert.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            // main raises no globals event, only process globals; it declares no per-instance
            // views.
            initializeProcessGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaves the shared state untouched if the first layout never ran.
        if (_activity != null && this == mostCurrent) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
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
        // A null activityBA means the first layout is still pending.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
        }
    }

    /** Runs the process globals of main and of every module that has them, once per process. */
    public static void initializeProcessGlobals() {
        // The flag is set before the calls, so a run that throws is not tried again: later calls
        // do nothing.
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                // main's part goes first, so the database file exists in the internal folder
                // before any screen's activity_create opens it.
                main._process_globals();
                search._process_globals();
                pages._process_globals();
                fehrest._process_globals();
                fehrest2._process_globals();
                setting._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // main only opens the app: the search screen is its first screen.
        Common.StartActivity(processBA, search.getObject());
        // Finishing main takes it off the back stack, so leaving search does not return to an
        // empty launcher screen.
        mostCurrent._activity.Finish();
        return "";
    }

    /**
     * Runs once per process, from initializeProcessGlobals.
     */
    public static String _process_globals() throws Exception {
        SQL _database = null;
        SQL.CursorWrapper _cursor = null;
        List _counter = null;
        int _tableindex = 0;
        int _rowcount = 0;
        _pagecount = 0;
        _adunitid = "YOUR_ADMOB_BANNER_ID";
        _banner_ad = "YOUR_ADIVERY_BANNER_ID";
        _linespacing = 21f;
        // the database ships as an asset and is copied before any screen reads it
        if (!File.Exists(File.getDirInternal(), "database1.db")) {
            File.Copy(File.getDirAssets(), "bfont.ttf", File.getDirInternal(), "database1.db");
        }
        _database = new SQL();
        // False means the file is not created, so it must already exist; the copy above ensures
        // that.
        _database.Initialize(File.getDirInternal(), "database1.db", Common.False);
        // Entry i is table t(i+1): 0 when the category is one page, else its number of rows.
        _itemlist = new List();
        _itemlist.Initialize();
        _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                _database.ExecQuery("SELECT id FROM t0"));
        // t0 has one row per category, so its row count is the number of tables t1 to tN.
        final int _tablecount = _cursor.getRowCount();
        _cursor.Close();
        _tableindex = 1;
        // Example: with t0 holding 3 rows, where t1 has 1 row, t2 has 4 and t3 has 1, _itemlist
        // becomes [0, 4, 0]. A table with no rows also gives 0.
        while (_tableindex <= _tablecount) {
            _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _database.ExecQuery("SELECT f1 FROM t" + BA.NumberToString(_tableindex)));
            _rowcount = _cursor.getRowCount();
            _cursor.Close();
            _itemlist.Add(_rowcount == 1 ? 0 : _rowcount);
            _tableindex++;
        }
        // Only this connection is closed; each screen opens its own.
        _database.Close();
        // the app's starts are counted in a file of the internal folder
        _adsdelaycount = 0L;
        if (File.Exists(File.getDirInternal(), "adsdelaycount.txt")) {
            _adsdelaycount = (long) BA.ObjectToNumber(File.ReadList(File.getDirInternal(), "adsdelaycount.txt").Get(0));
        }
        // Example: a file holding 14 gives 15, which is written back, so the count grows by one
        // per process and not per screen.
        _adsdelaycount++;
        _counter = new List();
        _counter.Initialize();
        _counter.Add(_adsdelaycount);
        File.WriteList(File.getDirInternal(), "adsdelaycount.txt", _counter);
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!main.afterFirstLayout && main.mostCurrent != null) {
                if (main.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
                    main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
                    main.afterFirstLayout = true;
                    main.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
