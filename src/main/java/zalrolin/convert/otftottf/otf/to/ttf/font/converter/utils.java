/*
 * Static helpers that are called with the caller's BA: size and path formatting, the file listing
 * behind the list screen, FontAwesome icons for menus and bitmaps, tab styling, and intents that
 * hand work to other apps. No helper keeps state between calls. The store and share helpers read
 * main._appauthor or the package name when they are called, and start the activity through the
 * given BA. Several helpers assume well-formed input and throw on strings without a slash, or on
 * an empty menu text.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.rspopupmenu.RSPopupMenu;

/** Helpers of the activity: files, sizes, colours, menus, and the intents to other apps. */
public class utils {
public static String  _process_globals() throws Exception{
return "";
}
/** Draws the text (a FontAwesome glyph) in the colour into a bitmap sized for the text size in dip. */
public static CanvasWrapper.BitmapWrapper  _ansitobitmap(BA _ba,String _text,float _fontsize,int _color) throws Exception{
CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
android.graphics.Paint _paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
_paint.setTypeface(TypefaceWrapper.getFONTAWESOME());
_paint.setTextSize(Common.DipToCurrent((int) (_fontsize)));
_paint.setColor(_color);
// The bitmap is 1.3 times the text size in pixels, leaving a margin around the glyph; e.g. 20 dip
// at density 2 gives a 40 px text in a 52 x 52 bitmap.
int _size = (int) (Common.DipToCurrent((int) (_fontsize))*1.3);
_bmp.InitializeMutable(_size,_size);
android.graphics.Rect _bounds = new android.graphics.Rect();
_paint.getTextBounds(_text,0,_text.length(),_bounds);
// The bounds are measured from the baseline origin, so subtracting left and top centres the glyph
// itself rather than its origin point.
new android.graphics.Canvas(_bmp.getObject()).drawText(_text,(_size-_bounds.width())/2f-_bounds.left,(_size-_bounds.height())/2f-_bounds.top,_paint);
return _bmp;
}
public static String  _dat_rowlines(BA _ba,LabelWrapper _lbl,int _lines) throws Exception{
_lbl.getObject().setMaxLines(_lines);
_lbl.getObject().setEllipsize(android.text.TextUtils.TruncateAt.END);
return "";
}
/** Bytes as "512 B", "1.5 KB" or "2.25 MB". */
public static String  _getvalformatsize(BA _ba,long _size) throws Exception{
// Exact boundaries switch units: 1023 gives "1023 B", 1024 gives "1 KB", 1536 gives "1.5 KB", and
// 15728640 gives "15 MB". Fractions keep at most two digits and drop trailing zeros.
if (_size<1024) { 
return BA.NumberToString(_size)+" B";}
if (_size<1024*1024) { 
return Common.NumberFormat2(_size/1024.0,1,2,0,false)+" KB";}
return Common.NumberFormat2(_size/1024.0/1024.0,1,2,0,false)+" MB";
}
/** Adds an item whose first character is a FontAwesome icon, all in the colour. */
public static String  _createitemmenupopup(BA _ba,RSPopupMenu _menu,int _itemid,int _order,String _text,int _color) throws Exception{
CSBuilder _cs = new CSBuilder();
// The first character alone gets the icon typeface, and the rest stays in the default face; an
// empty text throws at substring(0,1).
_cs.Initialize().Color(_color).Typeface(TypefaceWrapper.getFONTAWESOME()).Append(BA.ObjectToCharSequence(_text.substring(0,1))).PopAll().Color(_color).Append(BA.ObjectToCharSequence(_text.substring(1))).PopAll();
_menu.AddMenuItem(_itemid,_order,_cs.getObject());
return "";
}
/** Opens the store's list of the apps of this app's author. */
public static String  _moremyapps(BA _ba) throws Exception{
IntentWrapper _market = new IntentWrapper();
// The author is percent-encoded, so its spaces become %20 in the search query.
_market.Initialize("android.intent.action.VIEW","market://search?q=pub:"+android.net.Uri.encode(main._appauthor));
Common.StartActivity(_ba,(Object)(_market.getObject()));
return "";
}
public static String  _ratethisapp(BA _ba) throws Exception{
IntentWrapper _market = new IntentWrapper();
_market.Initialize("android.intent.action.VIEW","market://details?id="+anywheresoftware.b4a.keywords.B4AApplication.getPackageName());
Common.StartActivity(_ba,(Object)(_market.getObject()));
return "";
}
/** Opens an e-mail to the app's author with the subject and body. */
public static String  _feedbackemail(BA _ba,String _subject,String _body) throws Exception{
IntentWrapper _email = new IntentWrapper();
_email.Initialize("android.intent.action.SENDTO","mailto:");
_email.PutExtra("android.intent.extra.SUBJECT",(Object)(_subject));
_email.PutExtra("android.intent.extra.TEXT",(Object)(_body));
Common.StartActivity(_ba,(Object)(_email.getObject()));
return "";
}
public static String  _sharetextcontent(BA _ba,String _text) throws Exception{
IntentWrapper _share = new IntentWrapper();
_share.Initialize("android.intent.action.SEND","");
_share.SetType("text/plain");
_share.PutExtra("android.intent.extra.TEXT",(Object)(_text));
JavaObject _intent = new JavaObject();
_intent.InitializeStatic("android.content.Intent");
// Intent.createChooser is static, so it is reached through a JavaObject initialized on the class;
// the share intent goes inside a chooser titled "Share via".
Common.StartActivity(_ba,_intent.RunMethod("createChooser",new Object[]{_share.getObject(),(Object)("Share via")}));
return "";
}
public static int  _getvaluecolorfrommanifest(BA _ba,String _name) throws Exception{
android.content.res.Resources _res = BA.applicationContext.getResources();
// getIdentifier returns 0 for a missing name, and getColor then throws
// Resources.NotFoundException.
return _res.getColor(_res.getIdentifier(_name,"color",BA.applicationContext.getPackageName()),null);
}
/** The tab strip in the primary colour with white titles. */
public static String  _config_tab(BA _ba,TabStripViewPager _tabs) throws Exception{
PanelWrapper _pager = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), _tabs.getObject());
// Assumes the pager's first child is the strip of titles, and that every child of that strip is a
// TextView; any other view makes the cast throw.
PanelWrapper _strip = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(_pager.GetView((int) (0)).getObject()));
_strip.setColor(_getvaluecolorfrommanifest(_ba,"colorPrimary"));
for (int _i = 0; _i <= _strip.getNumberOfViews()-1; _i++) {
LabelWrapper _title = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (android.widget.TextView)(_strip.GetView(_i).getObject()));
_title.setTextColor(Colors.White);
}
return "";
}
/** n random characters from a-z, A-Z and 0-9. */
public static String  _genrndstring(BA _ba,int _length) throws Exception{
String _chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
StringBuilder _sb = new StringBuilder();
for (int _i = 1; _i <= _length; _i++) {
// Rnd's upper bound is exclusive, so indexes run 0 to 61 over the 62 characters. A length of zero
// or less gives an empty string.
_sb.append(_chars.charAt(Common.Rnd((int) (0),_chars.length())));
}
return _sb.toString();
}
public static String  _getpathfilefolder(BA _ba,String _path) throws Exception{
// "/a/b.ttf" gives "/a"; a path with no slash makes lastIndexOf return -1, and substring throws.
return _path.substring(0,_path.lastIndexOf("/"));
}
public static String  _getfilenamevalue(BA _ba,String _path) throws Exception{
// With no slash, lastIndexOf is -1 and the whole string is returned.
return _path.substring(_path.lastIndexOf("/")+1);
}
/** The files of the folder: by name when byname is set, else newest first. */
public static List  _displayfileviadateandname(BA _ba,String _dir,boolean _byname) throws Exception{
java.util.ArrayList<main._filetextanddatetime> _files = new java.util.ArrayList<main._filetextanddatetime>();
for (String _name : File.ListFiles(_dir)) {
// Subfolders are skipped, so only files reach the list.
if (new java.io.File(_dir,_name).isDirectory()) continue;
main._filetextanddatetime _f = new main._filetextanddatetime();
_f.Initialize();
_f.FileNameStr = _name;
_f.DateValue = File.LastModified(_dir,_name);
_files.add(_f);
}
if (_byname) { 
// Name order ignores case. Collections.sort is stable, so equal names or equal times keep the
// order ListFiles gave.
java.util.Collections.sort(_files,(a,b) -> a.FileNameStr.compareToIgnoreCase(b.FileNameStr));
 }else {
// Arguments are swapped so that larger (newer) times sort first.
java.util.Collections.sort(_files,(a,b) -> Long.compare(b.DateValue,a.DateValue));
 }
List _result = new List();
_result.Initialize();
for (main._filetextanddatetime _f : _files) _result.Add(_f);
return _result;
}
/** The device's scale (its density), for sizes made in code. */
public static double  _devicescalesub(BA _ba) throws Exception{
return Common.Density;
}
}
