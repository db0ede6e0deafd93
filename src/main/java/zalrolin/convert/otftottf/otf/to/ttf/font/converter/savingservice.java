/*
 * Runs file downloads for callers, one per url. startsaving builds an httpjob named by the url
 * with this service as its target, tags it with a _savingjobdata holding the caller's data, keeps
 * it in _jobssaving under the url and starts it. While any job is in the map, the one-second timer
 * reports each job's bytes counted so far, and a partial wake lock is held. jobdone removes the
 * job, stops the timer and releases the lock when the map is empty, and forwards the result.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import android.app.Service;

import anywheresoftware.b4a.BA;

/**
 * Background service that downloads files. It reports progress to each caller's
 * `<EventName>_Progress` sub every second and hands the finished job to `<EventName>_Complete`.
 */
public class savingservice extends Service {
	static savingservice mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _jobssaving = null;
public static anywheresoftware.b4a.objects.Timer _timersaving1 = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pwake = null;
public static Class<?> getObject() {
		return savingservice.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice");
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (savingservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                BA.LogInfo("** Service (savingservice) Start **");
                processBA.raiseEvent(null, "service_start");
            }});
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (savingservice) Destroy **");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * _savingdata is the caller's request: the url to fetch, plus the target module and event name
 * whose _Progress and _Complete subs are called.
 */
public static class _savingdata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static class _savingjobdata{
public boolean IsInitialized;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice._savingdata Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
/** The length of the answer being saved; progress is the count against it. */
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice._savingdata();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static String  _process_globals() throws Exception{
_jobssaving = new anywheresoftware.b4a.objects.collections.Map();
_timersaving1 = new anywheresoftware.b4a.objects.Timer();
_pwake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_jobssaving.Initialize();
// The interval is 1000 ms. The timer starts disabled, startsaving switches it on, and its events
// go to timersaving1_tick.
_timersaving1.Initialize(processBA,"timersaving1",(long) (1000));
return "";
}
public static String  _service_start() throws Exception{
return "";
}
/** A url already being saved is ignored until its job is done. */
public static String  _startsaving(zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice._savingdata _sd) throws Exception{
httpjob _job = null;
_savingjobdata _jd = null;
// For a duplicate url, the new request's target and event name are dropped, so only the first
// caller hears about that download.
if (_jobssaving.ContainsKey((Object)(_sd.url))==anywheresoftware.b4a.keywords.Common.False) { 
_job = new httpjob();
// The url doubles as the job name, which jobdone uses as the map key when removing it. The target
// is this service, so JobDone comes back here.
_job._initialize(processBA,_sd.url,getObject());
_jd = new _savingjobdata();
_jd.Initialize();
_jd.Data = _sd;
_job._tag = (Object)(_jd);
_jobssaving.Put((Object)(_sd.url),(Object)(_job));
_job._download(_sd.url);
// The timer and the lock are switched on together, and only when the timer is off, so one lock is
// held however many downloads run. For example, starting A and then B takes the lock once, and it
// is released when the second of them finishes.
if (_timersaving1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_timersaving1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_pwake.PartialLock(processBA);
 };
 };
return "";
}
public static String  _jobdone(httpjob _job) throws Exception{
_savingjobdata _jd = null;
_jobssaving.Remove((Object)(_job._jobname));
_jd = (_savingjobdata)(_job._tag);
// The timer and lock stop only when the map is empty, so they outlive every job except the last.
if (_jobssaving.getSize()==0) { 
_timersaving1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pwake.ReleasePartialLock();
 };
if (_job._success) { 
// On success, a last progress call with the final count is queued before _Complete, so the caller
// also gets the end count. A failed job gets only _Complete.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_jd.Data.Target,_jd.Data.EventName+"_Progress",(Object)(_jd.CountingStream.getCount()),(Object)(_jd.Total));
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jd.Data.Target,_jd.Data.EventName+"_Complete",(Object)(_job));
return "";
}
public static String  _timersaving1_tick() throws Exception{
// The values are read again on each tick, so jobs added or removed since the last tick are
// reported or dropped.
BA.IterableList _jobs = _jobssaving.Values();
for (int _i = 0; _i <= _jobs.getSize()-1; _i++) {
httpjob _job = (httpjob)(_jobs.Get(_i));
_savingjobdata _jd = (_savingjobdata)(_job._tag);
// Only a download whose answer has begun has a counting stream.
if (_jd.CountingStream.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_jd.Data.Target,_jd.Data.EventName+"_Progress",(Object)(_jd.CountingStream.getCount()),(Object)(_jd.Total));
 };
}
return "";
}
}
