/*
 * Shows one page of text loaded from a local SQLite database and lays it out as up to eleven text
 * blocks, each optionally paired with a picture from the app assets, inside a scroll view. The
 * page comes from table t<n>, column f2. The row is picked from selections held by the fehrest and
 * fehrest2 modules, unless the search module supplies a page text. Android lifecycle, key, menu
 * and permission callbacks are forwarded by name as events through processBA to the static
 * underscore subs, which reach the views through the static mostCurrent. Start-up order is
 * onCreate, then WaitForLayout, then afterFirstLayout, which raises globals, activity_create and
 * activity_resume in that order. The subs also offer copy, share and favorite actions and load
 * banner and interstitial ads.
 */
package galaxy.soft.makedessert;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.util.BClipboard;

import com.adivery.b4a.Adivery;
import com.adivery.b4a.AdiveryBannerAd;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Android activity that hosts this page; processBA, static page state and the database survive
 * across instances, while views and activityBA belong to the instance stored in mostCurrent.
 */
public class pages extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; every static
	 * sub below reads its views through it, so raising one while it is null fails with a
	 * NullPointerException.
	 */
	public static pages mostCurrent;
	/**
	 * Reset to false in onCreate and set to true by WaitForLayout, so afterFirstLayout runs once
	 * per created instance even if several polls were posted.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; its value is passed to
	 * that event as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once per process by the first onCreate and reused by later instances; events and
	 * hooks are raised through it by lowercase sub name.
	 */
	public static BA processBA;
    /**
     * Built per instance in afterFirstLayout, so it stays null until the first layout pass and
     * onResume skips its resume message until then.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled lazily by addMenuItem; while it is null onCreateOptionsMenu returns false and no menu
     * is shown.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Points to an instance that paused without finishing; the next onCreate finishes it when it
     * is not itself, and onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves processBA unpaused and keeps
     * mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress sub exists; null means not looked up yet, and the lookup
     * runs on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

/**
 * Holds the f2 rows of the current table; activity_create reads one row from it and closes it
 * before building the views.
 */
public static SQL.CursorWrapper _cursor = null;
/**
 * Opened lazily by activity_create and then left open for the life of the process, shared by all
 * instances.
 */
public static SQL _database = null;
/**
 * Raw page text, separators and image names included, as read from the database or taken from the
 * search module; copy and share use it unchanged.
 */
public static String _pagetext = "";
/**
 * Scratch value written by _fitlabeltext; after each part it holds that part's fitted text height
 * in pixels.
 */
public static float _textheight = 0f;
/**
 * Running total of the content height; reset to 0 by _globals, grown by each laid-out part and
 * finally applied to the scroll view panel.
 */
public static int _scrollheight = 0;
/**
 * Loop counter shared by activity_create and _btn_favorite_click, so it holds whatever value the
 * last loop left.
 */
public static int _loopindex = 0;
public static int _screenwidth = 0;
public static int _screenheight = 0;
public static float _screenscale = 0f;
public static int _screendpi = 0;
public static int _imagex = 0;
public static int _imageheight = 0;
public static int _imagewidth = 0;
/**
 * One-based table number as text, so a selected index of 2 queries table t3.
 */
public static String _tablesuffix = "";
public static String _sparetext1 = "";
public static String _sparetext2 = "";
public static String _sparetext3 = "";
public static String _sparetext4 = "";
public static String _sparetext5 = "";
public StringUtils _stringutils = null;
public CanvasWrapper.BitmapWrapper _placeholderbitmap = null;
public ButtonWrapper _copy = null;
public ButtonWrapper _share = null;
public PanelWrapper _panel5 = null;
public CanvasWrapper.BitmapWrapper _picturebitmap = null;
/**
 * _label1 to _label11 hold the text of parts 0 to 10 and _labelforpic1 to _labelforpic11 show
 * their pictures; part i always uses the pair numbered i+1.
 */
public LabelWrapper _label1 = null;
public LabelWrapper _label2 = null;
public LabelWrapper _label3 = null;
public LabelWrapper _label4 = null;
public LabelWrapper _label5 = null;
public LabelWrapper _label6 = null;
public LabelWrapper _label7 = null;
public LabelWrapper _label8 = null;
public LabelWrapper _label9 = null;
public LabelWrapper _label10 = null;
public LabelWrapper _label11 = null;
public LabelWrapper _labelforpic1 = null;
public LabelWrapper _labelforpic2 = null;
public LabelWrapper _labelforpic3 = null;
public LabelWrapper _labelforpic4 = null;
public LabelWrapper _labelforpic5 = null;
public LabelWrapper _labelforpic6 = null;
public LabelWrapper _labelforpic7 = null;
public LabelWrapper _labelforpic8 = null;
public LabelWrapper _labelforpic9 = null;
public LabelWrapper _labelforpic10 = null;
public LabelWrapper _labelforpic11 = null;
public stringfunctions _stringfunctions = null;
/**
 * Result of splitting _pagetext on "!@"; _partprefixes and _parttexts hold the image name and the
 * text for the part at the same index.
 */
public List _pageparts = null;
public List _partprefixes = null;
public List _parttexts = null;
public List _partimages = null;
public Map _pagemap = null;
public ButtonWrapper _btn_setting = null;
public ButtonWrapper _btn_favorite = null;
public AdViewWrapper _adbanner = null;
/**
 * Interstitial ad whose load raises the iad events; _iad_receivead decides whether it is shown.
 */
public AdViewWrapper.InterstitialAdWrapper _interstitialad = null;
public Timer _delaytimer = null;
public Timer _refreshtimer = null;
public Adivery _adivery = null;
public AdiveryBannerAd _banner_ad = null;
public main _main = null;
public fehrest _fehrest = null;
public favorite _favorite = null;
public fehrest2 _fehrest2 = null;
public menu _menu = null;
public search _search = null;
public setting _setting = null;
public contact _contact = null;
public aboutus _aboutus = null;
public settingforfavoritelist _settingforfavoritelist = null;
public settingforfehrest _settingforfehrest = null;
public settingforfehrest2 _settingforfehrest2 = null;
public Common __c = null;
public Timer _polltimer = null;
public ButtonWrapper _button1 = null;
public ButtonWrapper _button2 = null;
public PanelWrapper _panel1 = null;
public ListViewWrapper _listview1 = null;
public ImageViewWrapper _imageview1 = null;
public LabelWrapper _labelextra1 = null;
public LabelWrapper _labelextra2 = null;
public ButtonWrapper _buttonextra1 = null;
public PanelWrapper _panelextra1 = null;
public ButtonWrapper _btncalltoaction = null;
public ImageViewWrapper _ivlogo = null;
public LabelWrapper _lbldescription = null;
public LabelWrapper _lbltitle = null;
public LabelWrapper _lblsponsored = null;
public PanelWrapper _pvideocontainer = null;
public LabelWrapper _l = null;
public PanelWrapper _adpanel2 = null;
public ImageViewWrapper _imageviewextra = null;
public LabelWrapper _level_time = null;
public ScrollViewWrapper _scrollview1 = null;
public LabelWrapper _subjectlabel = null;

    /**
     * Sets up the process-wide BA on first use, keeps a single live instance, makes the window
     * full screen and starts polling for the first layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first creation in a process builds processBA and loads its subs; later
        // creations finish the older paused instance instead so two pages never stay alive
        // together.
        if (processBA == null) {
            processBA = new BA(getApplicationContext(), null, null, "galaxy.soft.makedessert",
                    "galaxy.soft.makedessert.pages");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (pages).");
                previous.finish();
            }
        }
        // Events are held back as paused until afterFirstLayout has built the activity's BA and
        // raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // full screen without a title bar
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Drops the old activity BA reference so nothing raises events into the previous
        // instance's views before the new BA exists.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        // Window features must be requested before content is set, so requestFeature and setFlags
        // have to stay above this call.
        setContentView(this.layout);
        // The layout size is unknown until Android measures it, so creation continues in
        // WaitForLayout, which polls every 5 ms.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // Only when startFromActivity returns true is the first poll posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Finishes creation once the layout has a size: builds the activity BA, raises globals,
     * activity_create and then the first resume.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the poll waited; a stale one does
        // nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "galaxy.soft.makedessert", "galaxy.soft.makedessert.pages");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts the ViewWrapper id counter so views created for this instance get ids from the
        // start again.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "galaxy.soft.makedessert.pages", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals of the main module must exist before globals, and globals must create
        // the wrappers before activity_create initializes them, so this order is required.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (pages) Create, isFirst = " + isFirst + " **");
        // isFirst is read before it is cleared, so only the first creation in the process receives
        // true.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because activity_create may have let another instance become current; then
        // the resume is left to that instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (pages) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is called by reflection; this
        // rebuilds the menu with items added during activity_create.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called while the menu is being described; items are only stored here and turned into real
     * menu entries by onCreateOptionsMenu.
     */
    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<>();
        menuItems.add(item);
    }

    /**
     * Enables the action bar home button only when an activity_actionbarhomeclick sub exists, lets
     * a hook take over, and otherwise adds each stored item with its icon and listener.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true means it built the menu itself, so the stored items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem item : menuItems) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null)
                menuItem.setIcon(item.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar are shown in the action bar when there is room;
                    // setShowAsAction is reached by reflection because it exists only from API 11.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class)
                                .invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Event names are lowercased with BA.cul, so an item named "Mnu" raises "mnu_click".
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button has the fixed id android.R.id.home and is reported as
        // activity_actionbarhomeclick; other items go to their own listeners.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        // Always returns true so the menu is shown whatever the hook did.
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
        // The event is raised only when the sub exists, which spares a lookup failure for pages
        // that do not handle focus.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    /**
     * Lets other code start this activity by class, as _activity_keypress does for the fehrest
     * module.
     */
    public static Class<?> getObject() {
        return pages.class;
    }

    /**
     * A hook gets the key first; if activity_keypress exists, the back key on API 18 and later is
     * posted to the handler and reported as handled, while other keys are raised at once and fall
     * back to the system when the sub returns false.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;

        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
			// Handling back later keeps the sub out of the system key dispatch; returning true
			// stops the system from closing the activity on its own.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
				HandleKeyDelayed delayed = new HandleKeyDelayed();
				delayed.kc = keyCode;
				BA.handler.post(delayed);
				return true;
			}
			else {
				if (new HandleKeyDelayed().runDirectly(keyCode)) {
					return true;
			    }
            }
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Raises activity_keyup when that sub exists; a null or true result counts as handled and the
	 * key is not passed on.
	 */
	@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
				return true;

	        if (onKeyUpSubExist == null)
	            onKeyUpSubExist = processBA.subExists("activity_keyup");
	        if (onKeyUpSubExist) {
	            Boolean result =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
				if (result == null || result == true)
					return true;
	        }
	        return super.onKeyUp(keyCode, event);
		}

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that
        // created the activity.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    /**
     * Skipped for an instance that never finished creation or is no longer current; otherwise
     * raises activity_pause with whether the activity is finishing.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (pages) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (pages) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        // With dontPause set, the pause event is raised but events keep flowing and mostCurrent is
        // kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is only backgrounded is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    /**
     * Marks this instance as current and, once activityBA exists, posts a ResumeMessage; the first
     * resume after creation comes from afterFirstLayout instead.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to processBA first, which dispatches them to whatever started the activity
        // for a result; the hook sees only the codes.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    /**
     * Raising "globals" runs _globals, which builds fresh wrappers for this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

/**
 * Back opens the fehrest activity and clears the search selection so the next page is read from
 * the database; returning false makes HandleKeyDelayed call finish() for the back key, so this
 * page closes as well.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(processBA,(Object)(mostCurrent._fehrest.getObject()));
mostCurrent._search._selectedpage = "";
 };
return false;
}
/**
 * Drops the picture drawables from all eleven picture labels on every pause. _activity_resume sets
 * them again.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Each picture label was initialized in activity_create even when its part was not laid out, so
// all eleven calls act on initialized wrappers.
mostCurrent._labelforpic1.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic2.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic3.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic4.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic5.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic6.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic7.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic8.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic9.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic10.setBackground((Drawable)(Common.Null));
mostCurrent._labelforpic11.setBackground((Drawable)(Common.Null));
return "";
}
/**
 * Restores the picture backgrounds removed by _activity_pause, using the same carry-over of the
 * last named image as activity_create.
 */
public static String  _activity_resume() throws Exception{
// Each picture label gets again the picture that activity_create gave it: the last one named by its
// part or an earlier part, else first.png.
LabelWrapper[] _labelsforpic = {mostCurrent._labelforpic1,mostCurrent._labelforpic2,mostCurrent._labelforpic3,mostCurrent._labelforpic4,mostCurrent._labelforpic5,mostCurrent._labelforpic6,mostCurrent._labelforpic7,mostCurrent._labelforpic8,mostCurrent._labelforpic9,mostCurrent._labelforpic10,mostCurrent._labelforpic11};
// The bitmap is reset before the loop because it carries over between iterations; without this the
// first labels would show the last image loaded.
mostCurrent._picturebitmap.Initialize(File.getDirAssets(),"first.png");
// Stops at the shorter of the eleven labels and the parts list; with 3 parts only labels 1 to 3
// get a picture and labels 4 to 11 keep the null background.
for (int _i = 0; _i < _labelsforpic.length && _i < mostCurrent._partprefixes.getSize(); _i++) {
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_i))).length()>1) {
mostCurrent._picturebitmap.Initialize(File.getDirAssets(),BA.ObjectToString(mostCurrent._partprefixes.Get(_i)));
 };
// Every label in range gets a background, including labels whose part had no picture and was not
// added to the container.
_labelsforpic[_i].SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
 }
return "";
}
public static String  _ad_adscreendismissed() throws Exception{
Common.LogImpl("26488065","screen dismissed",0);
return "";
}
/**
 * When the banner fails to load, an Adivery banner 50 dip tall is added across the full width at
 * the bottom of the screen.
 */
public static String  _ad_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("26356993","failed: "+_errorcode,0);
// fall back to an Adivery banner at the bottom of the screen
mostCurrent._banner_ad.Initialize2(mostCurrent.activityBA,"MyBanner",mostCurrent._main._banner_ad,AdiveryBannerAd.FLEX_BANNER);
// The top is 100%y minus 50 dip; on a screen 800 px high with scale 2 the banner sits at y 700 and
// is 100 px tall.
mostCurrent._activity.AddView((View)(mostCurrent._banner_ad.getObject()),(int) (0),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (50))),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (50)));
return "";
}
public static String  _ad_receivead() throws Exception{
Common.LogImpl("26422529","received",0);
return "";
}
/**
 * Styles the label, measures the wrapped text height at normal spacing, applies the spacing from
 * the setting module and scales the height by the ratio of the new line height to the old one;
 * sets that height on the label, stores it in _textheight and returns it.
 */
public static float  _fitlabeltext(String _text,LabelWrapper _lbl,TypefaceWrapper _lbl_typeface,int _lbl_textsize) throws Exception{
Reflection _r = null;
float _lbl_nativelineheight = 0f;
float _lbl_lineheight = 0f;
_r = new Reflection();
_lbl.setTextColor(Colors.Black);
_lbl.setText(BA.ObjectToCharSequence(_text));
_lbl.setTextSize((float) (_lbl_textsize));
_lbl.setGravity(Gravity.RIGHT);
_lbl.setLeft(_lbl.getLeft());
_lbl.setTypeface(_lbl_typeface.getObject());
// Measured before the spacing change, so the value is based on the label's native line height.
_textheight = (float) (mostCurrent._stringutils.MeasureMultilineTextHeight(_lbl.getObject(),BA.ObjectToCharSequence(_text)));
_r.Target = (Object)(_lbl.getObject());
_lbl_nativelineheight = (float) (BA.ObjectToNumber(_r.RunMethod("getLineHeight")));
_r.Target = (Object)(_lbl.getObject());
// Calls TextView.setLineSpacing with 0.1 px added and _setting._linespacing as the multiplier.
_r.RunMethod3("setLineSpacing",BA.NumberToString(0.1),"java.lang.float",mostCurrent._setting._linespacing,"java.lang.float");
_r.Target = (Object)(_lbl.getObject());
// rescale the measured height to the line height after the new spacing
_lbl_lineheight = (float) (BA.ObjectToNumber(_r.RunMethod("getLineHeight")));
// With a measured height of 300 px, a native line height of 30 px and a new line height of 36 px
// the result is 36 * 300 / 30 = 360 px.
_textheight = (float) ((double) (_lbl_lineheight*_textheight)/_lbl_nativelineheight);
_lbl.setHeight((int) (_textheight));
return _textheight;
}
/**
 * Builds new, uninitialized wrappers for every view and resets the static page state; it runs on
 * each creation of an instance, so _scrollheight and the image sizes start at 0 for each page.
 */
public static String  _globals() throws Exception{
mostCurrent._polltimer = new Timer();
mostCurrent._button2 = new ButtonWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._button1 = new ButtonWrapper();
mostCurrent._listview1 = new ListViewWrapper();
mostCurrent._imageview1 = new ImageViewWrapper();
mostCurrent._labelextra1 = new LabelWrapper();
mostCurrent._labelextra2 = new LabelWrapper();
mostCurrent._buttonextra1 = new ButtonWrapper();
mostCurrent._panelextra1 = new PanelWrapper();
mostCurrent._btncalltoaction = new ButtonWrapper();
mostCurrent._ivlogo = new ImageViewWrapper();
mostCurrent._lbldescription = new LabelWrapper();
mostCurrent._lbltitle = new LabelWrapper();
mostCurrent._lblsponsored = new LabelWrapper();
mostCurrent._pvideocontainer = new PanelWrapper();
mostCurrent._panel1 = new PanelWrapper();
mostCurrent._l = new LabelWrapper();
mostCurrent._adpanel2 = new PanelWrapper();
mostCurrent._imageviewextra = new ImageViewWrapper();
mostCurrent._level_time = new LabelWrapper();
mostCurrent._panelextra1 = new PanelWrapper();
_pagetext = "";
mostCurrent._scrollview1 = new ScrollViewWrapper();
mostCurrent._subjectlabel = new LabelWrapper();
mostCurrent._panel1 = new PanelWrapper();
_pagetext = "";
_textheight = (float) (0);
mostCurrent._stringutils = new StringUtils();
_scrollheight = (int) (0);
mostCurrent._placeholderbitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._copy = new ButtonWrapper();
mostCurrent._share = new ButtonWrapper();
mostCurrent._panel5 = new PanelWrapper();
mostCurrent._picturebitmap = new CanvasWrapper.BitmapWrapper();
mostCurrent._label1 = new LabelWrapper();
mostCurrent._label2 = new LabelWrapper();
mostCurrent._label3 = new LabelWrapper();
mostCurrent._label4 = new LabelWrapper();
mostCurrent._label5 = new LabelWrapper();
mostCurrent._label6 = new LabelWrapper();
mostCurrent._label7 = new LabelWrapper();
mostCurrent._label8 = new LabelWrapper();
mostCurrent._label9 = new LabelWrapper();
mostCurrent._label10 = new LabelWrapper();
mostCurrent._label11 = new LabelWrapper();
mostCurrent._labelforpic1 = new LabelWrapper();
mostCurrent._labelforpic2 = new LabelWrapper();
mostCurrent._labelforpic3 = new LabelWrapper();
mostCurrent._labelforpic4 = new LabelWrapper();
mostCurrent._labelforpic5 = new LabelWrapper();
mostCurrent._labelforpic6 = new LabelWrapper();
mostCurrent._labelforpic7 = new LabelWrapper();
mostCurrent._labelforpic8 = new LabelWrapper();
mostCurrent._labelforpic9 = new LabelWrapper();
mostCurrent._labelforpic10 = new LabelWrapper();
mostCurrent._labelforpic11 = new LabelWrapper();
mostCurrent._labelforpic1 = new LabelWrapper();
mostCurrent._stringfunctions = new stringfunctions();
mostCurrent._pageparts = new List();
mostCurrent._partprefixes = new List();
mostCurrent._parttexts = new List();
mostCurrent._partimages = new List();
_loopindex = (int) (0);
_screenwidth = (int) (0);
_screenheight = (int) (0);
_screenscale = (float) (0);
_screendpi = (int) (0);
_imagex = (int) (0);
_imageheight = (int) (0);
_imagewidth = (int) (0);
_tablesuffix = "";
mostCurrent._pagemap = new Map();
mostCurrent._btn_setting = new ButtonWrapper();
mostCurrent._btn_favorite = new ButtonWrapper();
mostCurrent._adbanner = new AdViewWrapper();
mostCurrent._interstitialad = new AdViewWrapper.InterstitialAdWrapper();
_sparetext1 = "";
_sparetext2 = "";
_sparetext3 = "";
mostCurrent._delaytimer = new Timer();
mostCurrent._refreshtimer = new Timer();
_sparetext4 = "";
_sparetext5 = "";
mostCurrent._adivery = new Adivery();
mostCurrent._banner_ad = new AdiveryBannerAd();
return "";
}
public static String  _iad_failedtoreceivead(String _errorcode) throws Exception{
Common.LogImpl("26291458","IAd failed: "+_errorcode,0);
return "";
}
public static String  _iad_receivead() throws Exception{
// show the interstitial only every other time
if (mostCurrent._main._pagecount==0) { 
try {
// If Show throws, the count stays at 0 so the next loaded ad is tried again; the exception is kept
// through setLastException rather than thrown.
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
mostCurrent._main._pagecount = (int) (1);
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 }else {
mostCurrent._main._pagecount = (int) (0);
 };
return "";
}
public static String  _mybanner_adclicked() throws Exception{
Common.LogImpl("27340033","Banner clicked",0);
return "";
}
public static String  _mybanner_adloaded() throws Exception{
Common.LogImpl("27274497","Banner loaded",0);
return "";
}
public static String  _mybanner_adloadfailed() throws Exception{
Common.LogImpl("27405569","Banner load failed",0);
return "";
}
public static String  _mybanner_adshowfailed() throws Exception{
Common.LogImpl("27471105","Banner show failed",0);
return "";
}
/**
 * The database wrapper made here stays closed until activity_create opens it.
 */
public static String  _process_globals() throws Exception{
_cursor = new SQL.CursorWrapper();
_database = new SQL();
return "";
}
public static String  _scrollview1_scrollchanged(int _y) throws Exception{
return "";
}
/**
 * Picks a bar height: 32 dip in landscape or 50 dip in portrait when the approximate screen size
 * is under 6, else 90 dip in portrait and 50 dip in landscape. It writes the shared _imageheight,
 * which activity_create also uses for picture sizes.
 */
public static int  _getbarheight() throws Exception{
_imageheight = (int) (0);
if (Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>Common.PerYToCurrent((float) (100),mostCurrent.activityBA))) { 
_imageheight = Common.DipToCurrent((int) (32));
 }else {
_imageheight = Common.DipToCurrent((int) (50));
 };
 }else {
if ((Common.PerYToCurrent((float) (100),mostCurrent.activityBA)>Common.PerXToCurrent((float) (100),mostCurrent.activityBA))) { 
_imageheight = Common.DipToCurrent((int) (90));
 }else {
_imageheight = Common.DipToCurrent((int) (50));
 };
 };
return _imageheight;
}
/**
 * Stores the screen size in pixels and maps the scale to a density constant: 0.75 to low, 1 to
 * medium, 1.5 to high, 2 to xhigh; any other scale leaves _screendpi as it was, 0 after globals.
 */
public static String  _get_screen_resolution() throws Exception{
_screenwidth = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Width;
_screenheight = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height;
_screenscale = Common.GetDeviceLayoutValues(mostCurrent.activityBA).Scale;
if (_screenscale==0.75) { 
_screendpi = DisplayMetrics.DENSITY_LOW;
 };
if (_screenscale==1) { 
_screendpi = DisplayMetrics.DENSITY_MEDIUM;
 };
if (_screenscale==1.5) { 
_screendpi = DisplayMetrics.DENSITY_HIGH;
 };
if (_screenscale==2) { 
_screendpi = DisplayMetrics.DENSITY_XHIGH;
 };
return "";
}
/**
 * Loads the selected page, splits it into parts, stacks up to eleven text labels with pictures in
 * a container inside the scroll view, then sets up the banner, interstitial and Adivery ads.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _pnl_container = null;
// first.png is the picture used until a part names its own image.
mostCurrent._picturebitmap.Initialize(File.getDirAssets(),"first.png");
_get_screen_resolution();
// Each label gets an event name before being added to the container; the designer layout below
// does not create these labels.
mostCurrent._label1.Initialize(mostCurrent.activityBA,"label1");
mostCurrent._labelforpic1.Initialize(mostCurrent.activityBA,"LabelForPic1");
mostCurrent._label2.Initialize(mostCurrent.activityBA,"label2");
mostCurrent._labelforpic2.Initialize(mostCurrent.activityBA,"LabelForPic2");
mostCurrent._label3.Initialize(mostCurrent.activityBA,"label3");
mostCurrent._labelforpic3.Initialize(mostCurrent.activityBA,"LabelForPic3");
mostCurrent._label4.Initialize(mostCurrent.activityBA,"label4");
mostCurrent._labelforpic4.Initialize(mostCurrent.activityBA,"LabelForPic4");
mostCurrent._label5.Initialize(mostCurrent.activityBA,"label5");
mostCurrent._labelforpic5.Initialize(mostCurrent.activityBA,"LabelForPic5");
mostCurrent._label6.Initialize(mostCurrent.activityBA,"label6");
mostCurrent._labelforpic6.Initialize(mostCurrent.activityBA,"LabelForPic6");
mostCurrent._label7.Initialize(mostCurrent.activityBA,"label7");
mostCurrent._labelforpic7.Initialize(mostCurrent.activityBA,"LabelForPic7");
mostCurrent._label8.Initialize(mostCurrent.activityBA,"label8");
mostCurrent._labelforpic8.Initialize(mostCurrent.activityBA,"LabelForPic8");
mostCurrent._label9.Initialize(mostCurrent.activityBA,"label9");
mostCurrent._labelforpic9.Initialize(mostCurrent.activityBA,"LabelForPic9");
mostCurrent._label10.Initialize(mostCurrent.activityBA,"label10");
mostCurrent._labelforpic10.Initialize(mostCurrent.activityBA,"LabelForPic10");
mostCurrent._label11.Initialize(mostCurrent.activityBA,"label11");
mostCurrent._labelforpic11.Initialize(mostCurrent.activityBA,"LabelForPic11");
// The lists must be initialized before InsertAt is used on them below.
mostCurrent._pageparts.Initialize();
mostCurrent._partprefixes.Initialize();
mostCurrent._parttexts.Initialize();
mostCurrent._partimages.Initialize();
// The database file in the internal folder is opened once per process, and the true flag creates
// it when missing.
if (!_database.IsInitialized()) { 
_database.Initialize(File.getDirInternal(),"database1.db",true);
 };
// The Pages layout must provide _scrollview1 and _subjectlabel, which are used below without their
// own Initialize call.
mostCurrent._activity.LoadLayout("Pages",mostCurrent.activityBA);
// The _main._itemlist entry for the chosen topic is compared with the Integer 0 through equals; a
// match means row 0 of the table is shown with the fehrest title, otherwise the row picked in
// fehrest2 with its title.
if ((mostCurrent._main._itemlist.Get(mostCurrent._fehrest._selectedindex)).equals((Object)(0))) { 
_tablesuffix = BA.NumberToString(mostCurrent._fehrest._selectedindex+1);
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT f2 FROM t"+_tablesuffix)));
_cursor.setPosition(0);
mostCurrent._subjectlabel.setText(BA.ObjectToCharSequence(mostCurrent._fehrest._selecteditem));
 }else {
_tablesuffix = BA.NumberToString(mostCurrent._fehrest._selectedindex+1);
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), _database.ExecQuery("SELECT f2 FROM t"+_tablesuffix)));
_cursor.setPosition(mostCurrent._fehrest2._selectedindex);
mostCurrent._subjectlabel.setText(BA.ObjectToCharSequence(mostCurrent._fehrest2._selecteditem));
 };
// A page chosen in search replaces both the database text and the title, though the query above
// has still run.
if ((mostCurrent._search._selectedpage).equals("")) { 
_pagetext = _cursor.GetString("f2");
 }else {
_pagetext = mostCurrent._search._selectedpage;
mostCurrent._subjectlabel.setText(BA.ObjectToCharSequence(mostCurrent._search._clickeditem));
 };
// Closed right after the single read, since the text is kept in _pagetext.
_cursor.Close();
_pnl_container = new PanelWrapper();
_pnl_container.Initialize(mostCurrent.activityBA,"");
_pnl_container.LoadLayout("SubPage",mostCurrent.activityBA);
// The container is placed at the current _scrollheight, 0 after globals, across the full width and
// 100 dip high; the part loop then resizes it.
mostCurrent._scrollview1.getPanel().AddView((View)(_pnl_container.getObject()),(int) (0),_scrollheight,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (100)));
mostCurrent._scrollview1.setColor(Colors.Transparent);
mostCurrent._panel1.setColor(Colors.Transparent);
_pnl_container.setColor(Colors.Transparent);
mostCurrent._subjectlabel.setTextColor(Colors.White);
mostCurrent._subjectlabel.setGravity(Gravity.CENTER);
mostCurrent._subjectlabel.setTextSize((float) (16));
// the page text is split into parts by "!@"; a part may start with "<image file>#$"
mostCurrent._pageparts = Common.ArrayToList(Regex.Split("!@",_pagetext));
// Each part is cut at its first "#$": if _vvvv3 returns "cake.png#$Mix" the prefix is "cake.png"
// and the text "Mix". A part without "#$" gets the prefix "" and keeps its text as split, not the
// _vvvv3 result.
for (_loopindex = 0; _loopindex < mostCurrent._pageparts.getSize(); _loopindex++) {
String _part = mostCurrent._stringfunctions._vvvv3(BA.ObjectToString(mostCurrent._pageparts.Get(_loopindex)));
if (_part.contains("#$")) { 
mostCurrent._partprefixes.InsertAt(_loopindex,mostCurrent._stringfunctions._vvvv3(BA.ObjectToString(mostCurrent._pageparts.Get(_loopindex))).substring(0,_part.indexOf("#$")));
mostCurrent._parttexts.InsertAt(_loopindex,mostCurrent._stringfunctions._vvvv3(BA.ObjectToString(mostCurrent._pageparts.Get(_loopindex))).substring(_part.indexOf("#$")+2,_part.length()));
 }else {
mostCurrent._partprefixes.InsertAt(_loopindex,(Object)(""));
mostCurrent._parttexts.InsertAt(_loopindex,mostCurrent._pageparts.Get(_loopindex));
 };
 }
// Lays out parts in order; a part naming no image keeps the bitmap of the last part that did, or
// first.png.
for (_loopindex = 0; _loopindex < mostCurrent._parttexts.getSize(); _loopindex++) {
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
mostCurrent._picturebitmap.Initialize(File.getDirAssets(),BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex)));
 };
if (mostCurrent._picturebitmap.getWidth()<_screenwidth) { 
_imagex = (int) ((_screenwidth-mostCurrent._picturebitmap.getWidth())/(double)2);
 }else {
_imagex = (int) (5);
 };
// The scale fits the bitmap to the screen width, and the 0.8 factor shrinks that to 80 percent
// while keeping the aspect ratio.
float _scale = (float) (_screenwidth/(double)mostCurrent._picturebitmap.getWidth());
_imagewidth = (int) (mostCurrent._picturebitmap.getWidth()*_scale*0.8);
_imageheight = (int) (_scale*mostCurrent._picturebitmap.getHeight()*0.8);
// Bitmaps narrower than the screen are centred: screen 1080, bitmap 540x360 gives scale 2, size
// 864x576 and x (1080-864)/2 = 108. A bitmap 1200 wide gets size 864 by its scaled height and x 5.
if (mostCurrent._picturebitmap.getWidth()<_screenwidth) { 
_imagex = (int) ((_screenwidth-_imagewidth)/(double)2);
 }else {
_imagex = (int) (5);
 };
// A part is laid out only when its text or its image name is longer than one character after
// trimming by _stringfunctions.
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex))).length()>1 || mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
// Only indices 0 to 10 have a branch, so parts from index 11 on are not shown.
if (_loopindex==0) { 
// The first label starts at the container top, 20 dip narrower than the screen, with a screen-high
// height until _fitlabeltext sets the real one.
_pnl_container.AddView((View)(mostCurrent._label1.getObject()),(int) (0),(int) (0),_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
// The picture is placed at the container's current height, which for part 0 is still the 100 dip
// given when it was added to the scroll panel.
_pnl_container.AddView((View)(mostCurrent._labelforpic1.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic1.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label1,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
// The container height becomes this part's text height plus image height; _imageheight counts even
// when the part has no own picture.
_pnl_container.setHeight((int) (_textheight+_imageheight));
// Each part adds its text and image heights plus 100 dip to the scroll total.
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==1) { 
// From part 1 on, with H the container height, the picture goes at H and the text at H plus the
// image height, then H grows by both; after part 0 of 400 px text and 300 px image, part 1's
// picture starts at 700.
_pnl_container.AddView((View)(mostCurrent._label2.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic2.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic2.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label2,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==2) { 
// Same placement as part 1, using the third label pair.
_pnl_container.AddView((View)(mostCurrent._label3.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic3.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic3.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label3,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==3) { 
// Same placement as part 1, using the fourth label pair.
_pnl_container.AddView((View)(mostCurrent._label4.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic4.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic4.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label4,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==4) { 
// Same placement as part 1, using the fifth label pair.
_pnl_container.AddView((View)(mostCurrent._label5.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic5.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic5.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label5,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==5) { 
// Same placement as part 1, using the sixth label pair.
_pnl_container.AddView((View)(mostCurrent._label6.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic6.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic6.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label6,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==6) { 
// Same placement as part 1, using the seventh label pair.
_pnl_container.AddView((View)(mostCurrent._label7.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic7.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic7.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label7,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==7) { 
// Same placement as part 1, using the eighth label pair.
_pnl_container.AddView((View)(mostCurrent._label8.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic8.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic8.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label8,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==8) { 
// Same placement as part 1, using the ninth label pair.
_pnl_container.AddView((View)(mostCurrent._label9.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic9.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic9.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label9,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==9) { 
// Same placement as part 1, using the tenth label pair.
_pnl_container.AddView((View)(mostCurrent._label10.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic10.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic10.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label10,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 }else if(_loopindex==10) { 
// Same placement as part 1, using the last label pair.
_pnl_container.AddView((View)(mostCurrent._label11.getObject()),(int) (0),_pnl_container.getHeight()+_imageheight,_screenwidth-Common.DipToCurrent((int) (20)),_screenheight-Common.DipToCurrent((int) (20)));
if (mostCurrent._stringfunctions._vvvvvvv4(BA.ObjectToString(mostCurrent._partprefixes.Get(_loopindex))).length()>1) {
_pnl_container.AddView((View)(mostCurrent._labelforpic11.getObject()),_imagex,_pnl_container.getHeight(),_imagewidth,_imageheight);
 };
mostCurrent._labelforpic11.SetBackgroundImageNew(mostCurrent._picturebitmap.getObject());
_textheight = _fitlabeltext(BA.ObjectToString(mostCurrent._parttexts.Get(_loopindex)),mostCurrent._label11,mostCurrent._setting._fonttypeface,mostCurrent._setting._fontsize);
_pnl_container.setHeight((int) (_textheight+_imageheight+_pnl_container.getHeight()));
_scrollheight = (int) (_scrollheight+_textheight+_imageheight+Common.DipToCurrent((int) (100)));
 };
 };
 }
// The scroll panel takes the summed height so the last part can be scrolled into view.
mostCurrent._scrollview1.getPanel().setHeight(_scrollheight);
// The banner fills the bottom tenth of the screen, from 90%y with 10%y height, and its events go
// to the subs starting with "ad_".
mostCurrent._adbanner.Initialize(mostCurrent.activityBA,"Ad",mostCurrent._main._adunitid);
mostCurrent._activity.AddView((View)(mostCurrent._adbanner.getObject()),Common.DipToCurrent((int) (0)),Common.PerYToCurrent((float) (90),mostCurrent.activityBA),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.PerYToCurrent((float) (10),mostCurrent.activityBA));
mostCurrent._adbanner.LoadAd();
// The interstitial only loads here; _iad_receivead decides on load whether it is shown.
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"iad",mostCurrent._main._adunitid);
mostCurrent._interstitialad.LoadAd();
// The toast appears only when the main module's delay count is exactly 15.
if (mostCurrent._main._adsdelaycount==15L) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("امیدواریم با یک بار کلیک کردن روی تبلیغ ما را یاری فرمایید"),true);
 };
// Adivery is set up with the app id text given and with its logging switched on.
mostCurrent._adivery.Initialize(mostCurrent.activityBA,"YOUR_ADIVERY_APP_ID");
mostCurrent._adivery.SetLoggingEnabled(mostCurrent.activityBA,true);
return "";
}
/**
 * Adds the current page to the favorites file as index, sub index and title unless that triple is
 * already stored; the title follows the same single-page rule as activity_create.
 */
public static String  _btn_favorite_click() throws Exception{
List _newfavorites = null;
String _index = "";
String _subindex = "";
String _title = "";
List _favorites = null;
boolean _found = false;
_newfavorites = new List();
_newfavorites.Initialize();
// Both indices are stored as text, matching what File.ReadList returns, so the equals checks below
// compare strings with strings.
_index = BA.NumberToString(mostCurrent._fehrest._selectedindex);
_subindex = BA.NumberToString(mostCurrent._fehrest2._selectedindex);
if ((mostCurrent._main._itemlist.Get(mostCurrent._fehrest._selectedindex)).equals((Object)(0))) { 
_title = mostCurrent._fehrest._selecteditem;
 }else {
_title = mostCurrent._fehrest2._selecteditem;
 };
// favorites are stored as triples: index, sub index, title
if (File.Exists(File.getDirInternal(),"myfavor14.txt")) { 
_favorites = File.ReadList(File.getDirInternal(),"myfavor14.txt");
// Each position from 2 is checked together with the two entries before it; with a stored list 0,
// 3, Cake and the same selection, position 2 matches and nothing is written.
for (_loopindex = 2; _loopindex < _favorites.getSize(); _loopindex++) {
if (_favorites.Get(_loopindex).equals(_title) && _favorites.Get(_loopindex-1).equals(_subindex) && _favorites.Get(_loopindex-2).equals(_index)) { 
_found = true;
break;
 };
 }
// A new triple is appended and the whole list is written back to the file.
if (!_found) { 
_favorites.Add(_index);
_favorites.Add(_subindex);
_favorites.Add(_title);
File.WriteList(File.getDirInternal(),"myfavor14.txt",_favorites);
 };
 }else {
// Without a file, a new list holding just this triple is written.
_newfavorites.Add(_index);
_newfavorites.Add(_subindex);
_newfavorites.Add(_title);
File.WriteList(File.getDirInternal(),"myfavor14.txt",_newfavorites);
 };
// The toast is shown whether the page was added or was already stored.
Common.ToastMessageShow(BA.ObjectToCharSequence("به لیست علاقمندی ها اضافه شد"),false);
return "";
}
public static String  _btn_setting_click() throws Exception{
Common.StartActivity(processBA,(Object)("setting"));
// The page is finished after starting the setting activity, so returning from settings does not
// come back to this instance.
mostCurrent._activity.Finish();
return "";
}
public static String  _copy_click() throws Exception{
BClipboard _clipboard = null;
_clipboard = new BClipboard();
_clipboard.clrText(mostCurrent.activityBA);
// The clipboard receives _pagetext as stored, including the "!@" and "#$" markers and image names.
_clipboard.setText(mostCurrent.activityBA,_pagetext);
Common.ToastMessageShow(BA.ObjectToCharSequence("متن در کلیپ بورد کپی شد"),false);
return "";
}
/**
 * Shares the page text through an ACTION_SEND text/plain intent wrapped in a chooser; the text
 * goes through a temporary label first.
 */
public static String  _share_click() throws Exception{
LabelWrapper _title_txt = null;
IntentWrapper _intent = null;
_title_txt = new LabelWrapper();
_title_txt.Initialize(mostCurrent.activityBA,"");
_title_txt.setText(BA.ObjectToCharSequence(_pagetext));
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.SEND","");
_intent.SetType("text/plain");
_intent.PutExtra("android.intent.extra.TEXT",(Object)(_title_txt.getText()));
_intent.WrapAsIntentChooser("متن خود را به اشتراک بگذارید....");
Common.StartActivity(processBA,(Object)(_intent.getObject()));
return "";
}

    /**
     * Raises activity_resume from the handler after onResume; the weak reference keeps a queued
     * message from holding a finished activity.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            pages current = mostCurrent;
            // Runs only if the posting instance is still current when the message is handled.
            if (current == null || current != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (pages) Resume **");
            if (current != mostCurrent)
                return;
            processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
        }
    }

/**
 * Raises activity_keypress either at once or later from the handler, with kc set before it is
 * posted.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean result =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result means the sub handled the key; false on the back key closes
			// the activity, and false on any other key lets the system handle it.
			if (result == null || result == true) {
                return true;
            }
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender and the sub name is the lowercased
            // event name plus "_click".
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Waits for the first layout pass: while the layout width is still 0 it re-posts itself every
     * 5 ms, then fixes the layout params to the measured size and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            // A poll left in the queue after creation finished stops here.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            // Fixing the params to the measured size keeps later layouts from changing the size
            // the views were built for.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

/**
 * Calls the static initializeProcessGlobals of the package's main class by reflection; any failure
 * is rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
      
    }
        @Override
        public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // An empty permissions array raises no event.
        for (int i = 0;i < permissions.length;i++) {
            // Raises one event per permission, true when it was granted. Both arrays are read at
            // the same index.
            Object[] args = new Object[] {permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", 
                true, args);
        }
            
    }
}
