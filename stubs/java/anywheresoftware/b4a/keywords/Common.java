// Stand-in for the B4A runtime's keywords (Common): calls between modules, Wait For, Sleep,
// dialogs, toasts and units.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final File File = new File();
	public static float Density = 1;
	private static final Random random = new Random();
	private static ProgressDialog progressDialog;

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void ToastMessageShow(CharSequence message, boolean longDuration) {
		Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
	/** Ends the application: every activity finishes and the process is asked to end. */
	public static void ExitApplication() {
		for (java.lang.ref.WeakReference<Activity> a : BA.activities)
			if (a.get() != null)
				a.get().finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
	public static Exception LastException(BA ba) {
		return ba.sharedProcessBA.lastException;
	}
	public static char Chr(int code) {
		return (char) code;
	}
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}
	public static double Floor(double d) {
		return Math.floor(d);
	}
	public static String NumberFormat2(double number, int minimumIntegers, int maximumFractions, int minimumFractions, boolean groupingUsed) {
		java.text.NumberFormat f = java.text.NumberFormat.getInstance(BA.cul);
		f.setMinimumIntegerDigits(minimumIntegers);
		f.setMaximumFractionDigits(maximumFractions);
		f.setMinimumFractionDigits(minimumFractions);
		f.setGroupingUsed(groupingUsed);
		return f.format(number);
	}
	public static int DipToCurrent(int dip) {
		return (int) (dip * Density + 0.5f);
	}
	public static int PerXToCurrent(float percent, BA ba) {
		return (int) (ba.vg.getWidth() * percent / 100);
	}
	public static String BytesToString(byte[] data, int start, int length, String charset) throws java.io.UnsupportedEncodingException {
		return new String(data, start, length, charset.equalsIgnoreCase("UTF8") ? "UTF-8" : charset);
	}
	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}
	public static List ArrayToList(Object[] items) {
		List l = new List();
		l.Initialize();
		for (Object o : items)
			l.Add(o);
		return l;
	}
	public static CanvasWrapper.BitmapWrapper LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		Bitmap b;
		java.io.InputStream in = File.OpenInput(dir, fileName).getObject();
		try {
			b = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (b == null)
			throw new java.io.IOException("Cannot decode " + fileName);
		if (keepAspectRatio) {
			float r = Math.min((float) width / b.getWidth(), (float) height / b.getHeight());
			width = Math.max(1, Math.round(b.getWidth() * r));
			height = Math.max(1, Math.round(b.getHeight() * r));
		}
		CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
		bw.setObject(Bitmap.createScaledBitmap(b, width, height, true));
		return bw;
	}

	/**
	 * Only an Intent or a Class is accepted here, and any other value fails the cast. B4A's
	 * StartActivity also takes the target activity's name as a string.
	 */
	public static void StartActivity(BA mine, Object activity) {
		Intent i = activity instanceof Intent ? (Intent) activity : new Intent(BA.applicationContext, (Class<?>) activity);
		Activity a = mine.currentActivity();
		if (a != null)
			a.startActivity(i);
		else
			BA.applicationContext.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
	public static void CallSubDelayed2(BA mine, Object component, String sub, Object arg) {
		callSubDelayed(mine, component, sub, new Object[] {arg});
	}
	public static void CallSubDelayed3(BA mine, Object component, String sub, Object arg1, Object arg2) {
		callSubDelayed(mine, component, sub, new Object[] {arg1, arg2});
	}
	/** Calls the sub at once when its module is active; a paused or missing module is skipped. */
	public static Object CallSubNew3(BA mine, Object component, String sub, Object arg1, Object arg2) {
		BA target = targetBA(component);
		// A paused target, or a target without a BA, gives null in this stub, where B4A's CallSub
		// returns an empty string when the module is paused.
		if (target == null || target.isActivityPaused())
			return null;
		return target.raiseEvent(mine.eventsTarget, sub, arg1, arg2);
	}
	/**
	 * A paused activity target only has the call queued in this stub until it resumes, and nothing
	 * here starts it or brings it forward. B4A's CallSubDelayed starts a target module that is not
	 * running.
	 */
	private static void callSubDelayed(BA mine, final Object component, final String sub, final Object[] args) {
		final Object sender = mine.eventsTarget;
		BA.handler.post(new Runnable() {
			public void run() {
				final Runnable call = new Runnable() {
					public void run() {
						targetBA(component).raiseEvent(sender, sub, args);
					}
				};
				if (component instanceof Class && Service.class.isAssignableFrom((Class<?>) component)) {
					ServiceHelper.callWhenCreated((Class<?>) component, call);
					return;
				}
				BA target = targetBA(component);
				if (target != null)
					target.runWhenActive(call);
			}
		});
	}
	private static BA targetBA(Object component) {
		if (component instanceof B4AClass)
			return ((B4AClass) component).getBA();
		try {
			return (BA) ((Class<?>) component).getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
		ba.waitFor(event, rs, senderFilter);
	}
	public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
		BA.handler.postDelayed(new Runnable() {
			public void run() {
				resume(ba, rs, null);
			}
		}, Math.max(0, milliseconds));
	}
	/** Raises complete, with the value, once the caller has begun to wait. */
	public static void ReturnFromResumableSub(final BA.ResumableSub rs, final Object value) {
		rs.completed = true;
		BA.handler.post(new Runnable() {
			public void run() {
				if (rs.waitForBA != null)
					rs.waitForBA.raiseEvent(rs, "complete", value);
			}
		});
	}
	private static void resume(BA ba, BA.ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
		Msgbox2(message, title, "OK", "", "", null, ba);
	}
	/** Shows the dialog and returns the DialogResponse value of the button pressed. */
	public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba) {
		final int[] result = {DialogResponse.CANCEL};
		AlertDialog d = buildDialog(message, title, positive, cancel, negative, icon, ba, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result[0] = which;
			}
		});
		d.setCancelable(false);
		d.show();
		Msgbox.waitForDialog(d);
		return result[0];
	}
	/** Shows the dialog and raises msgbox_result with the button pressed. */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
		final AlertDialog[] holder = new AlertDialog[1];
		AlertDialog d = buildDialog(message, title, positive, cancel, negative, icon == null ? null : icon.getObjectOrNull(), ba, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ba.raiseEventFromUI(holder[0], "msgbox_result", which);
			}
		});
		holder[0] = d;
		d.setCancelable(cancelable);
		d.show();
		Msgbox.visibleDialog = d;
		return d;
	}
	private static AlertDialog buildDialog(CharSequence message, CharSequence title, String positive, String cancel, String negative, Bitmap icon, BA ba, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder b = new AlertDialog.Builder(ba.currentActivity()).setMessage(message).setTitle(title);
		if (positive.length() > 0)
			b.setPositiveButton(positive, listener);
		if (cancel.length() > 0)
			b.setNeutralButton(cancel, listener);
		if (negative.length() > 0)
			b.setNegativeButton(negative, listener);
		if (icon != null)
			b.setIcon(new android.graphics.drawable.BitmapDrawable(ba.context.getResources(), icon));
		return b.create();
	}
	@SuppressWarnings("deprecation")
	public static void ProgressDialogShow(BA ba, CharSequence text) {
		ProgressDialogHide();
		progressDialog = ProgressDialog.show(ba.currentActivity(), "", text, true, false);
	}
	public static void ProgressDialogHide() {
		if (progressDialog != null)
			progressDialog.dismiss();
		progressDialog = null;
	}
}
