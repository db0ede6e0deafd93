/*
 * Runs the converter's single Android screen: it passes Android lifecycle, key, menu and
 * permission callbacks to static event subs that are raised by name through processBA. It then
 * drives the OTF-to-TTF flow. The user picks a font file, another module uploads it, the remote
 * result page is polled for a download link, and savingservice stores the converted file in a
 * folder on external storage, which is listed in a second tab. State is shared through static
 * fields, such as the selected file, the ad flags and the remote config, and through the view
 * fields of mostCurrent, which is null while the screen is paused. Startup order is fixed:
 * onCreate waits for the first layout, afterFirstLayout runs process globals, then globals, then
 * activity_create, which shows a loading screen, waits for the remote config check and then builds
 * the main layout.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4a.samples.customlistview.customlistview;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.DialogPropertiesWrapper;
import de.donmanfred.FilePickerDialogWrapper;
import de.donmanfred.NumberProgressBarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tastytoastwrapper.tastytoastWrapper;

public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance currently in front. It is set in onCreate and onResume and cleared in onPause,
	 * and every static sub below reaches its views through it, so those subs only work while an
	 * instance is current.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a measured layout, and reset to false by each onCreate, so every
	 * new instance waits for its own first layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process is raised. Later instances in the same
	 * process receive false.
	 */
	static boolean isFirst = true;
    /**
     * Ensures that initializeProcessGlobals runs the module process globals at most once per
     * process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
	ActivityWrapper _activity;
	ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it,
     * so only one live instance remains.
     */
    public static WeakReference<Activity> previousOne;
	

    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.main");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // The activity stays marked as paused until afterFirstLayout clears the flag after raising
        // activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle is a final false, so the title bar is always removed. Android requires
		// requestFeature before setContentView, which is why this comes first.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        // Clears the weak activity-level reference so the previous instance's BA is not reached
        // before afterFirstLayout stores a new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
        // Reset so that this instance's WaitForLayout does the first-layout work again, even when
        // a previous instance already did it.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait begins here with a 5 ms delay.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout reports a non-zero width. It then pins the
	 * layout params to the measured size and calls afterFirstLayout exactly once. It stops quietly
	 * if that already happened or if no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the first measured height and width into the layout params so the layout
			// keeps that size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA around the layout, publishes it through a weak reference, and
	 * raises the create and resume events in order. It returns early if a newer instance became
	 * current while the layout wait was pending.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.main");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts generated view ids at zero for this instance's views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only for the first creation, and CREATE carries the BA
        // objects, the density and the instance.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "zalrolin.convert.otftottf.otf.to.ttf.font.converter.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before the activity globals and activity_create, because
        // _globals and the subs it enables read static config such as the folder name and the size
        // limit.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after activity_create, so any later creation in this process reports false.
		isFirst = false;
		// activity_create can lead to a pause or to another instance becoming current. In that
		// case resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection so the menu is rebuilt with any items
        // added during create. A failure is only printed.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects menu items before the options menu is built. The list is created on the first add
	 * and read by onCreateOptionsMenu.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime locale. For example, an item named
			// "Save" raises "save_click".
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * The focus event is raised only when a matching sub exists, so nothing is dispatched
     * otherwise.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Keeps the lowercased event name and raises "<name>_click" from the UI, with the item title
	 * as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object that other modules receive as their event target, for example in
     * httpjob initialization and in the Target fields set below.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Caches whether activity_keypress exists. Null means it has not been checked yet, and the
     * lookup then happens on the first key press.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * runDirectly raises activity_keypress. A null or true result consumes the key. A false result
	 * on Back finishes the activity, and any other false result lets the system handle the key.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			// Here _activity_keypress returns true for Back, so the exit message is shown instead
			// of finishing.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it rather than the launching one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Cleared so a destroyed instance is never handed to the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the resuming instance weakly. If another instance became current before the posted
     * message runs, the resume event is skipped.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
	        BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results go to processBA first. The hook receives only the request and result codes, not
		// the data intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals event, which runs _globals and creates fresh view wrappers on the current
	 * instance.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * The permission and result arrays are parallel. Index i of grantResults answers
     * permissions[i].
     */
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            // Each permission raises its own activity_permissionresult event.
            if (grantResults[i] == android.content.pm.PackageManager.PERMISSION_GRANTED)
                o =  new Object[] {permissions[i], true};
            else
                o =  new Object[] {permissions[i], false};
            // Only the storage permission is acted on, in _activity_permissionresult.
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            }
        
    }
	/**
	 * True exactly while an instance is current, that is, between onResume and onPause.
	 */
	public static boolean isAnyActivityVisible() {
        boolean vis = false;
vis = vis | (main.mostCurrent != null);
		return vis;}

public static RuntimePermissions _permissions = null;
/**
 * Folder under the external storage root where converted files are written, listed, opened, shared
 * and deleted. Set in _process_globals.
 */
public static String _appfoldername = "";
public static String _appauthor = "";
public static String _banneradunitid = "";
public static String _interstitialadunitid = "";
public static String _remoteconfigurl = "";
public static boolean _adsenabled = false;
public static boolean _interstitialadenabled = false;
public static boolean _bannerisenabled = false;
/**
 * Used as the extension of the random name given to files copied from the content chooser.
 */
public static String _inputextension = "";
public static String _outputextension = "";
public static String _anyfilemimetype = "";
public static String _ttfmimetype = "";
/**
 * The selected folder and file name are set by either picker path and read when the user presses
 * Convert.
 */
public static String _selectedfiledir = "";
public static String _selectedfilename = "";
/**
 * Content chooser initialized with event prefix dgdvbfp29, so its result arrives in
 * _dgdvbfp29_result.
 */
public static Phone.ContentChooser _cc = null;
/**
 * Size limit in megabytes. Checks compare it in bytes as _maxfilesizemb*1024*1024, which is
 * 15,728,640 for 15.
 */
public static int _maxfilesizemb = 0;
public Common __c = null;
public AVLoadingIndicatorViewWrapper _convertingindicator = null;
public JavaObject _reflectionhelper = null;
public JavaObject _interstitialadobject = null;
public JavaObject _contextobject = null;
/**
 * Request record filled by _convertbutton_click and queued to the reading module.
 */
public kxyvbrrhg787._reading_data _readingdata = null;
public tastytoastWrapper _toast = null;
public LabelWrapper _titlelabel = null;
public ButtonWrapper _addbutton = null;
public ButtonWrapper _sharebutton = null;
public ButtonWrapper _ratebutton = null;
public ButtonWrapper _menubutton = null;
public RSPopupMenu _mainmenu = null;
public RSPopupMenu _addfilemenu = null;
/**
 * Its exit message is shown on Back by _activity_keypress. The text is given in
 * _initializemainlayout.
 */
public mkgpcjzaj8 _backpresshandler = null;
/**
 * Rows carry the file name as their value. The list's own tag holds the file chosen for the popup
 * menu.
 */
public customlistview _filelist = null;
public TabStripViewPager _tabs = null;
public AdViewWrapper _banner = null;
public AdViewWrapper.InterstitialAdWrapper _admobinterstitialad = null;
public LabelWrapper _applabel = null;
public FilePickerDialogWrapper _filepicker = null;
public LabelWrapper _fileinfolabel = null;
public ButtonWrapper _convertbutton = null;
public SpinnerWrapper _sortspinner = null;
public ImageViewWrapper _imagebtn = null;
public LabelWrapper _labelnamefile = null;
public LabelWrapper _labelsizefile = null;
public PanelWrapper _rowfile = null;
public LabelWrapper _statuslabel = null;
public NumberProgressBarWrapper _progressbar = null;
public PanelWrapper _progresspanel = null;
public PanelWrapper _contentpanel = null;
public SpinnerWrapper _typeconvert = null;
public mainmodule _mainmodule = null;
public kxyvbrrhg787 _dow = null;
public utils _utils = null;
public savingservice _save = null;
public datamodule _data = null;
public starter _starter = null;
public httputils2service _httputils2service = null;

/**
 * Starts the create sequence as a resumable sub so it can wait on the remote config check without
 * blocking.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
ResumableSub_Activity_Create rsub = new ResumableSub_Activity_Create(null,_firsttime);
rsub.resume(processBA, null);
}
/**
 * State 0 relaxes the thread policy, shows the loading screen and waits for the "complete" result
 * of _checkforupdates. State 1 stores that result and builds the main layout. The main layout is
 * therefore shown only after the config request finishes or times out.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}
main parent;
boolean _firsttime;
String _returnval = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = -1;
                _allow_networkonmainthread();
                _build_loadingscreen();
                Common.WaitFor("complete", processBA, this, _checkforupdates());
                this.state = 1;
                return;
            case 1:
                this.state = -1;
                // This is "Load_Finish" on the normal path, or the string form of true when an
                // update or app prompt opened another activity.
                _returnval = BA.ObjectToString(result[0]);
                _initializemainlayout();
                break;
            }
        }
    }
}
/**
 * These event names are the ones waited on by the WaitFor calls in the resumable subs. Their
 * bodies do nothing.
 */
public static void _complete(String _value) throws Exception{
}
public static void _jobdone(httpjob _job) throws Exception{
}
public static void _msgbox_result(int _result) throws Exception{
}
/**
 * Back shows the exit message and returns true. HandleKeyDelayed then consumes the key instead of
 * finishing. Other keys return false and reach the system.
 */
public static boolean _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK) { 
mostCurrent._backpresshandler._showexitmessage();
return true;
}
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Acts only on the storage write permission. A denial starts the explain-and-request sequence
 * again, so the prompt repeats until it is granted. A grant creates the app folder under the
 * external root.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
if (!_result) { 
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfoldername);
 }
}
return "";
}
/**
 * Checks the permission again on every resume, so returning from settings with the permission
 * granted creates the folder.
 */
public static String  _activity_resume() throws Exception{
if (!_permissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfoldername);
 }
return "";
}
/**
 * On API levels above 9, installs a permitAll StrictMode thread policy through reflection, so
 * network I/O on the main thread does not raise the StrictMode violation.
 */
public static String  _allow_networkonmainthread() throws Exception{
JavaObject _version = new JavaObject();
_version.InitializeStatic("android.os.Build.VERSION");
if (BA.ObjectToNumber(_version.GetField("SDK_INT")) > 9) {
JavaObject _policy = new JavaObject().InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[]) Common.Null).RunMethodJO("permitAll",(Object[]) Common.Null).RunMethodJO("build",(Object[]) Common.Null);
new JavaObject().InitializeStatic("android.os.StrictMode").RunMethod("setThreadPolicy",new Object[]{_policy.getObject()});
}
return "";
}
/**
 * A non-cancelable dialog whose button result goes to _xyhxsoj842_onclick, where only the positive
 * button opens the policy page.
 */
public static String  _showprivacypolicydialog() throws Exception{
AlertDialogBuilder _dialog = new AlertDialogBuilder();
_dialog.Initialize(mostCurrent.activityBA,"xyhxsoj842");
_dialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("OK")).setIcon2(utils._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61447)),(float) (30),Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("Privacy Policy")).setMessage(BA.ObjectToCharSequence("Do you want to read privacy policy?")).show();
return "";
}
/**
 * Builds one list row: a panel of the given width and 115 dip height loaded from the row layout.
 * The label and image fields of mostCurrent are used right after LoadLayout, so they refer to the
 * views of the row just loaded. The row is tagged with the map.
 */
public static PanelWrapper  _createfilerowpanel(Map _li,String _sz,int _width) throws Exception{
B4XViewWrapper.XUI _xui = null;
B4XViewWrapper _basepanel = null;
_xui = new B4XViewWrapper.XUI();
_basepanel = new B4XViewWrapper();
_basepanel = _xui.CreatePanel(processBA,"");
_basepanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,Common.DipToCurrent((int) (115)));
_basepanel.LoadLayout("zeacmvf152",mostCurrent.activityBA);
_basepanel.setTag((Object)(_li.getObject()));
utils._dat_rowlines(mostCurrent.activityBA,mostCurrent._labelnamefile,(int) (3));
utils._dat_rowlines(mostCurrent.activityBA,mostCurrent._labelsizefile,(int) (1));
// Example: id 2 and filename "a.ttf" give "2. a.ttf\nSize: " followed by the formatted size of
// that file in the app folder.
mostCurrent._labelnamefile.setText(BA.ObjectToCharSequence(BA.ObjectToString(_li.Get((Object)("id")))+". "+BA.ObjectToString(_li.Get((Object)("filename")))+"\nSize: "+utils._getvalformatsize(mostCurrent.activityBA,File.Size(File.getDirRootExternal()+"/"+_appfoldername,BA.ObjectToString(_li.Get((Object)("filename")))))));
mostCurrent._labelsizefile.setText(BA.ObjectToCharSequence(_sz));
// A failure to load or set the row image is only recorded as the last exception, and the row is
// still returned.
try {
mostCurrent._imagebtn.setBitmap(Common.LoadBitmapResize(File.getDirAssets(),"twwxtpr503.png",Common.DipToCurrent((int) (70)),Common.DipToCurrent((int) (70)),true).getObject());
mostCurrent._imagebtn.setGravity(Gravity.CENTER);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
 }
// Wraps the XUI panel's view group as a PanelWrapper so the list can add it.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_basepanel.getObject()));
}
/**
 * A non-cancelable dialog whose positive button is handled by _gfdrvea722_onclick.
 */
public static String  _showmoreappsdialog() throws Exception{
AlertDialogBuilder _dialog = new AlertDialogBuilder();
_dialog.Initialize(mostCurrent.activityBA,"gfdrvea722");
_dialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("")).setPositiveButton(BA.ObjectToCharSequence("View Apps")).setIcon2(utils._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61449)),(float) (30),Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("View More Apps")).setMessage(BA.ObjectToCharSequence("Programming is my passion, if you like the my apps, you can see more my apps on Google Play!")).show();
return "";
}
/**
 * Completion event of the upload started by _convertbutton_click, whose request record names
 * "dahpzj567" as the event prefix.
 */
public static void _dahpzj567_complete(CountingHttpJob _job) throws Exception{
ResumableSub_dahpzj567_Complete rsub = new ResumableSub_dahpzj567_Complete(null,_job);
rsub.resume(processBA, null);
}
/**
 * Checks the upload job. On failure it reports an error and sends feedback. On success it pulls a
 * result token out of the gzip response and then polls the result page once per second. Polling
 * stops when the page contains a download link, which is handed to _startsaving, or the error
 * text, which is reported and resets the UI.
 */
public static class ResumableSub_dahpzj567_Complete extends BA.ResumableSub {
public ResumableSub_dahpzj567_Complete(main parent,CountingHttpJob _job) {
this.parent = parent;
this._job = _job;
}
main parent;
CountingHttpJob _job;
byte[] _buffer = null;
CompressedStreams _compress = null;
byte[] _decompressed = null;
String _decompressedstring = "";
String _urlcheck = "";
boolean _daconvertxong = false;
httpjob _j = null;
String _linktaive = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                break;
            case 1:
                this.state = 26;
                if (_job._success) { 
                    this.state = 3;
                }else {
                    this.state = 25;
                }
                break;
            case 3:
                this.state = 4;
                // The body is read fully before the job is released, so the stream is no longer
                // needed afterwards.
                _buffer = Bit.InputStreamToBytes(_job._getinputstream().getObject());
                _job._release();
                _compress = new CompressedStreams();
                // The response is decompressed as gzip and decoded as UTF-8 before any text
                // search.
                _decompressed = _compress.DecompressBytes(_buffer,"gzip");
                _decompressedstring = Common.BytesToString(_decompressed,(int) (0),_decompressed.length,"UTF8");
                _urlcheck = _getstringbetween(_decompressedstring,"/FW/result.php?name=","makeRequest(url");
                break;
            case 4:
                this.state = 23;
                // An empty token means the upload produced no result. The user is told the file
                // cannot be converted, and the flow ends.
                if (_urlcheck.trim().equals("")) { 
                    this.state = 6;
                }else {
                    this.state = 8;
                }
                break;
            case 6:
                this.state = 23;
                Common.Msgbox(BA.ObjectToCharSequence("Sorry !! This file can not convert, may be it is corrupt!\nPlease select other file!!"),BA.ObjectToCharSequence("Error to convert OTF!!"),mostCurrent.activityBA);
                _resetconvertui();
                break;
            case 8:
                this.state = 9;
                // The token becomes the result page query, with the current time in milliseconds
                // appended. Each poll in the loop reuses this same URL.
                _urlcheck = "https://www.fontconverter.org/FW/result.php?name="+_urlcheck.replace("';","").trim()+"&tscachebusttamp="+BA.NumberToString(DateTime.getNow());
                // Becomes true once a link or an error page is seen. That ends the polling loop at
                // state 9.
                _daconvertxong = false;
                mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Converting OTF to TTF..."));
                // The numeric bar is swapped for a spinning indicator, placed 10 dip from the left
                // at the status label's top, 50 dip square.
                mostCurrent._progressbar.setVisible(false);
                mostCurrent._convertingindicator.Initialize(processBA,(int) (16));
                mostCurrent._convertingindicator.setIndicatorId((int) (16));
                mostCurrent._convertingindicator.setIndicatorColor(Colors.Red);
                mostCurrent._progresspanel.AddView((View)(mostCurrent._convertingindicator.getObject()),Common.DipToCurrent((int) (10)),mostCurrent._statuslabel.getTop(),Common.DipToCurrent((int) (50)),Common.DipToCurrent((int) (50)));
                mostCurrent._convertingindicator.setVisible(true);
                break;
            case 9:
                // polls the result page until a download link or an error shows up
                this.state = 22;
                // When the flag is already true, states 22, 23 and 26 finish the sub.
                if (!_daconvertxong) { 
                    this.state = 11;
                }
                break;
            case 11:
                this.state = 12;
                _j = new httpjob();
                _j._initialize(processBA,"",main.getObject());
                _j._download(_urlcheck);
                // State 27 takes the finished job from result[0] and goes on to 12.
                Common.WaitFor("jobdone", processBA, this, (Object)(_j));
                this.state = 27;
                return;
            case 12:
                this.state = 21;
                // A failed download goes straight to state 21 and is retried after the same
                // one-second sleep.
                if (_j._success) { 
                    this.state = 14;
                }
                break;
            case 14:
                this.state = 15;
                break;
            case 15:
                this.state = 20;
                // The download marker is checked before the error text. A page with neither goes
                // through states 20 and 21 and is polled again.
                if (_j._getstring().contains("/FW/getfile.php?file=")) { 
                    this.state = 17;
                }else if(_j._getstring().contains("An unexpected error happened")) { 
                    this.state = 19;
                }
                break;
            case 17:
                this.state = 20;
                _linktaive = "";
                // Takes the text after the last "<a href=\"" up to "\" class=\"button main". For
                // example, "/FW/getfile.php?file=x.ttf" becomes a full link on the same site.
                _linktaive = "https://www.fontconverter.org"+_getstringbetween(_j._getstring(),"<a href=\"","\" class=\"button main");
                _daconvertxong = true;
                _j._release();
                // This path jumps to state 22 and so skips the release and sleep of state 21.
                _startsaving(_linktaive);
                this.state = 22;
                break;
            case 19:
                this.state = 20;
                _daconvertxong = true;
                _j._release();
                Common.Msgbox(BA.ObjectToCharSequence("Sorry !! This file can not convert, may be it is corrupt!\nPlease select other file!!"),BA.ObjectToCharSequence("Error to convert OTF!!"),mostCurrent.activityBA);
                _resetconvertui();
                this.state = 22;
                break;
            case 20:
                this.state = 21;
                break;
            case 21:
                this.state = 9;
                // Each poll's job is released before sleeping. A new job is created on the next
                // pass through state 11.
                _j._release();
                Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
                this.state = 28;
                return;
            case 22:
                this.state = 23;
                break;
            case 23:
                this.state = 26;
                break;
            case 25:
                this.state = 26;
                // The upload job failed. An error toast is shown, the UI is reset, and a feedback
                // email is opened.
                _showconverterror();
                break;
            case 26:
                this.state = -1;
                break;
            case 27:
                this.state = 12;
                _j = (httpjob) result[0];
                break;
            case 28:
                this.state = 9;
                break;
            }
        }
    }
}
/**
 * Upload progress. The percent is floor(read/total*100), and the sizes are shown in whole KB.
 * Example: 51200 of 204800 bytes gives "Reading 25%-50KB / 200KB" and a bar at 25. Any exception
 * from these UI updates is only recorded.
 */
public static String  _dahpzj567_progress(long _read,long _total) throws Exception{
try {
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Reading "+BA.NumberToString(Common.Floor((double)_read/_total*100.0))+"%-"+BA.NumberToString(Common.Floor(_read/1024.0))+"KB / "+BA.NumberToString(Common.Floor(_total/1024.0))+"KB"));
mostCurrent._progressbar.setProgress((int) (Common.Floor((double)_read/_total*100.0)));
mostCurrent._progressbar.setProgressTextSize((float) (25));
mostCurrent._progressbar.setSuffix("%");
mostCurrent._progressbar.setVisible(true);
mostCurrent._progressbar.setProgressTextVisible(true);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
return "";
}
/**
 * Result of the content chooser that _eggzkr774_menuitemclick opens with prefix dgdvbfp29.
 */
public static void _dgdvbfp29_result(boolean _success,String _dir,String _filename) throws Exception{
ResumableSub_dgdvbfp29_Result rsub = new ResumableSub_dgdvbfp29_Result(null,_success,_dir,_filename);
rsub.resume(processBA, null);
}
/**
 * If a file was chosen, it is copied into the file provider's shared directory under a random
 * 8-character name with the input extension, while a progress dialog is shown. A failed copy ends
 * as "No file selected!". A copy within the size limit becomes the selected file, and a larger one
 * shows the too-large error. State 12 hides the progress dialog on every path.
 */
public static class ResumableSub_dgdvbfp29_Result extends BA.ResumableSub {
public ResumableSub_dgdvbfp29_Result(main parent,boolean _success,String _dir,String _filename) {
this.parent = parent;
this._success = _success;
this._dir = _dir;
this._filename = _filename;
}
main parent;
boolean _success;
String _dir;
String _filename;
String _rndfilename = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                break;
            case 1:
                this.state = 12;
                if (_success) { 
                    this.state = 3;
                }else {
                    this.state = 11;
                }
                break;
            case 3:
                this.state = 4;
                _rndfilename = "";
                _rndfilename = utils._genrndstring(mostCurrent.activityBA,(int) (8))+"."+_inputextension;
                Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
                Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,_dir,_filename,starter._fileprovider28._shareddirectory,_rndfilename));
                this.state = 13;
                return;
            case 4:
                this.state = 9;
                if (!_success) { 
                    this.state = 11;
                }else if (File.Size(starter._fileprovider28._shareddirectory,_rndfilename)<=_maxfilesizemb*1024*1024) { 
                    this.state = 6;
                }else {
                    this.state = 8;
                }
                break;
            case 6:
                this.state = 9;
                // The selection now points at the copy in the shared directory, not at the
                // chooser's source.
                _selectedfiledir = starter._fileprovider28._shareddirectory;
                _selectedfilename = _rndfilename;
                _showreadytoconvert();
                break;
            case 8:
                this.state = 9;
                _showfiletoolargeerror();
                break;
            case 9:
                this.state = 12;
                break;
            case 11:
                this.state = 12;
                Common.ToastMessageShow(BA.ObjectToCharSequence("No file selected!"),false);
                break;
            case 12:
                this.state = -1;
                Common.ProgressDialogHide();
                break;
            case 13:
                this.state = 4;
                // The copy result is stored here. A failed copy ends as "No file selected!"; otherwise
                // the size check that follows reads the copied file.
                _success = (Boolean) result[0];
                break;
            }
        }
    }
}
public static String  _showfiletoolargeerror() throws Exception{
// The 15 MB in this text is literal, so it does not follow changes to _maxfilesizemb.
mostCurrent._toast.showErrorToast("File Size is >15MB! Please use other file");
_resetconvertui();
return "";
}
/**
 * Shows an explanation box asynchronously and waits for its msgbox_result. Only OK leads to
 * CheckAndRequest, whose outcome comes back through activity_permissionresult.
 */
public static void _requeststoragepermission() throws Exception{
ResumableSub_RequestStoragePermission rsub = new ResumableSub_RequestStoragePermission(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RequestStoragePermission extends BA.ResumableSub {
public ResumableSub_RequestStoragePermission(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                Common.Msgbox2Async(BA.ObjectToCharSequence("Please allow app to save files on your phone to continue!"),BA.ObjectToCharSequence("Allow Permissions"),"OK","","",B4AApplication.getIcon(),processBA,false);
                Common.WaitFor("msgbox_result", processBA, this, null);
                this.state = 5;
                return;
            case 1:
                this.state = 4;
                if (_result==DialogResponse.POSITIVE) { 
                    this.state = 3;
                }
                break;
            case 3:
                this.state = 4;
                _permissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
                break;
            case 4:
                this.state = -1;
                break;
            case 5:
                this.state = 1;
                // The dialog response arrives as an Integer in result[0] and is compared with
                // DialogResponse.POSITIVE in state 1.
                _result = (Integer) result[0];
                break;
            }
        }
    }
}
/**
 * Position 0 opens the in-app picker limited to ".otf" files, starting at the external root, with
 * results going to _pmydcsh326_onselectedfilepaths. Position 1 opens the system chooser for any
 * MIME type, with results going to _dgdvbfp29_result.
 */
public static boolean _eggzkr774_menuitemclick(int _position) throws Exception{
if (_position==0) { 
DialogPropertiesWrapper _properties = new DialogPropertiesWrapper();
_properties.Initialize(processBA,"",File.getDirRootExternal(),(int) (0),(int) (0),new String[]{".otf"});
mostCurrent._filepicker.Initialize(mostCurrent.activityBA,"pmydcsh326");
mostCurrent._filepicker.setProperties(_properties.getObject());
mostCurrent._filepicker.show();
 }
if (_position==1) { 
_cc.Initialize("dgdvbfp29");
_cc.Show(processBA,_anyfilemimetype,"Choose File");
 }
return false;
}
/**
 * The clicked row's value is its file name. It is stored as the list's tag so the popup handler
 * and the delete confirmation can read it later. The popup is anchored to view index 3 of that
 * row's panel. Items 0, 1 and 2 are handled by _gmzqrfy52_menuitemclick.
 */
public static String  _filelist_itemclick(int _index,Object _value) throws Exception{
String _filename = BA.ObjectToString(_value);
mostCurrent._filelist._asview().setTag((Object)(_filename));
RSPopupMenu _filemenu = new RSPopupMenu();
PanelWrapper _panel = mostCurrent._filelist._getpanel(_index);
_filemenu.Initialize(mostCurrent.activityBA,"gmzqrfy52",_panel.GetView((int) (3)));
utils._createitemmenupopup(mostCurrent.activityBA,_filemenu,(int) (0),(int) (0),BA.ObjectToString(Common.Chr(61717))+"  Open",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,_filemenu,(int) (1),(int) (1),BA.ObjectToString(Common.Chr(61920))+"  Share",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,_filemenu,(int) (2),(int) (2),BA.ObjectToString(Common.Chr(61944))+"  Delete",Colors.Red);
_filemenu.Show();
return "";
}
/**
 * Only the positive button opens the more-apps page. The other buttons do nothing.
 */
public static String  _gfdrvea722_onclick(int _tag,int _result) throws Exception{
if (_result==DialogResponse.POSITIVE) { 
utils._moremyapps(mostCurrent.activityBA);
 }
return "";
}
/**
 * Runs for each new instance from afterFirstLayout, so every instance gets its own fresh wrapper
 * objects before any layout is loaded into them.
 */
public static String  _globals() throws Exception{
mostCurrent._convertingindicator = new AVLoadingIndicatorViewWrapper();
mostCurrent._reflectionhelper = new JavaObject();
mostCurrent._interstitialadobject = new JavaObject();
mostCurrent._contextobject = new JavaObject();
mostCurrent._readingdata = new kxyvbrrhg787._reading_data();
mostCurrent._toast = new tastytoastWrapper();
mostCurrent._titlelabel = new LabelWrapper();
mostCurrent._addbutton = new ButtonWrapper();
mostCurrent._sharebutton = new ButtonWrapper();
mostCurrent._ratebutton = new ButtonWrapper();
mostCurrent._menubutton = new ButtonWrapper();
mostCurrent._mainmenu = new RSPopupMenu();
mostCurrent._addfilemenu = new RSPopupMenu();
mostCurrent._backpresshandler = new mkgpcjzaj8();
mostCurrent._filelist = new customlistview();
mostCurrent._tabs = new TabStripViewPager();
mostCurrent._banner = new AdViewWrapper();
mostCurrent._admobinterstitialad = new AdViewWrapper.InterstitialAdWrapper();
mostCurrent._applabel = new LabelWrapper();
mostCurrent._filepicker = new FilePickerDialogWrapper();
mostCurrent._fileinfolabel = new LabelWrapper();
mostCurrent._convertbutton = new ButtonWrapper();
mostCurrent._sortspinner = new SpinnerWrapper();
mostCurrent._imagebtn = new ImageViewWrapper();
mostCurrent._labelnamefile = new LabelWrapper();
mostCurrent._labelsizefile = new LabelWrapper();
mostCurrent._rowfile = new PanelWrapper();
mostCurrent._statuslabel = new LabelWrapper();
mostCurrent._progressbar = new NumberProgressBarWrapper();
mostCurrent._progresspanel = new PanelWrapper();
mostCurrent._contentpanel = new PanelWrapper();
mostCurrent._typeconvert = new SpinnerWrapper();
return "";
}
/**
 * Reads the file name stored by _filelist_itemclick. Option 0 opens the file, option 1 shares it,
 * and option 2 asks for confirmation, which is answered in _qmzfxky219_onclick.
 */
public static boolean _gmzqrfy52_menuitemclick(int _option) throws Exception{
String _filename = BA.ObjectToString(mostCurrent._filelist._asview().getTag());
if (_option==0) { 
_openorsharefile(_filename,true);
 }
if (_option==1) { 
_openorsharefile(_filename,false);
 }
if (_option==2) { 
AlertDialogBuilder _dialog = new AlertDialogBuilder();
_dialog.Initialize(mostCurrent.activityBA,"qmzfxky219");
_dialog.setCancelable(true).setNegativeButton(BA.ObjectToCharSequence("No")).setPositiveButton(BA.ObjectToCharSequence("Yes")).setIcon2(utils._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61736)),(float) (30),Colors.Red).getObject()).setTitle(BA.ObjectToCharSequence("Delete")).setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
 }
return false;
}
/**
 * Shows an error toast, returns the screen to idle and opens a feedback email.
 */
public static String  _showconverterror() throws Exception{
mostCurrent._toast.showErrorToast("Has error when convert! Please email to me");
_resetconvertui();
utils._feedbackemail(mostCurrent.activityBA,"Error on app "+B4AApplication.getLabelName(),"I used your app but has error when converting, please fix it!");
return "";
}
/**
 * Hides the Convert and Add buttons, shows status and progress, and queues the filled request
 * record to the reading module's StartReadingOnline. Target is this class, so its progress and
 * completion events arrive here as dahpzj567_*.
 */
public static String  _convertbutton_click() throws Exception{
mostCurrent._convertbutton.setVisible(false);
mostCurrent._addbutton.setVisible(false);
mostCurrent._statuslabel.setVisible(true);
mostCurrent._progressbar.setVisible(true);
mostCurrent._readingdata.urlread = "https://www.fontconverter.org/";
mostCurrent._readingdata.EventName = "dahpzj567";
mostCurrent._readingdata.Target = getObject();
mostCurrent._readingdata.directory = _selectedfiledir;
mostCurrent._readingdata.filenameval = _selectedfilename;
Common.CallSubDelayed2(processBA,kxyvbrrhg787.getObject(),"StartReadingOnline",mostCurrent._readingdata);
return "";
}
/**
 * Positions follow the order built in _menubutton_click: 0 Home tab, 1 File list tab, 2 feedback
 * email, 3 share, 4 rate dialog, 5 more apps through _ratebutton_click, 6 privacy dialog.
 */
public static boolean _iidnee912_menuitemclick(int _position) throws Exception{
if (_position==0) { 
mostCurrent._tabs.ScrollTo((int) (0),true);
 }
if (_position==1) { 
mostCurrent._tabs.ScrollTo((int) (1),true);
 }
if (_position==2) { 
utils._feedbackemail(mostCurrent.activityBA,"Send suggest for app "+B4AApplication.getLabelName(),"Need make this some improvement:");
 }
if (_position==3) { 
_sharebutton_click();
 }
if (_position==4) { 
_showrateappdialog();
 }
if (_position==5) { 
_ratebutton_click();
 }
if (_position==6) { 
_showprivacypolicydialog();
 }
return false;
}
/**
 * The shared text ends with a store link built from this app's package name.
 */
public static String  _sharebutton_click() throws Exception{
utils._sharetextcontent(mostCurrent.activityBA,"This is very good app ! You can download it from Google Play via : https://play.google.com/store/apps/details?id="+B4AApplication.getPackageName());
return "";
}
// Text after the last occurrence of _start up to the following _end, trimmed; "" when not found
public static String  _getstringbetween(String _text,String _start,String _end) throws Exception{
String _result;
try {
// The search for _end starts where the last match of _start begins. Example: "k=1; k=2; end" with
// "k=" and ";" gives "2".
int _startindex = _text.lastIndexOf(_start);
int _endindex = _text.indexOf(_end,_startindex);
_result = _text.substring(_startindex+_start.length(),_endindex).trim();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_result = "";
 }
return _result;
}
/**
 * The popup is rebuilt on every click, anchored to the menu button. The item ids must keep
 * matching the positions handled in _iidnee912_menuitemclick.
 */
public static String  _menubutton_click() throws Exception{
mostCurrent._mainmenu.Initialize(mostCurrent.activityBA,"iidnee912",(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._menubutton.getObject())));
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (0),(int) (0),BA.ObjectToString(Common.Chr(61461))+"  Home",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (1),(int) (1),BA.ObjectToString(Common.Chr(61451))+"  File list",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (2),(int) (2),BA.ObjectToString(Common.Chr(61912))+"  Feedback",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (3),(int) (3),BA.ObjectToString(Common.Chr(61920))+"  Share app",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (4),(int) (4),BA.ObjectToString(Common.Chr(61444))+"  Rate app",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (5),(int) (5),BA.ObjectToString(Common.Chr(61449))+"  More apps",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._mainmenu,(int) (6),(int) (6),BA.ObjectToString(Common.Chr(61447))+"  Privacy policy",Colors.Black);
mostCurrent._mainmenu.Show();
return "";
}
/**
 * Anchored to the Add button. Ids 0 and 1 are handled by _eggzkr774_menuitemclick.
 */
public static String  _addbutton_click() throws Exception{
mostCurrent._addfilemenu.Initialize(mostCurrent.activityBA,"eggzkr774",(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._addbutton.getObject())));
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._addfilemenu,(int) (0),(int) (0),BA.ObjectToString(Common.Chr(61707))+"  File on this phone",Colors.Black);
utils._createitemmenupopup(mostCurrent.activityBA,mostCurrent._addfilemenu,(int) (1),(int) (1),BA.ObjectToString(Common.Chr(61634))+"  Dropbox,Driver,OneDrive,...",Colors.Black);
mostCurrent._addfilemenu.Show();
return "";
}
/**
 * The link is kept as the Convert button's tag, because _xvbffdw859_complete later derives the
 * output file name from it. The request is queued to savingservice's StartSaving with prefix
 * xvbffdw859 and this class as the target.
 */
public static String  _startsaving(String _link) throws Exception{
savingservice._savingdata _s1 = null;
mostCurrent._convertbutton.setTag((Object)(_link));
_s1 = new savingservice._savingdata();
_s1.url = _link;
_s1.EventName = "xvbffdw859";
_s1.Target = getObject();
Common.CallSubDelayed2(processBA,savingservice.getObject(),"StartSaving",_s1);
return "";
}
public static String  _sortspinner_itemclick(int _position,Object _value) throws Exception{
// Any change of sort order rebuilds the whole list.
_refreshfilelist();
return "";
}
/**
 * A non-cancelable dialog whose button result goes to _zlnqjkn424_onclick.
 */
public static String  _showrateappdialog() throws Exception{
AlertDialogBuilder _dialog = new AlertDialogBuilder();
_dialog.Initialize(mostCurrent.activityBA,"zlnqjkn424");
_dialog.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel")).setNegativeButton(BA.ObjectToCharSequence("1-4 Stars")).setPositiveButton(BA.ObjectToCharSequence("5 Stars")).setIcon2(utils._ansitobitmap(mostCurrent.activityBA,BA.ObjectToString(Common.Chr(61575)),(float) (30),Colors.RGB(9,119,210)).getObject()).setTitle(BA.ObjectToCharSequence("Rate app")).setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!")).show();
return "";
}
/**
 * Does nothing unless ads are enabled. With the interstitial flag set, a ready ad is shown and the
 * next one is loaded at once, while an unready one is only requested. Without that flag, "show" is
 * called through reflection with the context object. Errors are only recorded in both cases.
 */
public static String  _showinterstitialad() throws Exception{
if (_adsenabled) {
if (_interstitialadenabled) {
try {
if (mostCurrent._admobinterstitialad.getReady()) {
mostCurrent._admobinterstitialad.Show();
mostCurrent._admobinterstitialad.LoadAd();
 }else {
mostCurrent._admobinterstitialad.LoadAd();
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
 }else {
try {
mostCurrent._interstitialadobject.RunMethod("show",new Object[]{mostCurrent._contextobject.getObject()});
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
 }
}
return "";
}
public static String  _ratebutton_click() throws Exception{
// The rate button opens the more-apps dialog, not the rating dialog.
_showmoreappsdialog();
return "";
}
/**
 * Uses only the first selected path, split into folder and name, and applies the same inclusive
 * size limit as the chooser path. An empty selection changes nothing. The picker is dismissed in
 * every case.
 */
public static String  _pmydcsh326_onselectedfilepaths(String[] _selectedpaths) throws Exception{
if (0 <= _selectedpaths.length-1) {
_selectedfiledir = utils._getpathfilefolder(mostCurrent.activityBA,_selectedpaths[0]);
_selectedfilename = utils._getfilenamevalue(mostCurrent.activityBA,_selectedpaths[0]);
if (File.Size(_selectedfiledir,_selectedfilename)<=_maxfilesizemb*1024*1024) { 
_showreadytoconvert();
 }else {
_showfiletoolargeerror();
 }
}
mostCurrent._filepicker.dismiss();
return "";
}
/**
 * Runs this module's process globals first, then the other modules'. Any checked exception is
 * rethrown as a RuntimeException, which ends startup.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            mainmodule._process_globals();
            kxyvbrrhg787._process_globals();
            utils._process_globals();
            savingservice._process_globals();
            datamodule._process_globals();
            starter._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Default configuration. CheckForUpdates may replace the author, the ad flags and the ad unit ids
 * from the remote file.
 */
public static String  _process_globals() throws Exception{
_permissions = new RuntimePermissions();
_appfoldername = "OTF-To-TTF-Converter";
_appauthor = "Example Software Team";
_banneradunitid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
_interstitialadunitid = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
_remoteconfigurl = "https://onedrive.live.com/download?cid=YOUR_CID&resid=YOUR_RESID&authkey=YOUR_AUTHKEY";
_adsenabled = false;
_interstitialadenabled = false;
_bannerisenabled = false;
_inputextension = "OTF";
_outputextension = "TTF";
_anyfilemimetype = "*/*";
_ttfmimetype = "font/ttf";
_selectedfiledir = "";
_selectedfilename = "";
_cc = new Phone.ContentChooser();
_maxfilesizemb = 15;
return "";
}
/**
 * Starts the config check at once and returns its wrapper. The create sequence waits on it through
 * the "complete" event.
 */
public static Common.ResumableSubWrapper  _checkforupdates() throws Exception{
ResumableSub_CheckForUpdates rsub = new ResumableSub_CheckForUpdates(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_CheckForUpdates extends BA.ResumableSub {
public ResumableSub_CheckForUpdates(main parent) {
this.parent = parent;
}
main parent;
httpjob _loadremote = null;
stringfunctions _sf = null;
IntentWrapper _market = null;
String _uri = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
                Common.ReturnFromResumableSub(this,null);
                return;
            case 0:
                this.state = 1;
                _loadremote = new httpjob();
                _loadremote._initialize(processBA,"",main.getObject());
                _loadremote._download(_remoteconfigurl);
                _loadremote._getrequest().setTimeout((int) (10000));
                Common.WaitFor("jobdone", processBA, this, (Object)(_loadremote));
                this.state = 18;
                return;
            case 1:
                this.state = 17;
                if (_loadremote._success) { 
                    this.state = 3;
                }else {
                    this.state = 16;
                }
                break;
            case 3:
                this.state = 4;
                _sf = new stringfunctions();
                _sf._initialize(processBA);
                // The text is split on a bare line feed. A trailing carriage return would stay in
                // each line, and the "1" comparisons below would then be false.
                _appauthor = Regex.Split("\n",_loadremote._getstring())[(int) (0)];
                break;
            case 4:
                this.state = 7;
                if (Regex.Split("\n",_loadremote._getstring())[(int) (1)].equals("1")) { 
                    this.state = 6;
                }
                break;
            case 6:
                this.state = 7;
                // A blocking message box. The store intent starts only after the user dismisses
                // it, and the activity is then finished.
                Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n",_loadremote._getstring())[(int) (3)]),BA.ObjectToCharSequence("Update to newest version!"),mostCurrent.activityBA);
                _market = new IntentWrapper();
                _uri = "";
                _uri = Regex.Split("\n",_loadremote._getstring())[(int) (2)];
                _market.Initialize("android.intent.action.VIEW",_uri);
                Common.StartActivity(processBA,(Object)(_market.getObject()));
                mostCurrent._activity.Finish();
                _loadremote._release();
                Common.ReturnFromResumableSub(this,true);
                return;
            case 7:
                this.state = 14;
                if (Regex.Split("\n",_loadremote._getstring())[(int) (4)].equals("1")) { 
                    this.state = 9;
                }
                break;
            case 9:
                this.state = 10;
                break;
            case 10:
                {
                this.state = 13;
                int _answer = Common.Msgbox2(BA.ObjectToCharSequence(Regex.Split("\n",_loadremote._getstring())[(int) (5)]),BA.ObjectToCharSequence("New good app for you!"),"OK","Cancel","",(Bitmap)(Common.Null),mostCurrent.activityBA);
                if (_answer==DialogResponse.POSITIVE) { 
                    this.state = 12;
                }
                break;
                }
            case 12:
                this.state = 13;
                _market = new IntentWrapper();
                _uri = "";
                _uri = Regex.Split("\n",_loadremote._getstring())[(int) (6)];
                _market.Initialize("android.intent.action.VIEW",_uri);
                Common.StartActivity(processBA,(Object)(_market.getObject()));
                mostCurrent._activity.Finish();
                _loadremote._release();
                Common.ReturnFromResumableSub(this,true);
                return;
            case 13:
                this.state = 14;
                break;
            case 14:
                this.state = 17;
                _adsenabled = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[(int) (9)]);
                _interstitialadenabled = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[(int) (10)]);
                _bannerisenabled = BA.ObjectToBoolean(Regex.Split("\n",_loadremote._getstring())[(int) (11)]);
                _banneradunitid = _sf._vv3(Regex.Split("\n",_loadremote._getstring())[(int) (7)]);
                _interstitialadunitid = _sf._vv3(Regex.Split("\n",_loadremote._getstring())[(int) (8)]);
                // The interstitial is set up only here, so it exists only when the config download
                // succeeded.
                _initializeinterstitialad();
                break;
            case 16:
                this.state = 17;
                break;
            case 17:
                this.state = -1;
                _loadremote._release();
                Common.ReturnFromResumableSub(this,(Object)("Load_Finish"));
                return;
            case 18:
                this.state = 1;
                _loadremote = (httpjob) result[0];
                break;
            }
        }
    }
}
/**
 * Copies the converted file from the app folder into the shared directory under the same name. It
 * then starts either a VIEW intent with a file-provider URI or a SEND intent with the stream extra
 * and a read grant, both with the TTF MIME type. If no app handles the intent, the failure jumps
 * to the matching "no apps" message. Every path ends by trying an interstitial ad.
 */
public static void _openorsharefile(String _filenameopenorshare,boolean _openfile) throws Exception{
ResumableSub_OpenOrShareFile rsub = new ResumableSub_OpenOrShareFile(null,_filenameopenorshare,_openfile);
rsub.resume(processBA, null);
}
public static class ResumableSub_OpenOrShareFile extends BA.ResumableSub {
public ResumableSub_OpenOrShareFile(main parent,String _filenameopenorshare,boolean _openfile) {
this.parent = parent;
this._filenameopenorshare = _filenameopenorshare;
this._openfile = _openfile;
}
main parent;
String _filenameopenorshare;
boolean _openfile;
boolean _success = false;
IntentWrapper _in = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
                Common.WaitFor("complete", processBA, this, File.CopyAsync(processBA,File.getDirRootExternal()+"/"+_appfoldername,_filenameopenorshare,starter._fileprovider28._shareddirectory,_filenameopenorshare));
                this.state = 19;
                return;
            case 1:
                this.state = 18;
                if (_openfile) { 
                    this.state = 3;
                }else {
                    this.state = 11;
                }
                break;
            case 3:
                this.state = 4;
                _in.Initialize("android.intent.action.VIEW","");
                starter._fileprovider28._seturiasfiledata(_in,_filenameopenorshare);
                _in.SetType(_ttfmimetype);
                Common.ProgressDialogHide();
                break;
            case 4:
                this.state = 9;
                // catchState 8 makes an exception from StartActivity in state 6 resume at the VIEW
                // error message.
                this.catchState = 8;
                this.state = 6;
                break;
            case 6:
                this.state = 9;
                this.catchState = 8;
                Common.StartActivity(processBA,(Object)(_in.getObject()));
                Common.Sleep(mostCurrent.activityBA,this,(int) (0));
                this.state = 21;
                return;
            case 8:
                this.state = 9;
                this.catchState = 0;
                Common.Msgbox(BA.ObjectToCharSequence("Sorry no apps to open file!"),BA.ObjectToCharSequence("No app to open!"),mostCurrent.activityBA);
                break;
            case 9:
                this.state = 18;
                this.catchState = 0;
                break;
            case 11:
                this.state = 12;
                _in.Initialize("android.intent.action.SEND","");
                _in.PutExtra("android.intent.extra.STREAM",(Object)(starter._fileprovider28._geturifile(_filenameopenorshare)));
                _in.setFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
                _in.SetType(_ttfmimetype);
                Common.ProgressDialogHide();
                break;
            case 12:
                this.state = 17;
                // catchState 16 does the same for the SEND branch, leading to the share error
                // message.
                this.catchState = 16;
                this.state = 14;
                break;
            case 14:
                this.state = 17;
                this.catchState = 16;
                Common.StartActivity(processBA,(Object)(_in.getObject()));
                Common.Sleep(mostCurrent.activityBA,this,(int) (0));
                this.state = 22;
                return;
            case 16:
                this.state = 17;
                this.catchState = 0;
                Common.Msgbox(BA.ObjectToCharSequence("Sorry no apps to share file!"),BA.ObjectToCharSequence("No app to share!"),mostCurrent.activityBA);
                break;
            case 17:
                this.state = 18;
                this.catchState = 0;
                break;
            case 18:
                this.state = -1;
                _showinterstitialad();
                break;
            case 19:
                this.state = 1;
                // The copy result is stored, but both branches go on whatever it is.
                _success = (Boolean) result[0];
                // Sleep(0) gives control back to the message loop once before state 20 continues.
                Common.Sleep(mostCurrent.activityBA,this,(int) (0));
                this.state = 20;
                return;
            case 20:
                this.state = 1;
                Common.ProgressDialogHide();
                // The intent wrapper is created here, before states 3 and 11 initialize it.
                _in = new IntentWrapper();
                break;
            case 21:
                this.state = 9;
                break;
            case 22:
                this.state = 17;
                break;
            }
      } catch (Exception e) {
          // Exceptions outside a guarded region, where catchState is 0, go to the caller. Inside
          // one, control moves to the handler state and the exception is recorded.
          if (catchState == 0)
              throw e;
          state = catchState;
          processBA.setLastException(e);
      }
    }
}
}
/**
 * Clears the screen and paints it in the manifest's colorPrimary. It shows the app icon at 120
 * dip, centered 60 dip from the top, a two-line white label at 150 dip and an 80 dip loading
 * indicator at 250 dip. Example: on a 360 dip wide screen the icon's left edge is (360-120)/2 =
 * 120 dip.
 */
public static String  _build_loadingscreen() throws Exception{
ImageViewWrapper _iconfinal = null;
LabelWrapper _b = null;
AVLoadingIndicatorViewWrapper _loading = null;
// The toast is initialized here, before any later error or success toast can be shown.
mostCurrent._toast.Initialize(processBA);
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.setColor(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
_iconfinal = new ImageViewWrapper();
_iconfinal.Initialize(mostCurrent.activityBA,"");
_iconfinal.setGravity(Bit.Or(Gravity.FILL_HORIZONTAL,Gravity.FILL_VERTICAL));
_iconfinal.setBitmap(B4AApplication.getIcon().getObject());
_iconfinal.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (120)),Common.DipToCurrent((int) (120)));
mostCurrent._activity.AddView((View)(_iconfinal.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (120)))/2.0),Common.DipToCurrent((int) (60)),Common.DipToCurrent((int) (120)),Common.DipToCurrent((int) (120)));
_b = new LabelWrapper();
_b.Initialize(mostCurrent.activityBA,"");
_b.setTextColor(Colors.White);
_b.setTypeface(TypefaceWrapper.LoadFromAssets("visionregular.ttf"));
_b.setTextSize((float) (16));
_b.setSingleLine(false);
_b.setGravity(Gravity.CENTER);
_b.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.DipToCurrent((int) (120)),Common.DipToCurrent((int) (120)));
_b.setText(BA.ObjectToCharSequence("Loading....\nPlease connect to Internet!"));
mostCurrent._activity.AddView((View)(_b.getObject()),Common.DipToCurrent((int) (0)),Common.DipToCurrent((int) (150)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (120)));
_loading = new AVLoadingIndicatorViewWrapper();
_loading.Initialize(processBA,(int) (5));
_loading.setIndicatorId((int) (5));
mostCurrent._activity.AddView((View)(_loading.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (80)))/2.0),Common.DipToCurrent((int) (250)),Common.DipToCurrent((int) (80)),Common.DipToCurrent((int) (80)));
return "";
}
/**
 * Yes deletes the file named in the list's tag from the app folder. A delete error is only
 * recorded, and the list is rebuilt either way.
 */
public static String  _qmzfxky219_onclick(int _tag,int _result) throws Exception{
String _filename = "";
if (_result==DialogResponse.POSITIVE) { 
_filename = BA.ObjectToString(mostCurrent._filelist._asview().getTag());
try {
File.Delete(File.getDirRootExternal()+"/"+_appfoldername,_filename);
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
 }
_refreshfilelist();
 }
return "";
}
/**
 * The interstitial events use prefix rewiir679, set in _initializeinterstitialad. After the ad
 * closes, a new one is requested.
 */
public static String  _rewiir679_adclosed() throws Exception{
try {
mostCurrent._admobinterstitialad.LoadAd();
 } 
       catch (Exception e3) {
			processBA.setLastException(e3);
 }
return "";
}
/**
 * A failed load is retried at once by requesting another ad.
 */
public static String  _rewiir679_failedtoreceivead(String _errorcode) throws Exception{
mostCurrent._admobinterstitialad.LoadAd();
return "";
}
public static String  _rewiir679_ready(boolean _isready) throws Exception{
return "";
}
/**
 * A load is requested again each time an ad is received.
 */
public static String  _rewiir679_receivead() throws Exception{
mostCurrent._admobinterstitialad.LoadAd();
return "";
}
/**
 * Callback target of the ScanOK listener created in _scanmediafile. It returns null.
 */
public static Object  _scanok_event(String _methodname,Object[] _args) throws Exception{
return Common.Null;
}
/**
 * Rebuilds the list from the app folder. Spinner index 1 passes true as the reverse flag. Each
 * entry becomes a row with a 1-based id, its file name, and "time - date" from its date value, at
 * 110 dip scaled by utils._devicescalesub. Example: three files give ids 1, 2 and 3, with limit5
 * equal to 2.
 */
public static String  _refreshfilelist() throws Exception{
List _displaylistfiledatetime = null;
boolean _isreverse = false;
_filetextanddatetime _f1 = null;
Map _li = null;
mostCurrent._filelist._clear();
_isreverse = mostCurrent._sortspinner.getSelectedIndex()==1;
_displaylistfiledatetime = utils._displayfileviadateandname(mostCurrent.activityBA,File.getDirRootExternal()+"/"+_appfoldername,_isreverse);
final int limit5 = _displaylistfiledatetime.getSize()-1;
for (int _i = 0; _i <= limit5; _i++) {
_f1 = (_filetextanddatetime)(_displaylistfiledatetime.Get(_i));
_li = new Map();
_li.Initialize();
_li.Put((Object)("id"),(Object)(_i+1));
_li.Put((Object)("filename"),(Object)(_f1.FileNameStr));
// The file name passed as the row value is what _filelist_itemclick later receives.
mostCurrent._filelist._add(_createfilerowpanel(_li,DateTime.Time(_f1.DateValue)+" - "+DateTime.Date(_f1.DateValue),mostCurrent._filelist._asview().getWidth()),(int) (Common.DipToCurrent((int) (110))*utils._devicescalesub(mostCurrent.activityBA)),_f1.FileNameStr);
}
if (mostCurrent._filelist._getsize()>0) { 
// A non-empty list is scrolled back to its first row after each rebuild.
mostCurrent._filelist._jumptoitem((int) (0));}
_showinterstitialad();
return "";
}
public static String  _scanmediafile(String _filename) throws Exception{
String _filepath = "";
_filepath = File.Combine(File.getDirRootExternal()+"/"+_appfoldername,_filename);
if (Phone.getSdkVersion()<=18) { 
IntentWrapper _iw = new IntentWrapper();
_iw.Initialize("android.intent.action.MEDIA_SCANNER_SCAN_FILE","file://"+_filepath);
Phone.SendBroadcastIntent(_iw.getObject());
 }else {
JavaObject _context = new JavaObject();
_context.InitializeContext(processBA);
JavaObject _scanner = new JavaObject();
_scanner.InitializeStatic("android.media.MediaScannerConnection");
Object _scancompletedlistener = _scanner.CreateEventFromUI(processBA,"android.media.MediaScannerConnection.OnScanCompletedListener","ScanOK",Common.Null);
_scanner.RunMethod("scanFile",new Object[]{_context.getObject(),new String[]{_filepath},new String[]{BA.ObjectToString(Common.Null)},_scancompletedlistener});
 }
return "";
}
public static String  _sk_compress_valuechanged(int _value,boolean _userchanged) throws Exception{
return "";
}
/**
 * Replaces the loading screen with the main layout. It sets the context object, app label and
 * back-press message, loads two tab pages (Home and File List), and shows the banner. The sort
 * spinner and the convert-type spinner are filled with icon-plus-text entries and set to index 0.
 * Finally it resets the convert UI and checks the storage permission.
 */
public static String  _initializemainlayout() throws Exception{
mostCurrent._activity.RemoveAllViews();
mostCurrent._activity.setColor(Colors.White);
mostCurrent._activity.LoadLayout("xzpisho81",mostCurrent.activityBA);
mostCurrent._contextobject.InitializeContext(processBA);
mostCurrent._applabel.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
mostCurrent._backpresshandler._initialize(processBA,"Press Back button again to exit!!");
mostCurrent._titlelabel.setColor(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
mostCurrent._tabs.LoadLayout("rsvqfhi345",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61461))+" Home"));
mostCurrent._tabs.LoadLayout("xabmjtd12",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61642))+" File List"));
utils._config_tab(mostCurrent.activityBA,mostCurrent._tabs);
mostCurrent._addbutton.setTextColor(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary"));
_showbannerad();
// One builder is reused, and Initialize is called again before each entry is built.
CSBuilder _builder = new CSBuilder();
mostCurrent._sortspinner.Clear();
mostCurrent._sortspinner.AddAll(Common.ArrayToList(new Object[]{(Object)(_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61555))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  Date Time")).PopAll().getObject()),(Object)(_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61789))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  File Name")).PopAll().getObject())}));
mostCurrent._sortspinner.setSelectedIndex((int) (0));
mostCurrent._typeconvert.Clear();
mostCurrent._typeconvert.AddAll(Common.ArrayToList(new Object[]{(Object)(_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61697))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  EXTREME")).PopAll().getObject()),(Object)(_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61961))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  RECOMMENDED")).PopAll().getObject()),(Object)(_builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME()).Color(utils._getvaluecolorfrommanifest(mostCurrent.activityBA,"colorPrimary")).Append(BA.ObjectToCharSequence(Common.Chr(61701))).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  LOW")).PopAll().getObject())}));
mostCurrent._typeconvert.setSelectedIndex((int) (0));
_resetconvertui();
if (!_permissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
_requeststoragepermission();
 }else {
File.MakeDir(File.getDirRootExternal(),_appfoldername);
 }
return "";
}
/**
 * Called only from CheckForUpdates state 14. It uses the interstitial id from the remote config,
 * and its events arrive as rewiir679_*.
 */
public static String  _initializeinterstitialad() throws Exception{
mostCurrent._admobinterstitialad.Initialize(mostCurrent.activityBA,"rewiir679",_interstitialadunitid);
mostCurrent._admobinterstitialad.LoadAd();
return "";
}
/**
 * The banner is added only when both the interstitial and banner flags are true. It spans the full
 * width, is 50 dip tall and sits 1 dip below the title label.
 */
public static String  _showbannerad() throws Exception{
if (_interstitialadenabled) {
if (_bannerisenabled) {
mostCurrent._banner.Initialize2(mostCurrent.activityBA,"vqsrnn191",_banneradunitid,AdViewWrapper.SIZE_BANNER);
mostCurrent._activity.AddView((View)(mostCurrent._banner.getObject()),Common.DipToCurrent((int) (0)),mostCurrent._titlelabel.getTop()+mostCurrent._titlelabel.getHeight()+Common.DipToCurrent((int) (1)),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (50)));
mostCurrent._banner.LoadAd();
}
} else if (_adsenabled) {
}
return "";
}
/**
 * Returns the screen to idle. The indicator is removed only if initialized, since the first reset
 * happens before any conversion created it. File info is cleared, Convert and progress are hidden,
 * and Add is shown with the default status text.
 */
public static String  _resetconvertui() throws Exception{
if (mostCurrent._convertingindicator.IsInitialized()) { 
mostCurrent._convertingindicator.RemoveView();}
mostCurrent._fileinfolabel.setText(BA.ObjectToCharSequence(""));
mostCurrent._convertbutton.setVisible(false);
mostCurrent._addbutton.setVisible(true);
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Select by click (+) button to convert"));
mostCurrent._progressbar.setVisible(false);
return "";
}
/**
 * Shows the full path and formatted size of the selected file and reveals the Convert button.
 */
public static String  _showreadytoconvert() throws Exception{
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Ready to convert..."));
mostCurrent._convertbutton.setVisible(true);
mostCurrent._fileinfolabel.setText(BA.ObjectToCharSequence("File: "+_selectedfiledir+"/"+_selectedfilename+"\nSize: "+utils._getvalformatsize(mostCurrent.activityBA,File.Size(_selectedfiledir,_selectedfilename))));
return "";
}
/**
 * On success, the output name is the text after the first "%2F" in the link stored as the Convert
 * button's tag. Example: "...file=abc%2Ffont.ttf" gives "font.ttf". A name that would land outside
 * the app folder is rejected. Otherwise the file is written, overwriting any earlier one, then
 * scanned, and the screen switches to the File List tab and shows the rating dialog.
 */
public static String  _xvbffdw859_complete(httpjob _saveresult) throws Exception{
String _filename = "";
File.OutputStreamWrapper _out = null;
if (_saveresult._success) { 
// The link must contain "%2F". Without it the split has no index 1 and this line throws.
_filename = Regex.Split("%2F",BA.ObjectToString(mostCurrent._convertbutton.getTag()))[(int) (1)];
if (!_isinsidefolder(File.getDirRootExternal()+"/"+_appfoldername,_filename)) { 
_saveresult._release();
_showconverterror();
return "";
 }
_out = File.OpenOutput(File.getDirRootExternal()+"/"+_appfoldername,_filename,false);
File.Copy2(_saveresult._getinputstream().getObject(),_out.getObject());
_out.Close();
mostCurrent._toast.showSuccessToast("Successfull converting file !!");
_scanmediafile(_filename);
_saveresult._release();
_resetconvertui();
mostCurrent._tabs.ScrollTo((int) (1),true);
_showrateappdialog();
 }else {
_showconverterror();
 }
return "";
}
/**
 * Both paths are made canonical, which resolves "." and ".." and symbolic links. Example: dir
 * "/sd/App" with "../x.ttf" gives "/sd/x.ttf", so false; "a.ttf" gives "/sd/App/a.ttf", so true.
 * The added separator stops a sibling such as "/sd/AppOther" from matching.
 */
private static boolean _isinsidefolder(String _dir,String _filename) throws java.io.IOException{
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
java.io.File _target = new java.io.File(_base,_filename).getCanonicalFile();
return _target.getPath().startsWith(_base.getPath()+java.io.File.separator);
}
/**
 * Same formula as upload progress. Example: 1048576 of 2097152 bytes gives "Saving 50%-1024KB /
 * 2048KB" and a bar at 50.
 */
public static String  _xvbffdw859_progress(long _read,long _total) throws Exception{
mostCurrent._statuslabel.setText(BA.ObjectToCharSequence("Saving "+BA.NumberToString(Common.Floor((double)_read/_total*100.0))+"%-"+BA.NumberToString(Common.Floor(_read/1024.0))+"KB / "+BA.NumberToString(Common.Floor(_total/1024.0))+"KB"));
mostCurrent._progressbar.setProgress((int) (Common.Floor((double)_read/_total*100.0)));
mostCurrent._progressbar.setProgressTextSize((float) (25));
mostCurrent._progressbar.setSuffix("%");
mostCurrent._progressbar.setVisible(true);
mostCurrent._progressbar.setProgressTextVisible(true);
return "";
}
public static String  _xyhxsoj842_onclick(int _tag,int _result) throws Exception{
if (_result==DialogResponse.POSITIVE) { 
// Only the positive button opens the policy page in the browser.
Common.StartActivity(processBA,(Object)(Phone.PhoneIntents.OpenBrowser("https://privacy.example/policy")));
 }
return "";
}
public static String  _tabs_pageselected(int _position) throws Exception{
// Page 1 is the File List tab, so opening it always rebuilds the list.
if (_position==1) { 
_refreshfilelist();
 }
return "";
}
/**
 * "5 Stars" opens the rating page and "1-4 Stars" opens a feedback email. Every button, Cancel
 * included, ends with the thank-you toast.
 */
public static String  _zlnqjkn424_onclick(int _tag,int _result) throws Exception{
if (_result==DialogResponse.POSITIVE) { 
utils._ratethisapp(mostCurrent.activityBA);
 }
if (_result==DialogResponse.NEGATIVE) { 
utils._feedbackemail(mostCurrent.activityBA,"Send suggest for app "+B4AApplication.getLabelName(),"Need make this some improvement:");
 }
Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"),true);
return "";
}
/**
 * Record for one listed file. Entries of the list returned by utils._displayfileviadateandname are
 * cast to this type, and DateValue is formatted with DateTime.Time and DateTime.Date in
 * _refreshfilelist.
 */
public static class _filetextanddatetime {
public boolean IsInitialized;
public String FileNameStr;
public long DateValue;
public void Initialize() {
IsInitialized = true;
FileNameStr = "";
DateValue = 0L;
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
