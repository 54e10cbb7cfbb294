/*
 * Runs uploads as an Android background service and reports their progress and completion to a
 * caller-chosen target. startUpload and startUpload_multipart_image each build an upload job for
 * one URL. The job is tagged with the request data and the file size, stored in activeJobs under
 * that URL, and sent. The first active job raises the service to the foreground with a
 * notification and a partial wake lock. While the timer runs, timer1_tick reports bytes counted
 * against file size once per second. JobDone removes the finished job, drops the foreground state
 * when none remain, and raises the target's _Progress and _Complete subs.
 */
package belritor.convert.image.to.word.text.free.ocr;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

import java.lang.reflect.Method;

/**
 * The static fields and static subs below form module state shared by the whole process, while
 * each Service instance only supplies the lifecycle hooks and the foreground calls.
 */
public class upload_multipart extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so releaseForeground and showReadingNotification
     * work only while an instance is alive.
     */
    static upload_multipart mostCurrent;
	private ServiceHelper _service;
    /**
     * Static, so it is built once per process and reused by every later instance of this service.
     */
    public static BA processBA;
        public static Class<?> getObject() {
		return upload_multipart.class;
	}
	/**
	 * Maps each upload URL to its job; a key present here means that URL's upload is still in
	 * flight.
	 */
	public static Map activeJobs;
/**
 * Its Enabled flag doubles as the marker that the foreground notification and wake lock are held:
 * showReadingNotification sets it and releaseForeground clears it.
 */
public static Timer progressTimer;
public static Phone.PhoneWakeState wakeState;
	
 @Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "belritor.convert.image.to.word.text.free.ocr", "belritor.convert.image.to.word.text.free.ocr.upload_multipart");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs the main module's process-global setup by reflection before any sub here
                // can run; any failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Fills htSubs, the name-to-method table that raiseEvent and handleStart look subs up
            // in.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
		_service = new ServiceHelper(this);
        processBA.service = this;
		
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.convert.image.to.word.text.free.ocr.upload_multipart", processBA, _service, Common.Density);
		}
		// When this returns true, service_create is raised here; otherwise the runnable queued in
		// onStartCommand's other branch raises it before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (upload_multipart) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(final Intent intent, final int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
    	// In one branch the start is handled through the runnable; in the other, service creation
    	// and the start are deferred together until addWaitForLayout runs them.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (upload_multipart) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate this service on its own after killing it.
		return Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(Intent intent) {
    	BA.LogInfo("** Service (upload_multipart) Start **");
    	// service_start is only raised if htSubs has it; the shown _service_start takes an
    	// IntentWrapper, so the first branch wraps the intent.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
    @Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (upload_multipart) Destroy **");
		// mostCurrent is cleared after this event, so service_destroy still sees a live instance.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

/**
 * Forwards any broadcast to the service, carrying the received intent as the "b4a_internal_intent"
 * extra.
 */
public static class upload_multipart_BR extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (upload_multipart) OnReceive **");
        Intent in = new Intent(context, upload_multipart.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
    }

}
    @Override
	public IBinder onBind(Intent intent) {
		return null;
    }public Common __c = null;
public belritor.convert.image.to.word.text.free.ocr.main _main = null;
public belritor.convert.image.to.word.text.free.ocr.downloadservice _downloadservice = null;
public belritor.convert.image.to.word.text.free.ocr.hu2s _hu2s = null;
public belritor.convert.image.to.word.text.free.ocr.sharelib _sharelib = null;
public belritor.convert.image.to.word.text.free.ocr.statemanager _statemanager = null;
public belritor.convert.image.to.word.text.free.ocr.starter _starter = null;
public belritor.convert.image.to.word.text.free.ocr.act_moresettings _act_moresettings = null;
public belritor.convert.image.to.word.text.free.ocr.act_selectlanguage _act_selectlanguage = null;
public belritor.convert.image.to.word.text.free.ocr.hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public belritor.convert.image.to.word.text.free.ocr.selectimage_intent _selectimage_intent = null;
public belritor.convert.image.to.word.text.free.ocr.taingam _taingam = null;
public belritor.convert.image.to.word.text.free.ocr.b4xcollections _b4xcollections = null;
public belritor.convert.image.to.word.text.free.ocr.httputils2service _httputils2service = null;
/**
 * One upload request. url is both the POST address and the activeJobs key, folder and filename
 * locate the file, and Target with EventName name the subs called back, EventName plus "_Progress"
 * or "_Complete".
 */
public static class _upload_multipart_data{
public boolean IsInitialized;
public String url;
public String folder;
public String filename;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
folder = "";
filename = "";
Target = new Object();
EventName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Attached as Job.tag so that timer ticks and JobDone can reach the request and its byte total
 * from the job alone.
 */
public static class _uploadjobtag{
public boolean IsInitialized;
public long Total;
public CountingStreams.CountingOutput CountingStream;
public _upload_multipart_data Data;
public void Initialize() {
IsInitialized = true;
Data = new _upload_multipart_data();
CountingStream = new CountingStreams.CountingOutput();
Total = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Does nothing but log for a URL with no active job. Otherwise it closes the job's input stream if
 * that stream has been opened, and if not it blanks the stored request URL instead.
 */
public static String  _cancelrequest(String _url) throws Exception{
 //BA.debugLine="Public Sub CancelRequest(Url As String)";
 //BA.debugLine="If activeJobs.ContainsKey(Url) = False Then";
if (activeJobs.ContainsKey((Object)(_url))==Common.False) { 
 //BA.debugLine="Log(\"Ignoring cancel request.\")";
Common.LogImpl("612058626","Ignoring cancel request.",0);
 //BA.debugLine="Return";
return "";
 };
 //BA.debugLine="Dim Job As httpjob_upload_multipart_data = activeJobs.Get(Url)";
httpjob_upload_multipart_data _job = (httpjob_upload_multipart_data)(activeJobs.Get((Object)(_url)));
 //BA.debugLine="Dim JobTag As UploadJobTag = Job.tag";
_uploadjobtag _jobtag = (_uploadjobtag)(_job._tag);
 //BA.debugLine="If Job.InputStream.IsInitialized Then";
if (_job._inputstream.IsInitialized()) { 
 //BA.debugLine="Job.InputStream.Close";
_job._inputstream.Close();
 }else {
 //BA.debugLine="JobTag.Data.url = \"\"";
_jobtag.Data.url = "";
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Takes the text after the last slash: "a/b/c.jpg" gives "c.jpg". With no slash, lastIndexOf
 * returns -1, so the index becomes 0 and the whole string comes back. A trailing slash gives an
 * empty string.
 */
public static String  _fileNameFromUrl(String _url) throws Exception{
 //BA.debugLine="public Sub fileNameFromUrl(url As String) As String";
 //BA.debugLine="Return url.SubString(url.LastIndexOf(\"/\") + 1)";
return _url.substring((int) (_url.lastIndexOf("/")+1));
}
/**
 * Removes the job under Job.JobName, which must equal the URL key used by the start subs, or the
 * map never empties. On success a final _Progress goes out before _Complete. Both calls are queued
 * with CallSubDelayed, so they run after this sub returns. A failed job is logged and still gets
 * _Complete.
 */
public static String  _jobdone(httpjob_upload_multipart_data _job) throws Exception{
 //BA.debugLine="Sub JobDone(Job As httpjob_upload_multipart_data)";
 //BA.debugLine="activeJobs.Remove(Job.JobName)";
activeJobs.Remove((_job._jobname));
 //BA.debugLine="Dim JobTag As UploadJobTag = Job.tag";
_uploadjobtag _jobtag = (_uploadjobtag)(_job._tag);
 //BA.debugLine="If activeJobs.Size = 0 Then";
if (activeJobs.getSize()==0) { 
 //BA.debugLine="releaseForeground";
_releaseforeground();
 };
 //BA.debugLine="If Job.Success Then";
if (_job._success) { 
 //BA.debugLine="CallSubDelayed3(JobTag.Data.Target, JobTag.Data.E";
Common.CallSubDelayed3(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Progress",_job._inputstream.getCount(),_jobtag.Total);
 //BA.debugLine="CallSubDelayed2(JobTag.Data.Target, JobTag.Data.E";
Common.CallSubDelayed2(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 }else {
 //BA.debugLine="Log(Job.ErrorMessage)";
Common.LogImpl("612189706",_job._errormessage,0);
 //BA.debugLine="CallSubDelayed2(JobTag.Data.Target, JobTag.Data.E";
Common.CallSubDelayed2(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Only creates the objects; the map and timer are initialized in service_create, which must run
 * before any upload starts.
 */
public static String  _process_globals() throws Exception{
 //BA.debugLine="Private activeJobs As Map";
activeJobs = new Map();
 //BA.debugLine="Private progressTimer As Timer";
progressTimer = new Timer();
 //BA.debugLine="Private wakeState As PhoneWakeState";
wakeState = new Phone.PhoneWakeState();
 //BA.debugLine="End Sub";
return "";
}
/**
 * Builds a string of leng random characters. Rnd excludes its upper bound, so each code is 97 to
 * 122, lowercase a to z. A leng of 0 or less skips the loop and returns an empty string.
 */
public static String  _random_chu(int _leng) throws Exception{
int _i = 0;
StringBuilderWrapper _s = null;
 //BA.debugLine="Private Sub random_chu(leng As Int) As String";
 //BA.debugLine="Dim i As Int";
_i = 0;
 //BA.debugLine="Dim s As StringBuilder";
_s = new StringBuilderWrapper();
 //BA.debugLine="s.Initialize";
_s.Initialize();
 //BA.debugLine="For i=1 To leng";
{
final int step4 = 1;
final int limit4 = _leng;
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
 //BA.debugLine="s.append(Chr(Rnd(97,123)))";
_s.Append(BA.ObjectToString(Common.Chr(Common.Rnd((int) (97),(int) (123)))));
 }
};
 //BA.debugLine="Return s.ToString";
return _s.ToString();
}
/**
 * Undoes showReadingNotification: stops foreground with the same id 1, disables the timer so ticks
 * stop, and releases the partial wake lock.
 */
public static String  _releaseforeground() throws Exception{
 //BA.debugLine="public Sub releaseForeground";
 //BA.debugLine="Service.StopForeground(1)";
mostCurrent._service.StopForeground((int) (1));
 //BA.debugLine="progressTimer.Enabled = False";
progressTimer.setEnabled(Common.False);
 //BA.debugLine="wakeState.ReleasePartialLock";
Phone.PhoneWakeState.ReleasePartialLock();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The timer is created disabled, with a 1000 ms interval; its event prefix "timer1" is what routes
 * ticks to timer1_tick.
 */
public static String  _service_create() throws Exception{
 //BA.debugLine="Sub Service_Create";
 //BA.debugLine="activeJobs.Initialize";
activeJobs.Initialize();
 //BA.debugLine="progressTimer.Initialize(\"timer1\", 1000)";
progressTimer.Initialize(processBA,"timer1",(long) (1000));
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_destroy() throws Exception{
 //BA.debugLine="Sub Service_Destroy";
 //BA.debugLine="End Sub";
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
 //BA.debugLine="Sub Service_Start (StartingIntent As Intent)";
 //BA.debugLine="End Sub";
return "";
}
/**
 * Vibration, sound and light are off, so each new upload batch shows the notification silently.
 * Target is passed to SetInfo as what the notification opens. StartForeground, the timer and the
 * wake lock are all switched on together.
 */
public static String  _showreadingnotification(Object _target) throws Exception{
NotificationWrapper _n = null;
 //BA.debugLine="private Sub showReadingNotification (target As Obj";
 //BA.debugLine="Dim n As Notification";
_n = new NotificationWrapper();
 //BA.debugLine="n.Initialize";
_n.Initialize();
 //BA.debugLine="n.Icon = \"icon\"";
_n.setIcon("icon");
_n.setVibrate(false);
_n.setSound(false);
_n.setLight(false);
 //BA.debugLine="n.SetInfo(\"Reading file...\", \"\", target)";
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Reading file..."),BA.ObjectToCharSequence(""),_target);
 //BA.debugLine="Service.StartForeground(1, n)";
mostCurrent._service.StartForeground((int) (1),(Notification)(_n.getObject()));
 //BA.debugLine="progressTimer.Enabled = True";
progressTimer.setEnabled(Common.True);
 //BA.debugLine="wakeState.PartialLock";
Phone.PhoneWakeState.PartialLock(processBA);
 //BA.debugLine="End Sub";
return "";
}
/**
 * A second request for a URL already in activeJobs is dropped. The tag's Total comes from
 * File.Size before posting, so progress has a denominator; a 2,000,000-byte file halfway through
 * reports 1,000,000 of 2,000,000. The job enters activeJobs before PostFile, and the notification
 * is shown only if the timer is off, meaning no upload was already in the foreground.
 */
public static String  _startupload(_upload_multipart_data _d) throws Exception{
httpjob_upload_multipart_data _job = null;
_uploadjobtag _jobtag = null;
 //BA.debugLine="public Sub startUpload(d As Upload_Multipart_Data)";
 //BA.debugLine="If activeJobs.ContainsKey(d.url) = True Then";
if (activeJobs.ContainsKey((Object)(_d.url))==Common.True) { 
 //BA.debugLine="Log(\"Ignoring duplicate request.\")";
Common.LogImpl("611796482","Ignoring duplicate request.",0);
 //BA.debugLine="Return";
return "";
 };
 //BA.debugLine="Dim Job As httpjob_upload_multipart_data";
_job = new httpjob_upload_multipart_data();
 //BA.debugLine="Job.Initialize(d.url, Me)";
_job._initialize(processBA,_d.url,getObject());
 //BA.debugLine="Dim JobTag As UploadJobTag";
_jobtag = new _uploadjobtag();
 //BA.debugLine="JobTag.Initialize";
_jobtag.Initialize();
 //BA.debugLine="JobTag.Total = File.Size(d.folder, d.filename)";
_jobtag.Total = Common.File.Size(_d.folder,_d.filename);
 //BA.debugLine="JobTag.Data = d";
_jobtag.Data = _d;
 //BA.debugLine="Job.tag = JobTag";
_job._tag = (Object)(_jobtag);
 //BA.debugLine="activeJobs.Put(d.url, Job)";
activeJobs.Put((Object)(_d.url),(Object)(_job));
 //BA.debugLine="Job.PostFile(d.url, d.folder, d.filename)";
_job._postfile(_d.url,_d.folder,_d.filename);
 //BA.debugLine="If progressTimer.Enabled = False Then";
if (progressTimer.getEnabled()==Common.False) { 
 //BA.debugLine="showReadingNotification(d.Target)";
_showreadingnotification(_d.Target);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Same bookkeeping as startUpload, but it sends the file as a multipart part named "file" with a
 * "name" field set to the filename. The timeout and headers are set on the request after
 * PostMultipart has built it. The timeout of 10,000,000 ms is about 2.8 hours.
 */
public static String  _startupload_multipart_image(_upload_multipart_data _d) throws Exception{
httpjob_upload_multipart_data _job = null;
_uploadjobtag _jobtag = null;
httpjob._multipartfiledata _m = null;
 //BA.debugLine="public Sub startUpload_multipart_image(d As Upload";
 //BA.debugLine="If activeJobs.ContainsKey(d.url) = True Then";
if (activeJobs.ContainsKey((Object)(_d.url))==Common.True) { 
 //BA.debugLine="Log(\"Ignoring duplicate request.\")";
Common.LogImpl("611993090","Ignoring duplicate request.",0);
 //BA.debugLine="Return";
return "";
 };
 //BA.debugLine="Dim Job As httpjob_upload_multipart_data";
_job = new httpjob_upload_multipart_data();
 //BA.debugLine="Job.Initialize(d.url, Me)";
_job._initialize(processBA,_d.url,getObject());
 //BA.debugLine="Dim JobTag As UploadJobTag";
_jobtag = new _uploadjobtag();
 //BA.debugLine="JobTag.Initialize";
_jobtag.Initialize();
 //BA.debugLine="JobTag.Total = File.Size(d.folder, d.filename)";
_jobtag.Total = Common.File.Size(_d.folder,_d.filename);
 //BA.debugLine="JobTag.Data = d";
_jobtag.Data = _d;
 //BA.debugLine="Job.tag = JobTag";
_job._tag = (Object)(_jobtag);
 //BA.debugLine="activeJobs.Put(d.url,Job)";
activeJobs.Put((Object)(_d.url),(Object)(_job));
 //BA.debugLine="Dim M As MultipartFileData";
_m = new httpjob._multipartfiledata();
 //BA.debugLine="M.Initialize";
_m.Initialize();
 //BA.debugLine="M.KeyName = \"file\"";
_m.KeyName = "file";
 //BA.debugLine="M.Dir = d.folder";
_m.Dir = _d.folder;
 //BA.debugLine="M.FileName = d.filename";
_m.FileName = _d.filename;
 //BA.debugLine="Job.PostMultipart(d.url, CreateMap(\"name\":d.filen";
_job._postmultipart(_d.url,Common.createMap(new Object[]{(Object)("name"),(Object)(_d.filename)}),Common.ArrayToList(new Object[]{(Object)(_m)}));
 //BA.debugLine="Job.GetRequest.Timeout = 10000000";
_job._getrequest().setTimeout((int) (10000000));
 //BA.debugLine="Job.GetRequest.SetHeader(\"Origin\", \"https://www.1";
_job._getrequest().SetHeader("Origin","https://www.109876543210.com");
 //BA.debugLine="Job.GetRequest.SetHeader(\"Referer\", \"https://www.1";
_job._getrequest().SetHeader("Referer","https://www.109876543210.com/");
 //BA.debugLine="Job.GetRequest.SetHeader(\"User-Agent\", \"Mozilla/5";
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
 //BA.debugLine="If progressTimer.Enabled = False Then";
if (progressTimer.getEnabled()==Common.False) { 
 //BA.debugLine="showReadingNotification(d.Target)";
_showreadingnotification(_d.Target);
 };
 //BA.debugLine="End Sub";
return "";
}
/**
 * Works on the list from activeJobs.Values. Jobs whose input stream is not yet initialized are
 * skipped, and the rest get an immediate _Progress call with count and total. With no active jobs,
 * the limit is -1 and the loop body never runs.
 */
public static String  _timer1_tick() throws Exception{
BA.IterableList _jobs = null;
int _i = 0;
httpjob_upload_multipart_data _job = null;
_uploadjobtag _jobtag = null;
 //BA.debugLine="Sub timer1_tick";
 //BA.debugLine="Dim jobs As List";
 //BA.debugLine="jobs = activeJobs.Values";
_jobs = activeJobs.Values();
 //BA.debugLine="For i = 0 To jobs.Size - 1";
{
final int step4 = 1;
final int limit4 = (int) (_jobs.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
 //BA.debugLine="Dim Job As httpjob_upload_multipart_data = jobs.Get(i)";
_job = (httpjob_upload_multipart_data)(_jobs.Get(_i));
 //BA.debugLine="Dim JobTag As UploadJobTag = Job.tag";
_jobtag = (_uploadjobtag)(_job._tag);
 //BA.debugLine="Log(Job.InputStream.Count)";
Common.LogImpl("612124163",BA.NumberToString(_job._inputstream.getCount()),0);
 //BA.debugLine="If Job.InputStream.IsInitialized Then";
if (_job._inputstream.IsInitialized()) { 
 //BA.debugLine="CallSubNew3(JobTag.Data.Target, JobTag.Data.Even";
Common.CallSubNew3(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Progress",_job._inputstream.getCount(),_jobtag.Total);
 };
 }
};
 //BA.debugLine="End Sub";
return "";
}
}
