package belritor.convert.image.to.word.text.free.ocr;

import anywheresoftware.b4a.keywords.Common;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * HttpUtils2 service of the upload jobs: sends each job's request and hands the job back to its
 * target with JobDone. Success is a 2xx answer.
 */
public class hu2s_uploadmultipart {
public static Class<?> getObject() {
return hu2s_uploadmultipart.class;
}
public static String  _submitjob(final httpjob_upload_multipart_data _job) throws Exception{
_job._getrequest().Execute(new Callback() {
public void onResponse(Call call, Response response) {
_job._success = response.isSuccessful();
if (_job._success == Common.False) {
_job._errormessage = response.message();
}
response.close();
_completejob(_job);
}
public void onFailure(Call call, IOException e) {
_job._success = Common.False;
_job._errormessage = e.toString();
_completejob(_job);
}
});
return "";
}
public static String  _completejob(httpjob_upload_multipart_data _job) {
Common.CallSubDelayed2(_job.ba,_job._target,"JobDone",_job);
return "";
}
}
