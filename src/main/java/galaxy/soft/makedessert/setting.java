package galaxy.soft.makedessert;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;

public class setting extends Activity {
    public static setting mostCurrent;
    static boolean afterFirstLayout;
    static boolean isFirst = true;
    BALayout layout;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public static WeakReference<Activity> previousOne;

    /**
     * Loaded once per process from the asset font file.
     */
    public static TypefaceWrapper _fonttypeface = null;
    /**
     * Stored as an int: a saved or typed decimal is truncated.
     */
    public static int _fontsize = 0;
    /**
     * Kept as the text typed, for example "1.5", never converted here.
     */
    public static String _linespacing = "";
    public EditTextWrapper _fontsizetext = null;
    public EditTextWrapper _linespacingtext = null;
    public ButtonWrapper _save = null;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        // The first instance of the process builds processBA; a later one finishes any previous
        // paused instance.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "galaxy.soft.makedessert",
                    "galaxy.soft.makedessert.setting");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (setting).");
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
        // Does nothing if a newer instance became mostCurrent in the meantime.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "galaxy.soft.makedessert", "galaxy.soft.makedessert.setting");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            _activity = new ActivityWrapper(activityBA, "activity");
            // Process globals must run first: activity_create shows _fontsize and _linespacing,
            // which they load.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (setting) Create, isFirst = " + isFirst + " **");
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

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs once per process, so a later save changes the values only through _save_click, which
     * also updates these fields.
     */
    public static String _process_globals() throws Exception {
        List _values = null;
        _fonttypeface = (TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),
                TypefaceWrapper.LoadFromAssets("b farnaz.ttf"));
        _fontsize = 18;
        _linespacing = "1";
        // the values last saved: font size, then line spacing
        if (File.Exists(File.getDirInternal(), "setting.txt")) {
            // Requires at least two lines; _save_click always writes both.
            _values = File.ReadList(File.getDirInternal(), "setting.txt");
            // Example: a stored "18.7" becomes 18 through the int cast.
            _fontsize = (int) BA.ObjectToNumber(_values.Get(0));
            _linespacing = BA.ObjectToString(_values.Get(1));
        }
        return "";
    }

    /**
     * Raised on each create, before LoadLayout fills these wrappers with the layout's views.
     */
    public static String _globals() throws Exception {
        mostCurrent._fontsizetext = new EditTextWrapper();
        mostCurrent._linespacingtext = new EditTextWrapper();
        mostCurrent._save = new ButtonWrapper();
        return "";
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        // The layout's views must be loaded before the texts can be set.
        mostCurrent._activity.LoadLayout("setting", mostCurrent.activityBA);
        mostCurrent._fontsizetext.setText(BA.ObjectToCharSequence(BA.NumberToString(_fontsize)));
        mostCurrent._linespacingtext.setText(BA.ObjectToCharSequence(_linespacing));
        return "";
    }

    public static String _save_click() throws Exception {
        List _values = null;
        // a value that is not a number leaves its setting as it was
        if (Common.IsNumber(mostCurrent._fontsizetext.getText())) {
            // Example: "20" gives 20 and "20.9" gives 20 through the cast, while "abc" fails
            // IsNumber and keeps the old size.
            _fontsize = (int) BA.ObjectToNumber(mostCurrent._fontsizetext.getText());
        }
        if (Common.IsNumber(mostCurrent._linespacingtext.getText())) {
            // Stored exactly as typed, so "1.50" stays "1.50".
            _linespacing = mostCurrent._linespacingtext.getText();
        }
        _values = new List();
        _values.Initialize();
        _values.Add(_fontsize);
        _values.Add(_linespacing);
        // Both values are always written, so the file keeps the two lines _process_globals
        // expects.
        File.WriteList(File.getDirInternal(), "setting.txt", _values);
        // back to the page, laid out anew with these values
        Common.StartActivity(processBA, "pages");
        // Finishing takes setting off the back stack, so back from the new page does not return
        // here.
        mostCurrent._activity.Finish();
        return "";
    }

    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!setting.afterFirstLayout && setting.mostCurrent != null) {
                // A width of 0 means no layout pass yet, so the check is posted again after 5 ms.
                if (setting.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Fixes the layout params at the first measured size before the layout file
                    // fills them.
                    setting.mostCurrent.layout.getLayoutParams().height = setting.mostCurrent.layout.getHeight();
                    setting.mostCurrent.layout.getLayoutParams().width = setting.mostCurrent.layout.getWidth();
                    setting.afterFirstLayout = true;
                    setting.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
