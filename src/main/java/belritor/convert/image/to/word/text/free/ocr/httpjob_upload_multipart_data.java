/*
 * Builds one POST upload and hands it on. _initialize ties the job to a parent BA and a target.
 * _postfile or _postmultipart open the file through the shared CountingInput and set up _req, and
 * _sendstream queues the job for hu2s_uploadmultipart's SubmitJob. That service later fills
 * _success and _errormessage and sends the job to the target's JobDone sub. _initialize must run
 * before any post, because it creates the BA that the queued calls use; _req and _inputstream are
 * created once, in _class_globals, and each post re-initializes them.
 */
package belritor.convert.image.to.word.text.free.ocr;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * An upload job. Its file is read through InputStream, a CountingInput, so the bytes sent so far
 * can be shown; the job is handed to hu2s_uploadmultipart only after the caller's sub returns, so
 * headers and timeout set on GetRequest right after a Post apply.
 */
public class httpjob_upload_multipart_data extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
		ba = new BA(_ba, this, htSubs, "belritor.convert.image.to.word.text.free.ocr.httpjob_upload_multipart_data");
		// Built by reflection on the first instance only, then shared by later instances through
		// the static field.
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
    }
    // Runs on each _initialize call, so calling it again resets every field through
    // _class_globals; callSub below always returns SubNotFound, so the sub is found in htSubs.
    ba.raiseEvent2(null, true, "class_globals", false);
}
public Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public Object _tag = null;
public CountingStreams.CountingInput _inputstream = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public String _class_globals() throws Exception{
_jobname = "";
_success = false;
_errormessage = "";
_target = new Object();
_tag = new Object();
_inputstream = new CountingStreams.CountingInput();
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
}
public String  _postfile(String _link,String _dir,String _filename) throws Exception{
// The declared length is the file's size, so the body is exactly the file's bytes.
_inputstream.Initialize(Common.File.OpenInput(_dir,_filename).getObject());
_sendstream(_link,_inputstream.getObject(),Common.File.Size(_dir,_filename));
return "";
}
/**
 * The fields, then each file part, in one multipart/form-data body; the files are streamed, not
 * loaded. InputStream counts the bytes of the (last) file, as Total is the file's size.
 */
public String  _postmultipart(String _link,Map _namevalues,List _files) throws Exception{
String _boundary = "---------------------------1461124740692";
String _eol = "\r\n";
StringBuilder _sb = new StringBuilder();
java.util.List<InputStream> _parts = new java.util.ArrayList<InputStream>();
long _length = 0;
for (java.util.Map.Entry<Object, Object> _kv : _namevalues.getObject().entrySet()) {
_sb.append("--").append(_boundary).append(_eol).append("Content-Disposition: form-data; name=\"").append(_kv.getKey()).append("\"").append(_eol).append(_eol).append(_kv.getValue()).append(_eol);
}
for (int _i = 0; _i < _files.getSize(); _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata)(_files.Get(_i));
// For the first file, _sb still holds every field part, so those parts and this header go out as
// one head stream.
_sb.append("--").append(_boundary).append(_eol).append("Content-Disposition: form-data; name=\"").append(_fd.KeyName).append("\"; filename=\"").append(_fd.FileName).append("\"").append(_eol).append("Content-Type: application/octet-stream").append(_eol).append(_eol);
byte[] _head = _sb.toString().getBytes("UTF8");
_parts.add(new ByteArrayInputStream(_head));
_inputstream.Initialize(Common.File.OpenInput(_fd.Dir,_fd.FileName).getObject());
_parts.add(_inputstream.getObject());
// Worked: a 150-byte head and a 2,000-byte file add 2,150 to the declared length.
_length += _head.length + Common.File.Size(_fd.Dir,_fd.FileName);
// The next head starts with the CRLF that ends this file's bytes.
_sb = new StringBuilder(_eol);
}
// With no files, _sb still holds the field parts, so they go out in the tail before the closing
// boundary.
byte[] _tail = _sb.append("--").append(_boundary).append("--").append(_eol).toString().getBytes("UTF8");
_parts.add(new ByteArrayInputStream(_tail));
_length += _tail.length;
_sendstream(_link,new SequenceInputStream(java.util.Collections.enumeration(_parts)),_length);
// Set after the POST is built; it still applies, as SubmitJob runs only when the main looper takes
// the queued call.
_req.SetContentType("multipart/form-data; boundary=" + _boundary);
return "";
}
private void _sendstream(String _link,InputStream _in,long _length) throws Exception{
_req.InitializePost(_link,_in,_length);
// Passing the Class makes the static _submitjob run with this job.
Common.CallSubDelayed2(ba,hu2s_uploadmultipart.getObject(),"SubmitJob",this);
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
