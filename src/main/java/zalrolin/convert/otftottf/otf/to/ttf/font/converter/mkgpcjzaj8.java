/*
 * Implements a press-twice-to-exit helper. Each _showexitmessage call shows the stored text as a
 * toast and adds 1.3 to a counter. A one-second timer subtracts 0.49 while the counter is
 * positive, and a 100 ms timer exits the application once the counter reaches 2. _initialize must
 * be called first: it sets up the runtime, resets the counter and starts both timers, which
 * nothing here disables.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class mkgpcjzaj8 extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA object is created once per instance. htSubs is static, so the reflective scan of subs
     * runs only for the first instance of the class.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "zalrolin.convert.otftottf.otf.to.ttf.font.converter.mkgpcjzaj8");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", mkgpcjzaj8.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.Timer _timeroneexit = null;
public anywheresoftware.b4a.objects.Timer _timertwoexit = null;
public float _countforexit = 0f;
public String _texttoshowexit = "";
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.main _main = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.mainmodule _mainmodule = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.kxyvbrrhg787 _fontuploadservice = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.utils _utils = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.savingservice _savingservice = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.datamodule _datamodule = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.starter _starter = null;
public zalrolin.convert.otftottf.otf.to.ttf.font.converter.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_timeroneexit = new anywheresoftware.b4a.objects.Timer();
_timertwoexit = new anywheresoftware.b4a.objects.Timer();
_countforexit = 0f;
_texttoshowexit = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _texttoshow) throws Exception{
innerInitialize(_ba);
_countforexit = (float) (0);
_timeroneexit.Initialize(ba,"TimerOneEXit",(long) (1000));
_timeroneexit.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_timertwoexit.Initialize(ba,"TimerTwoExit",(long) (100));
_timertwoexit.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_texttoshowexit = _texttoshow;
return "";
}
public String  _showexitmessage() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_texttoshowexit),anywheresoftware.b4a.keywords.Common.False);
// a second call before the counter decays reaches the exit threshold
_countforexit = (float) (_countforexit+1.3);
return "";
}
/**
 * Worked example: a first call gives 1.3, and a second call within a second gives 2.6, so the app
 * exits. Calls two seconds apart go 1.3 → 0.81 → 0.32 → 1.62, which stays below 2. The counter can
 * dip slightly below zero, for example 0.32 → -0.17, after which it stops decreasing.
 */
public String  _timeroneexit_tick() throws Exception{
if (_countforexit>0) { 
_countforexit = (float) (_countforexit-0.49);
 };
return "";
}
public String  _timertwoexit_tick() throws Exception{
// Checked every 100 ms, so the exit follows the crossing call within about a tenth of a second.
if (_countforexit>=2) { 
anywheresoftware.b4a.keywords.Common.ExitApplication();
 };
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
