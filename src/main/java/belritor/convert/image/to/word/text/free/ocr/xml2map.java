/*
 * Turns XML text or a stream into nested maps using a SAX parser. parsestring encodes the string
 * as UTF-8 and passes a byte stream to parsestream, which seeds a shared stack with a stub root
 * and runs the parser. The start and end handlers push and pop elements on that stack, building a
 * tree of _xmlelement nodes, which elementtoobject then converts into maps, strings and lists.
 * initialize must run first, since it creates the parser and the stack.
 */
package belritor.convert.image.to.word.text.free.ocr;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.SaxParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
/**
 * Builds the BA once per instance and fills the static method table only for the first instance.
 * It then runs class_globals, by reflection in shell mode and otherwise as an event.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
		ba = new BA(_ba, this, htSubs, "belritor.convert.image.to.word.text.free.ocr.xml2map");
		if (htSubs == null) {
			ba.loadHtSubs(this.getClass());
			htSubs = ba.htSubs;
		}
		
    }
    if (BA.isShellModeRuntimeCheck(ba)) 
		   this.getClass().getMethod("_class_globals", xml2map.class).invoke(this, new Object[] {null});
    else
        ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * One parsed element: its tag name, its child elements in document order, its collected text and
 * its attribute map.
 */
public static class _xmlelement {
public boolean IsInitialized;
    public String Name;
    public List Children;
    public String Text;
    public Map Attributes;

public void Initialize() {
IsInitialized = true;
            Name = "";
            Children = new List();
            Text = "";
            // This is left as an uninitialized wrapper; only parser_startelement replaces it with
            // an initialized map, when the tag has attributes. elementtoobject uses that to tell
            // the two cases apart.
            Attributes = new Map();
        }
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}}
public Common __c = null;
public SaxParser parser;
public List elementStack;
public main _main = null;
public downloadservice _downloadservice = null;
public hu2s _hu2s = null;
public sharelib _sharelib = null;
public statemanager _statemanager = null;
public upload_multipart _upload_multipart = null;
public starter _starter = null;
public act_moresettings _act_moresettings = null;
public act_selectlanguage _act_selectlanguage = null;
public hu2s_uploadmultipart _hu2s_uploadmultipart = null;
public selectimage_intent _selectimage_intent = null;
public taingam _taingam = null;
public b4xcollections _b4xcollections = null;
public httputils2service _httputils2service = null;
public String _class_globals() throws Exception{
parser = new SaxParser();
elementStack = new List();
return "";
}
public _xmlelement  _createelement(String _name) throws Exception{
_xmlelement _e = null;
_e = new _xmlelement();
_e.Initialize();
_e.Children.Initialize();
_e.Name = _name;
return _e;
}
public Object  _elementtoobject(_xmlelement _e) throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
_xmlelement _c = null;
Object _o = null;
Object _existing = null;
List _l = null;
// A leaf with no attributes becomes just its text string.
if (_e.Children.getSize()==0 && _e.Attributes.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return (Object)(_e.Text);
 };
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
if (_e.Attributes.IsInitialized()) { 
_m.Put((Object)("Attributes"),(Object)(_e.Attributes.getObject()));};
if (_e.Children.getSize()==0) { 
_m.Put((Object)("Text"),(Object)(_e.Text));
 }else {
{
final int step24 = 1;
final int limit24 = (int) (_e.Children.getSize()-1);
for (_i = (int) (0) ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24)) ) {
_c = (_xmlelement)(_e.Children.Get(_i));
_o = _elementtoobject(_c);
if (_m.ContainsKey((Object)(_c.Name))) { 
// children sharing a name are collected into a list
_existing = _m.Get((Object)(_c.Name));
_l = new List();
// On the first repeat, the earlier value is moved into a new list stored under the name; later
// repeats find that list and append to it in place. For <a><b>1</b><b>2</b><b>3</b></a>, a becomes
// {b: [1, 2, 3]}.
if (_existing instanceof java.util.List) { 
_l = AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_existing));
 }else {
_l.Initialize();
_l.Add(_existing);
_m.Put((Object)(_c.Name),(Object)(_l.getObject()));
 };
_l.Add(_o);
 }else {
_m.Put((Object)(_c.Name),_o);
 };
 }
};
 };
return (Object)(_m.getObject());
}
/**
 * Returns the top of the stack, the element whose tag is still open; the stub root keeps the stack
 * non-empty while parsing.
 */
public _xmlelement  _currentelement() throws Exception{
return (_xmlelement)(elementStack.Get((int) (elementStack.getSize()-1)));
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
parser.Initialize(ba);
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _parsestring(String _xm) throws Exception{
File.InputStreamWrapper _stream = null;
byte[] _bytes = null;
_stream = new File.InputStreamWrapper();
_bytes = _xm.getBytes("UTF8");
_stream.InitializeFromBytesArray(_bytes,(int) (0),_bytes.length);
return _parsestream(_stream);
}
public anywheresoftware.b4a.objects.collections.Map  _parsestream(File.InputStreamWrapper _stream) throws Exception{
anywheresoftware.b4a.objects.collections.Map _res = null;
_xmlelement _e = null;
// Resetting the stack here lets the same instance parse again without leftover elements.
elementStack.Initialize();
// a stub root collects the top-level elements
elementStack.Add((Object)(_createelement("stub")));
// The event prefix "parser" routes callbacks to parser_startelement and parser_endelement.
parser.Parse((java.io.InputStream)(_stream.getObject()),"parser");
// Index 0 is always the stub; for a single-root document, its converted map has one entry, keyed
// by the root tag.
_e = (_xmlelement)(elementStack.Get((int) (0)));
_res = anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(_elementtoobject(_e)));
return _res;
}
public String  _parser_endelement(String _uri,String _name,StringBuilderWrapper _text) throws Exception{
// Text is stored for every element, but elementtoobject keeps it only for elements without
// children.
_currentelement().Text = _text.ToString();
elementStack.RemoveAt((int) (elementStack.getSize()-1));
return "";
}
public String  _parser_startelement(String _uri,String _name,SaxParser.AttributesWrapper _attributes) throws Exception{
_xmlelement _e = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _i = 0;
_e = _createelement(_name);
if (_attributes.IsInitialized() && _attributes.getSize()>0) { 
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
{
final int step13 = 1;
final int limit13 = (int) (_attributes.getSize()-1);
for (_i = (int) (0) ; (step13 > 0 && _i <= limit13) || (step13 < 0 && _i >= limit13); _i = ((int)(0 + _i + step13)) ) {
_m.Put((Object)(_attributes.GetName(_i)),(Object)(_attributes.GetValue(_i)));
 }
};
_e.Attributes = _m;
 };
// The element is attached to its parent before being pushed, so that it becomes the parent of its
// own children.
_currentelement().Children.Add((Object)(_e));
elementStack.Add((Object)(_e));
return "";
}
@Override
 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub as not found here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
