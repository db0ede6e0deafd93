/*
 * Uploads local font files as multipart POST requests and reports their progress to a caller
 * through named callback subs, running as an Android service. _startreadingonline builds one
 * CountingHttpJob per URL and stores it in the shared _jobsreading map, keyed by that URL. If the
 * timer is off, it also calls _listeningreading, which starts foreground mode, the one-second
 * timer and a partial wake lock. Each timer tick sends the byte count of every started job to
 * Target's EventName_Progress sub. _jobdone removes the job, undoes the foreground state once the
 * map is empty, and queues EventName_Complete; _service_create must run first, because it
 * initializes the map and timer that _process_globals only allocates.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import android.app.Service;
import android.content.BroadcastReceiver;

import anywheresoftware.b4a.BA;

public class kxyvbrrhg787 extends Service {
	/**
	 * Turns a broadcast into a start of the service, passing the received intent along under the
	 * "b4a_internal_intent" extra; a null intent gives a plain start with no extra.
	 */
	public static class ServiceStartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
		    BA.LogInfo("** Receiver (kxyvbrrhg787) OnReceive **");
		    android.content.Intent in = new android.content.Intent(context, kxyvbrrhg787.class);
		    if (intent != null)
		        in.putExtra("b4a_internal_intent", intent);
		    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, false, BA.class);
		}

	}
	/**
	 * Set in onCreate and cleared in onDestroy. _listeningreading and _endtimerlistening
	 * dereference it, so they only work while a service instance exists.
	 */
	static kxyvbrrhg787 mostCurrent;
	/**
	 * Created once per process in onCreate and kept across later creates of the service; used for
	 * raising events and for the delayed sub calls made to callers.
	 */
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Looks the job up by the same URL key that _startreadingonline used; an unknown URL does nothing.
 * The method always returns an empty string.
 */
public static String  _cancelreading(String _joburl) throws Exception{
CountingHttpJob _job = null;
zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._readingjobdata _jd = null;
if (_jobsreading.ContainsKey((Object)(_joburl))) { 
_job = (CountingHttpJob)(_jobsreading.Get((Object)(_joburl)));
_jd = (_readingjobdata)(_job._tag);
// A running transfer is stopped by closing its stream; a job that has not started yet gets its url cleared
if (_job._cin.IsInitialized()) { 
_job._cin.Close();
 }else {
_jd.Data.urlread /*String*/  = "";
 };
 };
return "";
}
/**
 * Reverses _listeningreading: it drops the foreground notification with the same id 1, stops the
 * ticks and releases the wake lock. _jobdone calls it once the last job has left the map.
 */
public static String  _endtimerlistening() throws Exception{
mostCurrent._service.StopForeground((int) (1));
_timerreading1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_pwake.ReleasePartialLock();
return "";
}
/**
 * The job is removed before the size check, so finishing the last job also stops the timer and
 * wake lock. Both branches queue EventName_Complete with the job itself, so the caller reads
 * success from the job.
 */
public static String  _jobdone(CountingHttpJob _job) throws Exception{
zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._readingjobdata _jd = null;
_jobsreading.Remove((Object)(_job._jobname));
_jd = (_readingjobdata)(_job._tag);
if (_jobsreading.getSize()==0) { 
_endtimerlistening();
 };
if (_job._success) { 
// On success, one last Progress with the final count and Total is queued ahead of Complete, so the
// caller sees the finished byte count before the completion event.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_jd.Data.Target,_jd.Data.EventName+"_Progress",(Object)(_job._cin.getCount()),(Object)(_jd.Total));
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jd.Data.Target,_jd.Data.EventName+"_Complete",(Object)(_job));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jd.Data.Target,_jd.Data.EventName+"_Complete",(Object)(_job));
 };
return "";
}
/**
 * Builds a silent foreground notification whose target is the given object. Notification id 1
 * matches StopForeground(1) in _endtimerlistening. The wake lock keeps the CPU running so the
 * timer ticks continue while the screen is off.
 */
public static String  _listeningreading(Object _target) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.setIcon("icon");
_n.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_n.setSound(anywheresoftware.b4a.keywords.Common.False);
_n.setLight(anywheresoftware.b4a.keywords.Common.False);
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Reading file..."),BA.ObjectToCharSequence(""),_target);
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_n.getObject()));
_timerreading1.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_pwake.PartialLock(processBA);
return "";
}
public static Class<?> getObject() {
		return kxyvbrrhg787.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // processBA is null only on the first create in the process. Later creates reuse it and
        // skip the reflective initializeProcessGlobals call on the main class.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Any failure in the reflective call is rethrown unchecked, which aborts the
                // service's creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
		// When the starter is not ready, service_create is not raised here; the deferred runnable
		// in onStartCommand raises it later, before the first start.
		if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
				
		}
		else {
		    processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (kxyvbrrhg787) Create ***");
            processBA.raiseEvent(null, "service_create");
		}
        processBA.runHook("oncreate", this, null);
		
 
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// Routes the legacy start callback through onStartCommand with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper accepts the runnable, handleStart runs through it. Otherwise the work
    	// waits for layout, and the create event that onCreate skipped is raised before
    	// handleStart.
    	if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }}))
		    ;
		else {
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (kxyvbrrhg787) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not restart the service after killing it, and jobs still
		// in the map are not resumed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (kxyvbrrhg787) Start **");
        // Looks up service_start among the reflected subs. An IntentWrapper is built and passed
        // only when that sub declares parameters, as _service_start here does.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
         BA.LogInfo("** Service (kxyvbrrhg787) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // After this point mostCurrent is null, so the static helpers that use it fail until the
        // service is created again, while processBA lives on for the process.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.main _main = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.mainmodule _mainmodule = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.utils _utils = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice _savingservice = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.datamodule _datamodule = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.starter _starter = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.httputils2service _httputils2service = null;
public static anywheresoftware.b4a.objects.collections.Map _jobsreading = null;
public static anywheresoftware.b4a.objects.Timer _timerreading1 = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pwake = null;
/**
 * Only allocates the map, timer and wake-state objects; the map and timer still need Initialize in
 * _service_create before use.
 */
public static String  _process_globals() throws Exception{
_jobsreading = new anywheresoftware.b4a.objects.collections.Map();
_timerreading1 = new anywheresoftware.b4a.objects.Timer();
_pwake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
/**
 * Returns _length random lowercase letters. Rnd's upper bound 123 is exclusive, so codes fall in
 * 97..122. For example, _length 3 loops with i = 1, 2, 3 and gives three letters; 0 or a negative
 * length skips the loop and returns an empty string.
 */
public static String  _random_chu(int _length) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _ra = null;
int _i = 0;
_ra = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_ra.Initialize();
{
final int step6 = 1;
final int limit6 = _length;
_i = (int) (1) ;
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = ((int)(0 + _i + step6))  ) {
// one random lowercase letter a..z
_ra.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd((int) (97),(int) (123)))));
 }
};
return _ra.ToString();
}
/**
 * Per-job state stored in the job's _tag. Data points to the caller's request, and Total holds the
 * file size read when the upload starts, which is the denominator sent with every Progress call.
 */
public static class _readingjobdata{
public boolean IsInitialized;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._reading_data Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._reading_data();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Describes one upload request. urlread is both the POST endpoint and the map key. directory and
 * filenameval locate the file. Target and EventName select the callback subs named
 * EventName_Progress and EventName_Complete.
 */
public static class _reading_data{
public boolean IsInitialized;
public String urlread;
public String directory;
public String filenameval;
public Object Target;
public String EventName;
public String task;
public String bear;
public void Initialize() {
IsInitialized = true;
urlread = "";
directory = "";
filenameval = "";
Target = new Object();
EventName = "";
task = "";
bear = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
public static String  _service_create() throws Exception{
_jobsreading.Initialize();
// The event name ties the timer to _timerreading1_tick, which fires every 1000 ms.
_timerreading1.Initialize(processBA,"timerreading1",(long) (1000));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * A URL that already has a pending job is ignored, so repeat calls cannot start a duplicate
 * upload.
 */
public static String  _startreadingonline(zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._reading_data _tu) throws Exception{
CountingHttpJob _job = null;
zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._readingjobdata _jd = null;
httpjob._multipartfiledata _ird_obj = null;
if (_jobsreading.ContainsKey((Object)(_tu.urlread))==anywheresoftware.b4a.keywords.Common.False) { 
_job = new CountingHttpJob();
_job._initialize(processBA,_tu.urlread,getObject());
_jd = new _readingjobdata();
_jd.Initialize();
_jd.Total /*long*/  = anywheresoftware.b4a.keywords.Common.File.Size(_tu.directory,_tu.filenameval);
_jd.Data /*zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._reading_data*/  = _tu;
_job._tag /*Object*/  = (Object)(_jd);
// The job is stored before the post begins, so _cancelreading and the timer can find it at once.
_jobsreading.Put((Object)(_tu.urlread),(Object)(_job));
_ird_obj = new httpjob._multipartfiledata();
_ird_obj.Initialize();
// The file goes in the multipart part named "userfile", and the form fields request ttf output
// with autohinting.
_ird_obj.KeyName /*String*/  = "userfile";
_ird_obj.Dir /*String*/  = _tu.directory;
_ird_obj.FileName /*String*/  = _tu.filenameval;
_job._postmultipart(_tu.urlread,anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("userfile_url"),(Object)(""),(Object)("requiredfile_userfile"),(Object)("1"),(Object)("outFormat"),(Object)("ttf"),(Object)("submit"),(Object)("Start"),(Object)("autohintttf"),(Object)("1")}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {(Object)(_ird_obj)}));
// The timeout is in milliseconds: 10,000,000 ms is about 2.8 hours, which allows large or slow
// uploads.
_job._getrequest().setTimeout((int) (10000000));
// These headers match those a desktop browser sends when submitting the form from the site's own
// page.
_job._getrequest().SetHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
_job._getrequest().SetHeader("Accept-Encoding"," gzip, deflate, br");
_job._getrequest().SetHeader("Accept-Language","en,vi-VN;q=0.9,vi;q=0.8,fr-FR;q=0.7,fr;q=0.6,en-US;q=0.5");
_job._getrequest().SetHeader("Cache-Control","max-age=0");
_job._getrequest().SetHeader("Connection","keep-alive");
_job._getrequest().SetHeader("Cookie","_ga=<GA_CLIENT_ID>; _gid=<GA_SESSION_ID>; _gat_gtag_<GA_TRACKING_ID>=1");
_job._getrequest().SetHeader("Host","www.fontconverter.org");
_job._getrequest().SetHeader("Origin","https://www.fontconverter.org");
_job._getrequest().SetHeader("Sec-Fetch-Mode","navigate");
_job._getrequest().SetHeader("Sec-Fetch-Site","same-origin");
_job._getrequest().SetHeader("Sec-Fetch-User","?1");
_job._getrequest().SetHeader("Upgrade-Insecure-Requests","1");
_job._getrequest().SetHeader("Referer","https://www.fontconverter.org/");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
// Foreground mode starts only for the first job. Later jobs reuse the notification built with the
// first caller's Target.
if (_timerreading1.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
_listeningreading(_tu.Target);};
 };
return "";
}
public static String  _timerreading1_tick() throws Exception{
BA.IterableList _jobs = null;
int _cnt = 0;
int _i = 0;
CountingHttpJob _job = null;
zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787._readingjobdata _jd = null;
// The values are taken once at the start of the tick. Jobs whose counting stream has not opened
// yet are skipped, and progress is delivered by a direct CallSubNew3 call rather than queued as in
// _jobdone.
_jobs = _jobsreading.Values();
_cnt = _jobs.getSize();
// reports the transferred byte count of every running job
{
final int step5 = 1;
final int limit5 = (int) (_cnt-1);
_i = (int) (0) ;
for (;(step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5) ;_i = ((int)(0 + _i + step5))  ) {
_job = (CountingHttpJob)(_jobs.Get(_i));
_jd = (_readingjobdata)(_job._tag);
if (_job._cin.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_jd.Data.Target /*Object*/ ,_jd.Data.EventName /*String*/ +"_Progress",(Object)(_job._cin.getCount()),(Object)(_jd.Total));
 };
 }
};
return "";
}
}
