/*
 * Implements a search screen on the B4A runtime over a local SQLite database, with two modes
 * chosen by a pair of checkboxes. Matching rows from the numbered tables t0..tN are listed, and
 * tapping one resolves it to a page value in _selectedpage and opens the pages activity. Android
 * lifecycle callbacks are forwarded to a process-wide BA object as named events, and the static
 * underscore handlers act on mostCurrent, the live instance. Startup runs in a fixed order:
 * onCreate installs an empty layout, WaitForLayout polls until it has a size, then
 * afterFirstLayout builds the activity BA, runs the globals and raises activity_create and
 * activity_resume. Query state lives in static fields that every handler overwrites in turn.
 */
package galaxy.soft.makedessert;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import com.adivery.b4a.Adivery;
import com.adivery.b4a.AdiveryBannerAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class search extends Activity implements B4AActivity {
    /**
     * The instance that event handlers act on; it is set in onCreate and onResume and cleared in
     * onPause unless dontPause is set.
     */
    public static search mostCurrent;
    /**
     * Set once WaitForLayout has seen a measured layout, so afterFirstLayout runs only once per
     * onCreate.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create has been raised in this process, and passed to that
     * event as its firstTime argument.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide BA, created by the first onCreate and kept across instances; lifecycle events
     * and hooks are routed through it.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = true;
    public static final boolean includeTitle = false;
    /**
     * Weak handle to an instance that paused without finishing, so a later onCreate can finish it
     * and only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process as paused.
     */
    public static boolean dontPause;
    /**
     * Cached result of subExists for activity_keypress: null means not yet asked, so the lookup
     * runs at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    public static boolean _navigated = false;
    /**
     * Opened lazily by _search_click and then shared by both item-click handlers, which query it
     * without opening it themselves.
     */
    public static SQL _database = null;
    /**
     * A single cursor reused by every query in this class; each loop closes it before the next
     * query replaces it.
     */
    public static SQL.CursorWrapper _resultcursor = null;
    public static SQL.CursorWrapper _categorycursor = null;
    /**
     * The page value chosen by the last item click; each click clears it before searching, so an
     * empty value means no match was found.
     */
    public static String _selectedpage = "";
    public static String _clickeditem = "";
    public static String _itemname = "";
    public static String _query = "";
    /**
     * Loop counter over the numbered tables; it is static, so it keeps its last value after each
     * loop ends.
     */
    public static int _tableindex = 0;
    public static int _rowindex = 0;
    public static int _lineindex = 0;
    public static String _temptext1 = "";
    public static String _temptext2 = "";
    public static String _temptext3 = "";
    public static String _temptext4 = "";
    public static String _temptext5 = "";
    public Common __c = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox1 = null;
    public CompoundButtonWrapper.CheckBoxWrapper _checkbox2 = null;
    public ButtonWrapper _search = null;
    public EditTextWrapper _searchtext = null;
    public ListViewWrapper _listview1 = null;
    public PanelWrapper _panel1 = null;
    public stringfunctions _stringfunctions = null;
    public ListViewWrapper _listview2 = null;
    public ButtonWrapper _optionbutton = null;
    public ButtonWrapper _button1 = null;
    public ImageViewWrapper _imageview = null;
    public LabelWrapper _title = null;
    public LabelWrapper _subtitle = null;
    public ButtonWrapper _action = null;
    public PanelWrapper _contentpanel = null;
    public ButtonWrapper _btncalltoaction = null;
    public ImageViewWrapper _ivlogo = null;
    public LabelWrapper _lbldescription = null;
    public LabelWrapper _lbltitle = null;
    public LabelWrapper _lblsponsored = null;
    public PanelWrapper _pvideocontainer = null;
    public LabelWrapper _l = null;
    public PanelWrapper _adpanel2 = null;
    public ImageViewWrapper _icon = null;
    public LabelWrapper _level_time = null;
    public AdViewWrapper _ad = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public Timer _refresh_panel = null;
    public Timer _timer1 = null;
    public Adivery _adivery = null;
    public AdiveryBannerAd _banner_ad = null;
    public main _main = null;
    public fehrest _fehrest = null;
    public favorite _favorite = null;
    public fehrest2 _fehrest2 = null;
    public menu _menu = null;
    public pages _pages = null;
    public setting _setting = null;
    public contact _contact = null;
    public aboutus _aboutus = null;
    public settingforfavoritelist _settingforfavoritelist = null;
    public settingforfehrest _settingforfehrest = null;
    public settingforfehrest2 _settingforfehrest2 = null;

    /**
     * Creates the process BA on first use and otherwise finishes any earlier instance, then marks
     * the activity paused until the layout has a size. The window gets no title and full screen
     * before setContentView. WaitForLayout is posted only when startFromActivity returns true.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "galaxy.soft.makedessert",
                    "galaxy.soft.makedessert.search");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity activity = previousOne.get();
            if (activity != null && activity != this) {
                BA.LogInfo("Killing previous instance (search).");
                activity.finish();
            }
        }
        // Stays paused until afterFirstLayout or ResumeMessage clears it, so events raised before
        // the layout exists see a paused activity.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // no title bar, full screen
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Clears the shared activity BA before the new one exists, so nothing uses the previous
        // instance's BA in the meantime.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        afterFirstLayout = false;
        WaitForLayout layout = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, layout, true)) {
            // The first check runs 5 ms later; WaitForLayout keeps posting itself until the layout
            // reports a width.
            BA.handler.postDelayed(layout, 5L);
        }
    }

    /**
     * Runs once the layout has a size. An instance replaced in the meantime does nothing. The
     * order is fixed: process globals, then the 'globals' event that builds the view wrappers,
     * then activity_create, which uses those wrappers, then activity_resume.
     */
    private void afterFirstLayout() {
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "galaxy.soft.makedessert", "galaxy.soft.makedessert.search");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // Restarts view id numbering for the views the new layout will add.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            // In shell mode the SHELL and CREATE events go out first, and the activity wrapper is
            // rebuilt for the shell before the normal create path continues.
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "galaxy.soft.makedessert.search", processBA,
                        activityBA, _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (search) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            // Cleared only after activity_create has seen true, so later creations in the same
            // process pass false.
            isFirst = false;
            // Checked again because activity_create may have started another activity or replaced
            // this one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (search) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        // Called through reflection so the class still loads on API levels that
                        // lack invalidateOptionsMenu; the menu is rebuilt once the resume event
                        // has run.
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Collects items added by the event code; onCreateOptionsMenu turns them into real menu
     * entries.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * A hook that reports handling wins; otherwise each collected item becomes a menu entry. With
     * no hook and no items it returns false, and then no menu is shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the event code defines
            // activity_actionbarhomeclick; reflection keeps the call off API levels without
            // ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            // Set through reflection so API levels below 11 still load.
                            MenuItem.class.getMethod("setShowAsAction", int.class)
                                    .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lowercased, so an item named "MnuSave" raises "mnusave_click"
                // through the listener.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button raises activity_actionbarhomeclick; every other item goes to the
        // framework, since collected items use their own click listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Always returns true, so the menu is shown whatever the hook reports.
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Raised only when a handler exists, which avoids an event with no receiver on every focus
        // change.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return search.class;
    }

    /**
     * Returns true whenever a hook or the activity_keypress handler takes the key; otherwise the
     * framework decides. On API 18 and later the back key is posted and handled after this method
     * returns, and the key counts as handled at once.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        boolean handled = true;
        if (!processBA.runHook("onkeydown", this, new Object[]{kc, event})) {
            if (onKeySubExist == null) {
                onKeySubExist = processBA.subExists("activity_keypress");
            }
            if (onKeySubExist) {
                // the back key is handled after the event returns
                if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    HandleKeyDelayed delayed = new HandleKeyDelayed();
                    delayed.kc = kc;
                    BA.handler.post(delayed);
                    return handled;
                }
                // For other keys, or older API levels, the event is raised at once, and its answer
                // decides whether the framework sees the key.
                if (new HandleKeyDelayed().runDirectly(kc)) {
                    return handled;
                }
            }
            handled = super.onKeyDown(kc, event);
        }
        return handled;
    }

    /**
     * Like onKeyDown, but a null or true answer from activity_keyup consumes the key; only an
     * explicit false lets the framework handle it.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled;
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            handled = true;
        } else {
            if (onKeyUpSubExist == null) {
                onKeyUpSubExist = processBA.subExists("activity_keyup");
            }
            if (onKeyUpSubExist) {
                Boolean result = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
                if (result == null || result) {
                    return true;
                }
            }
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    /**
     * Stores the new intent so later getIntent calls return it instead of the one that started the
     * activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    /**
     * Does nothing until afterFirstLayout has created _activity, and nothing for an instance that
     * is no longer current. The UserClosed flag passed to activity_pause is isFinishing(), so true
     * means the activity is going away, not just going to the background.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity != null && this == mostCurrent) {
            Msgbox.dismiss(true);
            if (!dontPause) {
                BA.LogInfo("** Activity (search) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            } else {
                BA.LogInfo("** Activity (search) Pause event (activity is not paused). **");
            }
            if (mostCurrent != null) {
                processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            }
            if (!dontPause) {
                processBA.setActivityPaused(true);
                // Cleared so handlers and ResumeMessage do not act on a paused instance; onResume
                // sets it again.
                mostCurrent = null;
            }
            if (!activityBA.activity.isFinishing()) {
                // Remembered only when not finishing, so a later onCreate can finish this instance
                // if a new one is made.
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so a later onCreate does not try to finish an instance that is already
        // destroyed.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * When activityBA is still null (first start), the resume event comes from afterFirstLayout
     * instead, so it is not posted here.
     */
    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        processBA.onActivityResult(requestCode, resultCode, intent);
        // The hook gets only the request and result codes; the intent goes only to
        // processBA.onActivityResult.
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the 'globals' event, which shares its name with _globals, where the per-instance view
     * and ad wrappers are created.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission, and grantResults is indexed in step
        // with permissions.
        for (int index = 0; index < permissions.length; index++) {
            Object[] args = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, args);
        }
    }

    /**
     * Finds the package's main class through reflection and runs its initializeProcessGlobals; any
     * failure, such as a missing class or method, is rethrown as a RuntimeException.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the "search" layout, hides both result lists and checks checkbox1, so title search is
     * the default mode. It then places a banner ad over the bottom tenth of the screen and loads
     * an interstitial, both with main._adunitid. On a screen 800 px tall the banner's top is 720
     * px and its height 80 px.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        mostCurrent._activity.LoadLayout("search", mostCurrent.activityBA);
        _selectedpage = "";
        // Yellow here is only the starting colour; _search_click makes listview1 transparent once
        // it has results.
        mostCurrent._listview1.setColor(Colors.Yellow);
        mostCurrent._listview1.setVisible(Common.False);
        mostCurrent._listview2.setColor(Colors.Yellow);
        mostCurrent._listview2.setVisible(Common.False);
        mostCurrent._checkbox1.setChecked(Common.True);
        mostCurrent._ad.Initialize(mostCurrent.activityBA, "Ad", main._adunitid);
        mostCurrent._activity.AddView(mostCurrent._ad.getObject(), Common.DipToCurrent(0),
                Common.PerYToCurrent(90.0F, mostCurrent.activityBA),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(10.0F, mostCurrent.activityBA));
        mostCurrent._ad.LoadAd();
        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", main._adunitid);
        mostCurrent._iad.LoadAd();
        mostCurrent._search.setColor(Colors.RGB(197, 221, 221));
        mostCurrent._searchtext.setTextColor(Colors.RGB(49, 44, 44));
        Adivery.Initialize(mostCurrent.activityBA, "00000000-0000-0000-0000-000000000000");
        Adivery.SetLoggingEnabled(mostCurrent.activityBA, Common.True);
        return "";
    }

    public static String _ad_adscreendismissed() throws Exception {
        Common.LogImpl("27995393", "screen dismissed", 0);
        return "";
    }

    /**
     * A failed banner load is logged and an Adivery banner is added instead, 50 dip tall and flush
     * with the bottom of the screen: on an 800 px screen at density 1 its top is 750 px. Each
     * failure adds another view.
     */
    public static String _ad_failedtoreceivead(String _error) throws Exception {
        Common.LogImpl("27864321", "failed: " + _error, 0);
        // fall back to an Adivery banner at the bottom of the screen
        mostCurrent._banner_ad.Initialize2(mostCurrent.activityBA, "MyBanner", main._banner_ad, AdiveryBannerAd.FLEX_BANNER);
        mostCurrent._activity.AddView(mostCurrent._banner_ad.getObject(), 0,
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - Common.DipToCurrent(50),
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
        return "";
    }

    public static String _ad_receivead() throws Exception {
        Common.LogImpl("27929857", "received", 0);
        return "";
    }

    /**
     * Together with _checkbox2_checkedchange this keeps at most one box checked: checking one
     * clears the other. Both can still end up unchecked, and then _search_click runs no query.
     */
    public static String _checkbox1_checkedchange(boolean _checked) throws Exception {
        if (mostCurrent._checkbox1.getChecked() && mostCurrent._checkbox2.getChecked()) {
            mostCurrent._checkbox2.setChecked(Common.False);
        }
        return "";
    }

    public static String _checkbox2_checkedchange(boolean _checked) throws Exception {
        if (mostCurrent._checkbox2.getChecked() && mostCurrent._checkbox1.getChecked()) {
            mostCurrent._checkbox1.setChecked(Common.False);
        }
        return "";
    }

    /**
     * Creates fresh wrappers for every view and ad field and resets the temporary strings; this
     * must run before _activity_create, which uses these wrappers. _process_globals resets
     * _selectedpage and _clickeditem instead.
     */
    public static String _globals() throws Exception {
        mostCurrent._checkbox1 = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._checkbox2 = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._search = new ButtonWrapper();
        mostCurrent._searchtext = new EditTextWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        _itemname = "";
        _query = "";
        mostCurrent._panel1 = new PanelWrapper();
        _tableindex = 0;
        _rowindex = 0;
        _lineindex = 0;
        mostCurrent._stringfunctions = new stringfunctions();
        mostCurrent._listview2 = new ListViewWrapper();
        mostCurrent._optionbutton = new ButtonWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._button1 = new ButtonWrapper();
        mostCurrent._listview1 = new ListViewWrapper();
        mostCurrent._imageview = new ImageViewWrapper();
        mostCurrent._title = new LabelWrapper();
        mostCurrent._subtitle = new LabelWrapper();
        mostCurrent._action = new ButtonWrapper();
        mostCurrent._contentpanel = new PanelWrapper();
        mostCurrent._btncalltoaction = new ButtonWrapper();
        mostCurrent._ivlogo = new ImageViewWrapper();
        mostCurrent._lbldescription = new LabelWrapper();
        mostCurrent._lbltitle = new LabelWrapper();
        mostCurrent._lblsponsored = new LabelWrapper();
        mostCurrent._pvideocontainer = new PanelWrapper();
        mostCurrent._panel1 = new PanelWrapper();
        mostCurrent._l = new LabelWrapper();
        mostCurrent._adpanel2 = new PanelWrapper();
        mostCurrent._icon = new ImageViewWrapper();
        mostCurrent._level_time = new LabelWrapper();
        mostCurrent._contentpanel = new PanelWrapper();
        mostCurrent._ad = new AdViewWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        _temptext1 = "";
        _temptext2 = "";
        _temptext3 = "";
        mostCurrent._refresh_panel = new Timer();
        mostCurrent._timer1 = new Timer();
        _temptext4 = "";
        _temptext5 = "";
        mostCurrent._adivery = new Adivery();
        mostCurrent._banner_ad = new AdiveryBannerAd();
        return "";
    }

    public static String _iad_failedtoreceivead(String _error) throws Exception {
        Common.LogImpl("27798786", "IAd failed: " + _error, 0);
        return "";
    }

    /**
     * Uses main._pagecount as a toggle shared with other screens. At 0 the ad is shown and it
     * becomes 1; at 1 it goes back to 0 without showing. Two loads in a row therefore show one ad.
     * A failed Show is stored as the last exception and leaves the counter at 0.
     */
    public static String _iad_receivead() throws Exception {
        // show the interstitial only every other time
        if (main._pagecount == 0) {
            try {
                mostCurrent._iad.Show(mostCurrent.activityBA);
                main._pagecount = 1;
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        } else {
            main._pagecount = 0;
        }
        return "";
    }

    /**
     * Finds the tapped item in the tables t1..tN, where N is the size of main._itemlist. Each
     * table that matches overwrites _selectedpage, so the match from the highest-numbered table
     * wins. With no match the item is treated as a category: its id from t0 either fills listview2
     * with that table's rows or opens the page in that table's first row.
     */
    public static String _listview1_itemclick(int _position, Object _value) throws Exception {
        int _categoryid = 0;
        String _trimmeditem = "";
        _selectedpage = "";
        _clickeditem = BA.ObjectToString(_value);
        // The text used for matching is taken from the list item at _position, passed through
        // _vvvvvvv4; the _value argument goes only to _clickeditem.
        _trimmeditem = mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._listview1.GetItem(_position)));
        _tableindex = 1;
        while (_tableindex <= main._itemlist.getSize()) {
            // The table name is built from the loop counter, but the user text is bound as a
            // parameter and wrapped in %...% for a substring match: "cake" becomes "%cake%".
            _query = "SELECT f2 FROM t" + BA.NumberToString(_tableindex) + " WHERE f1 LIKE ?";
            _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _database.ExecQuery2(_query, new String[]{"%" + _trimmeditem + "%"}));
            _resultcursor.setPosition(0);
            if (_resultcursor.getRowCount() > 0) {
                _selectedpage = _resultcursor.GetString("f2");
            }
            _resultcursor.Close();
            _tableindex++;
        }
        // The test uses _vvvvvvv4 of the page value, so only an empty result of that call takes
        // the category path.
        if (mostCurrent._stringfunctions._vvvvvvv4(_selectedpage).length() == 0) {
            // the item is a category: look up its table in t0
            _navigated = Common.True;
            _query = "SELECT id FROM t0 WHERE f1 LIKE ?";
            _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _database.ExecQuery2(_query, new String[]{"%" + _trimmeditem + "%"}));
            _resultcursor.setPosition(0);
            // Reads the first t0 row that matches; t0 row ids map onto tables, so an id of 2 means
            // table t2 and the entry at index 1 of main._itemlist.
            _categoryid = _resultcursor.GetInt("id");
            _resultcursor.Close();
            // A positive count at index categoryid-1 means the category has entries to list.
            // Otherwise it opens directly on the page in its table's first row.
            if (BA.ObjectToNumber(main._itemlist.Get(_categoryid - 1)) > 0.0) {
                _query = "SELECT f1 FROM t" + BA.NumberToString(_categoryid);
                _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _database.ExecQuery(_query));
                mostCurrent._listview1.setVisible(Common.False);
                mostCurrent._listview2.setVisible(Common.True);
                mostCurrent._listview2.BringToFront();
                _lineindex = 0;
                while (_lineindex < _resultcursor.getRowCount()) {
                    _resultcursor.setPosition(_lineindex);
                    mostCurrent._listview2.AddTwoLines(BA.ObjectToCharSequence(_resultcursor.GetString("f1")),
                            BA.ObjectToCharSequence(""));
                    // listview2 grows by 70 dip for each row added, so 4 rows make it 280 dip
                    // taller, in step with the 70 dip item height set below.
                    mostCurrent._listview2.setHeight(mostCurrent._listview2.getHeight() + Common.DipToCurrent(70));
                    _lineindex++;
                }
                _resultcursor.Close();
                BitmapDrawable _rowbackground = new BitmapDrawable();
                _rowbackground.Initialize(Common.LoadBitmap(File.getDirAssets(), "feh.png").getObject());
                mostCurrent._listview2.getTwoLinesLayout().Background = _rowbackground.getObject();
                mostCurrent._listview2.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.LoadFromAssets("b farnaz.ttf"));
                mostCurrent._listview2.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(70));
                mostCurrent._listview2.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent(70));
                // The text size comes from main._linespacing, whereas _search_click uses a fixed
                // 21 for listview1.
                mostCurrent._listview2.getTwoLinesLayout().Label.setTextSize(main._linespacing);
                mostCurrent._listview2.getTwoLinesLayout().Label.setTextColor(Colors.Black);
                mostCurrent._listview2.getTwoLinesLayout().Label.setGravity(Gravity.CENTER);
            } else {
                _query = "SELECT f2 FROM t" + BA.NumberToString(_categoryid);
                _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        _database.ExecQuery(_query));
                _resultcursor.setPosition(0);
                _selectedpage = _resultcursor.GetString("f2");
                _resultcursor.Close();
                Common.StartActivity(processBA, "pages");
                _navigated = Common.True;
            }
        } else {
            Common.StartActivity(processBA, "pages");
            _navigated = Common.True;
        }
        return "";
    }

    /**
     * Searches t1..tN for the tapped entry the same way as _listview1_itemclick, with the last
     * matching table giving _selectedpage. It always starts the pages activity, even when no table
     * matched and _selectedpage stays empty.
     */
    public static String _listview2_itemclick(int _position, Object _value) throws Exception {
        _selectedpage = "";
        _clickeditem = mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._listview2.GetItem(_position)));
        _tableindex = 1;
        while (_tableindex <= main._itemlist.getSize()) {
            _query = "SELECT f2 FROM t" + BA.NumberToString(_tableindex) + " WHERE f1 LIKE ?";
            _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    _database.ExecQuery2(_query, new String[]{"%" + _clickeditem + "%"}));
            _resultcursor.setPosition(0);
            if (_resultcursor.getRowCount() > 0) {
                _selectedpage = _resultcursor.GetString("f2");
            }
            _resultcursor.Close();
            _tableindex++;
        }
        Common.StartActivity(processBA, "Pages");
        _navigated = Common.True;
        return "";
    }

    /**
     * Runs once per process; the database object here is not opened until _search_click
     * initializes it.
     */
    public static String _process_globals() throws Exception {
        _navigated = true;
        _database = new SQL();
        _resultcursor = new SQL.CursorWrapper();
        _categorycursor = new SQL.CursorWrapper();
        _selectedpage = "";
        _clickeditem = "";
        return "";
    }

    /**
     * Does nothing when _vvvvvvv4 of the search text equals "". Otherwise it clears and hides both
     * lists, makes sure database1.db exists in internal storage and is open, and runs one of two
     * searches. If either adds a row, listview1 becomes visible again. The row styling at the end
     * is applied even when no box is checked and no query ran.
     */
    public static String _search_click() throws Exception {
        if (!mostCurrent._stringfunctions._vvvvvvv4(mostCurrent._searchtext.getText()).equals("")) {
            _selectedpage = "";
            mostCurrent._listview1.Clear();
            mostCurrent._listview2.Clear();
            mostCurrent._listview1.setVisible(Common.False);
            mostCurrent._listview2.setVisible(Common.False);
            // the database ships as an asset and is copied on first use
            if (!File.Exists(File.getDirInternal(), "database1.db")) {
                // Copies the asset named bfont.ttf to internal storage under the name database1.db
                // when no such file exists yet; the later Initialize opens that file.
                File.Copy(File.getDirAssets(), "bfont.ttf", File.getDirInternal(), "database1.db");
            }
            if (!_database.IsInitialized()) {
                _database.Initialize(File.getDirInternal(), "database1.db", Common.True);
            }
            // Content mode: each table t1..tN is searched on column f2 and its f1 titles are
            // listed. The raw search text is used here, not the result of _vvvvvvv4.
            if (mostCurrent._checkbox2.getChecked()) {
                _tableindex = 1;
                while (_tableindex <= main._itemlist.getSize()) {
                    _query = "SELECT f1 FROM t" + BA.NumberToString(_tableindex) + " WHERE f2 LIKE ?";
                    _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            _database.ExecQuery2(_query, new String[]{"%" + mostCurrent._searchtext.getText() + "%"}));
                    _rowindex = 0;
                    while (_rowindex < _resultcursor.getRowCount()) {
                        _resultcursor.setPosition(_rowindex);
                        _itemname = _resultcursor.GetString("f1");
                        // an empty title falls back to the category name from t0
                        if (mostCurrent._stringfunctions._vvvvvvv4(_itemname).equals("")) {
                            _categorycursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                    _database.ExecQuery("SELECT f1 FROM t0"));
                            // Position tableindex-1 in t0 lines up with table tableindex, so a
                            // match in t3 with an empty title shows row 2 of t0.
                            _categorycursor.setPosition(_tableindex - 1);
                            _itemname = _categorycursor.GetString("f1");
                            _categorycursor.Close();
                        }
                        mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(_itemname), BA.ObjectToCharSequence(""));
                        mostCurrent._listview1.setVisible(Common.True);
                        _rowindex++;
                    }
                    _resultcursor.Close();
                    _tableindex++;
                }
            } else if (mostCurrent._checkbox1.getChecked()) {
                _tableindex = 0;
                while (_tableindex <= main._itemlist.getSize()) {
                    _query = "SELECT f1 FROM t" + BA.NumberToString(_tableindex) + " WHERE f1 LIKE ?";
                    _resultcursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            _database.ExecQuery2(_query, new String[]{"%"
                                    + mostCurrent._stringfunctions._vvvvvvv4(mostCurrent._searchtext.getText()) + "%"}));
                    _rowindex = 0;
                    while (_rowindex < _resultcursor.getRowCount()) {
                        _resultcursor.setPosition(_rowindex);
                        _itemname = _resultcursor.GetString("f1");
                        mostCurrent._listview1.setVisible(Common.True);
                        mostCurrent._listview1.AddTwoLines(BA.ObjectToCharSequence(_itemname), BA.ObjectToCharSequence(""));
                        _rowindex++;
                    }
                    _resultcursor.Close();
                    _tableindex++;
                }
            }
            // Transparent list colour lets the feh.png row background show, and the 70 dip item
            // height matches the label height.
            mostCurrent._listview1.setColor(Colors.Transparent);
            BitmapDrawable _rowbackground = new BitmapDrawable();
            _rowbackground.Initialize(Common.LoadBitmap(File.getDirAssets(), "feh.png").getObject());
            mostCurrent._listview1.getTwoLinesLayout().Background = _rowbackground.getObject();
            mostCurrent._listview1.getTwoLinesLayout().Label.setGravity(Gravity.CENTER);
            mostCurrent._listview1.getTwoLinesLayout().Label.setTypeface(TypefaceWrapper.LoadFromAssets("b farnaz.ttf"));
            mostCurrent._listview1.getTwoLinesLayout().setItemHeight(Common.DipToCurrent(70));
            mostCurrent._listview1.getTwoLinesLayout().Label.setHeight(Common.DipToCurrent(70));
            mostCurrent._listview1.getTwoLinesLayout().Label.setTextSize(21.0F);
            mostCurrent._listview1.getTwoLinesLayout().Label.setTextColor(Colors.Black);
        }
        return "";
    }

    /**
     * Posted by onResume to raise activity_resume after the framework's own resume work has
     * finished. The weak reference lets a finished activity be collected, and the identity check
     * skips the event if another instance became current first.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            search current = search.mostCurrent;
            if (current != null && current == activity.get()) {
                search.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (search) Resume **");
                if (current == search.mostCurrent) {
                    search.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
                }
            }
        }
    }

    /**
     * Raises activity_keypress for one key code, either right away through runDirectly or later
     * when posted with kc set.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) search.processBA.raiseEvent2(search.this._activity, false, "activity_keypress", false,
                    keyCode);
            // Only an explicit false from the handler leaves the key unhandled, and then a back
            // key finishes the activity. A null or true answer means the handler took the key.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    search.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * One instance per menu entry, bound to its event name; it always reports the click as
     * consumed.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The menu title is passed as the event sender, and the event name is the stored name
            // plus "_click".
            search.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, then fixes its layout params to the
     * measured size and runs afterFirstLayout once. It stops if mostCurrent has been cleared or
     * the layout was already handled.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (!search.afterFirstLayout && search.mostCurrent != null) {
                if (search.mostCurrent.layout.getWidth() == 0) {
                    BA.handler.postDelayed(this, 5L);
                } else {
                    // Pins the measured size so later changes, such as a soft keyboard appearing,
                    // do not resize the root layout under the loaded views.
                    search.mostCurrent.layout.getLayoutParams().height = search.mostCurrent.layout.getHeight();
                    search.mostCurrent.layout.getLayoutParams().width = search.mostCurrent.layout.getWidth();
                    search.afterFirstLayout = true;
                    search.mostCurrent.afterFirstLayout();
                }
            }
        }
    }
}
