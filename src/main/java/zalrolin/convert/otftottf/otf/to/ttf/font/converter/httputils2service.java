/*
 * A background service that runs every submitted httpjob through one OkHttp client, keyed by a
 * rising task id. SubmitJob maps the id to the job and executes its request. On success the body
 * is streamed into the temp folder as a file named after the id. Then response_streamfinish or
 * hc_responseerror ends in _completejob, which drops the id from the map, sets the outcome and
 * calls the job's _complete. The client, the map and the folder are process globals, set up in
 * service_create.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import android.app.Service;

import anywheresoftware.b4a.BA;

/**
 * Runs the requests of httpjob: each answer is saved in the temp folder under the task id, and the
 * job is then completed with its outcome.
 */
public class httputils2service extends Service {
	static httputils2service mostCurrent;
	public static BA processBA;
    private anywheresoftware.b4a.objects.ServiceHelper _service;

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4h.okhttp.OkHttpClientWrapper _hc = null;
public static anywheresoftware.b4a.objects.collections.Map _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;
public static Class<?> getObject() {
		return httputils2service.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first create in a process makes the process BA and the sub table. Main's
        // process globals are initialized by reflection first, and any failure there is rethrown
        // unchecked, so the service does not come up.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "zalrolin.convert.otftottf.otf.to.ttf.font.converter", "zalrolin.convert.otftottf.otf.to.ttf.font.converter.httputils2service");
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
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
	}
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                BA.LogInfo("** Service (httputils2service) Start **");
                processBA.raiseEvent(null, "service_start");
            }});
		// START_NOT_STICKY means that if the system kills the service, it is not restarted until
		// something starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
	}
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public static String  _process_globals() throws Exception{
_hc = new anywheresoftware.b4h.okhttp.OkHttpClientWrapper();
_taskidtojob = new anywheresoftware.b4a.objects.collections.Map();
_tempfolder = "";
_taskcounter = 0;
return "";
}
public static String  _service_create() throws Exception{
_tempfolder = anywheresoftware.b4a.keywords.Common.File.getDirInternalCache();
// The client's event prefix "hc" routes its answers to hc_responsesuccess and hc_responseerror.
_hc.Initialize("hc");
_taskidtojob.Initialize();
return "";
}
public static String  _service_start() throws Exception{
return "";
}
public static String  _submitjob(httpjob _job) throws Exception{
// The counter is raised before it is used, so the first job gets id 1 and its answer file is named
// 1.
_taskcounter = (int) (_taskcounter+1);
_taskidtojob.Put((Object)(_taskcounter),(Object)(_job));
_hc.Execute(processBA,_job._getrequest(),_taskcounter);
return "";
}
/**
 * The answer is written to the temp folder. A download of the saving service is written through
 * its counting stream, so that its progress can be reported against the answer's length.
 */
public static String  _hc_responsesuccess(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
httpjob _job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
java.io.OutputStream _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_tempfolder,BA.NumberToString(_taskid),false).getObject();
if (_job._tag instanceof savingservice._savingjobdata) { 
savingservice._savingjobdata _jt = (savingservice._savingjobdata)(_job._tag);
_jt.CountingStream.Initialize(_out);
_jt.Total = _response.getContentLength();
_out = _jt.CountingStream.getObject();
 };
// The True closes the output stream when the copy ends. The end is then raised as
// response_streamfinish with the same task id.
_response.GetAsynchronously(processBA,"response",_out,anywheresoftware.b4a.keywords.Common.True,_taskid);
return "";
}
public static String  _response_streamfinish(boolean _success,int _taskid) throws Exception{
if (_success) { 
_completejob(_taskid,_success,"");
 }else {
// On failure, the message is taken from the last exception caught in this process.
_completejob(_taskid,_success,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _hc_responseerror(anywheresoftware.b4h.okhttp.OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The response is released here because no body will be read from it.
_response.Release();
_completejob(_taskid,anywheresoftware.b4a.keywords.Common.False,_reason);
return "";
}
public static String  _completejob(int _taskid,boolean _success,String _errormessage) throws Exception{
httpjob _job = (httpjob)(_taskidtojob.Get((Object)(_taskid)));
// The id is removed first, so the map holds only jobs that are still running.
_taskidtojob.Remove((Object)(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
_job._complete(_taskid);
return "";
}
}
