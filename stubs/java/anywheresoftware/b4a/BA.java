// Stand-in for the B4A runtime's BA (not served by any registry): raises events into the subs of a
// module, keeps its Wait For registrations and delayed calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
	public static Context applicationContext;
	public static final Handler handler = new Handler(Looper.getMainLooper());
	public static final Locale cul = Locale.US;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public final Context context;
	public final Object eventsTarget;
	public final String className;
	public HashMap<String, Method> htSubs;
	public Activity activity;
	public Service service;
	public BALayout vg;
	public SharedProcessBA sharedProcessBA;
	private final BA processBA;
	private boolean paused = true;
	private final ArrayList<Object[]> waits = new ArrayList<Object[]>();
	private final ArrayList<Runnable> delayed = new ArrayList<Runnable>();
	private static int requestCode = 1;
	public static final ArrayList<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
	private final HashMap<Integer, IOnActivityResult> results = new HashMap<Integer, IOnActivityResult>();

	public static class SharedProcessBA {
		public WeakReference<BA> activityBA;
		public Exception lastException;
	}
	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}
	public interface IOnActivityResult {
		void ResultArrived(int resultCode, Intent intent);
	}
	/** One sub split into steps; the runtime calls resume again when what it waits for arrives. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;
		public boolean completed;
		public BA waitForBA;
		public abstract void resume(BA ba, Object[] result) throws Exception;
	}
	public static class IterableList extends ArrayList<Object> {
		public int getSize() { return size(); }
		public Object Get(int index) { return get(index); }
	}

	public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
		applicationContext = context.getApplicationContext();
		anywheresoftware.b4a.keywords.Common.Density = context.getResources().getDisplayMetrics().density;
		this.context = context;
		this.vg = vg;
		this.className = className;
		this.eventsTarget = null;
		this.processBA = processBA;
		if (context instanceof Activity && processBA != null) {
			activity = (Activity) context;
			activities.add(new WeakReference<Activity>(activity));
		}
		sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
		if (processBA != null)
			htSubs = processBA.htSubs;
	}
	public BA(BA otherBA, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = otherBA.context;
		this.activity = otherBA.activity;
		this.sharedProcessBA = otherBA.sharedProcessBA;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
		this.className = className;
		this.processBA = null;
		this.paused = false;
	}
	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
	}
	/** The activity that dialogs and started activities belong to. */
	public Activity currentActivity() {
		if (activity != null)
			return activity;
		BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
		return a == null ? null : a.activity;
	}
	public boolean subExists(String sub) {
		return target().htSubs != null && target().htSubs.containsKey(sub.toLowerCase(cul));
	}
	private BA target() {
		return processBA != null ? processBA : this;
	}
	public boolean isActivityPaused() {
		return target().paused;
	}
	public void setActivityPaused(boolean value) {
		paused = value;
		if (!value) {
			ArrayList<Runnable> run = new ArrayList<Runnable>(delayed);
			delayed.clear();
			for (Runnable r : run)
				r.run();
		}
	}
	/** Runs r now, or once this module is no longer paused. */
	public void runWhenActive(Runnable r) {
		if (target().paused)
			target().delayed.add(r);
		else
			r.run();
	}
	public void waitFor(String event, ResumableSub rs, Object senderFilter) {
		if (senderFilter instanceof AbsObjectWrapper)
			senderFilter = ((AbsObjectWrapper<?>) senderFilter).getObjectOrNull();
		if (senderFilter instanceof ResumableSub)
			((ResumableSub) senderFilter).waitForBA = this;
		target().waits.add(new Object[] {event.toLowerCase(cul), rs, senderFilter});
	}
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}
	/**
	 * allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so events reach a sub
	 * while the module is paused, and a missing sub just gives null. B4A skips an event during a
	 * pause unless it is allowed, and throws for a missing sub when asked to.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
		BA t = target();
		event = event.toLowerCase(cul);
		Object unwrapped = sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObjectOrNull() : sender;
		for (Iterator<Object[]> it = t.waits.iterator(); it.hasNext();) {
			Object[] w = it.next();
			if (w[0].equals(event) && (w[2] == null || w[2] == unwrapped || w[2] == sender)) {
				it.remove();
				try {
					((ResumableSub) w[1]).resume(t, params);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				return null;
			}
		}
		Method m = t.htSubs == null ? null : t.htSubs.get(event);
		if (m == null)
			return null;
		try {
			senderHolder.set(sender);
			Object[] args = params == null ? new Object[0] : params;
			if (m.getParameterTypes().length != args.length)
				throw new RuntimeException("Sub " + event + " takes " + m.getParameterTypes().length + " parameters");
			return m.invoke(t.eventsTarget, args);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
		handler.post(new Runnable() {
			public void run() {
				raiseEvent(sender, event, params);
			}
		});
	}
	public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean allowDuringPause, Object[] params) {
		raiseEventFromUI(sender, event, params);
	}
	public boolean runHook(String hook, Object target, Object[] args) {
		return false;
	}
	public void startActivityForResult(IOnActivityResult callback, Intent intent) {
		int code = requestCode++;
		target().results.put(code, callback);
		currentActivity().startActivityForResult(intent, code);
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		IOnActivityResult r = target().results.remove(requestCode);
		if (r != null)
			r.ResultArrived(resultCode, data);
	}
	public void setLastException(Exception e) {
		sharedProcessBA.lastException = e;
		Log.w("B4A", "", e);
	}
	public static void LogInfo(String msg) {
		Log.i("B4A", msg);
	}
	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}
	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}
	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}
	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o).trim());
	}
	public static boolean ObjectToBoolean(Object o) {
		return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o).trim());
	}
	public static String NumberToString(double d) {
		return d == Math.floor(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
	}
	public static String TypeToString(Object o, boolean clsOnly) {
		return "[" + o.getClass().getSimpleName() + "]";
	}
}
