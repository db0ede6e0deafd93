/*
 * Sets up the process's shared state and the file provider before any activity runs. On first
 * creation, onCreate builds the process-wide BA, reflectively runs main's
 * initializeProcessGlobals, loads this class's subs, and then raises service_create, which reaches
 * _service_create. _process_globals must already have assigned _fileprovider28, because
 * _service_create only initializes the object it finds there. Later starts only log through the
 * starter helper, and onDestroy unhooks the instance but keeps processBA for reuse.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import android.app.Service;

import anywheresoftware.b4a.BA;

/**
 * The service that runs before anything else in the process. It creates the file provider, whose
 * shared folder holds the copies that are converted, opened and shared.
 */
public class starter extends Service {
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	static starter mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

public anywheresoftware.b4a.keywords.Common __c = null;
public static zalrolin.convert.otftottf.otf.to.ttf.font.converter.fileprovider _fileprovider28 = null;
public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Guarded so the process-wide setup runs once; a service recreated in the same process
        // reuses the existing BA and its loaded subs.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.starter");
            try {
                // A failure of the reflective call is rethrown unchecked, so creation stops here
                // instead of going on without process globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true);
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                BA.LogInfo("** Service (starter) Start **");
                processBA.raiseEvent(null, "service_start");
            }});
		// Not sticky: after the system kills the process, the service is not restarted until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
_fileprovider28 = new zalrolin.convert.otftottf.otf.to.ttf.font.converter.fileprovider();
return "";
}
public static String  _service_create() throws Exception{
// Throws NullPointerException if _process_globals has not yet created the provider.
_fileprovider28._initialize(processBA);
return "";
}
public static String  _service_start() throws Exception{
return "";
}
}
