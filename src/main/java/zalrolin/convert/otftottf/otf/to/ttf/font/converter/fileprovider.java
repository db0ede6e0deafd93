/*
 * Turns a file name in the app's shared folder into a content URI from androidx FileProvider, and
 * puts that URI on an intent with read permission granted. _initialize must run first: it sets
 * _shareddirectory, which _geturifile uses as the parent folder, and it creates that folder.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Shares files with other apps: each file is first copied into the shared folder, then handed on
 * as a content URI of the app's FileProvider (authority: the package name + ".provider").
 */
public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is made once per instance. The sub table is loaded for the first instance and kept in
     * the static htSubs for the rest. Each call raises class_globals, which resets the fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalrolin.convert.otftottf.otf.to.ttf.font.converter.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _shareddirectory = "";
public String  _class_globals() throws Exception{
_shareddirectory = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The folder is the internal files folder plus "shared", and the full path goes in MakeDir's
// second argument.
_shareddirectory = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"shared");
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_shareddirectory);
return "";
}
public Object  _geturifile(String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _f = null;
anywheresoftware.b4j.object.JavaObject _fp = null;
anywheresoftware.b4j.object.JavaObject _context = null;
_f = new anywheresoftware.b4j.object.JavaObject();
_f.InitializeNewInstance("java.io.File",new Object[]{(Object)(_shareddirectory),(Object)(_filename)});
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(ba);
_fp = new anywheresoftware.b4j.object.JavaObject();
_fp.InitializeStatic("androidx.core.content.FileProvider");
// The authority is the package name with ".provider" appended; for package p it is "p.provider".
// It has to match the authority of the FileProvider the app declares.
return _fp.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(anywheresoftware.b4a.keywords.B4AApplication.getPackageName()+".provider"),_f.getObject()});
}
public String  _seturiasfiledata(anywheresoftware.b4a.objects.IntentWrapper _intent,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject(_intent.getObject());
_jo.RunMethod("setData",new Object[]{_geturifile(_filename)});
// The read-grant flag is ORed into the intent's existing flags rather than replacing them, so
// flags set earlier stay.
_intent.setFlags(anywheresoftware.b4a.keywords.Bit.Or(_intent.getFlags(),android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION));
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No subs are dispatched here: the sender is recorded and every call answers SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
