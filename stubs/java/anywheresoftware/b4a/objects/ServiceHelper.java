// Stand-in for the B4A runtime's service helper: foreground state, and the starter service that
// runs before anything else.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
	private final Service service;
	private static final HashMap<String, ArrayList<Runnable>> pending = new HashMap<String, ArrayList<Runnable>>();

	public ServiceHelper(Service service) {
		this.service = service;
	}
	public static void init() {
	}
	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}
	public void StopForeground(int id) {
		service.stopForeground(true);
	}
	/** Runs call once the service is created, starting the service if it is not. */
	public static void callWhenCreated(Class<?> cls, Runnable call) {
		BA ba;
		try {
			ba = (BA) cls.getField("processBA").get(null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		if (ba != null && ba.service != null) {
			call.run();
			return;
		}
		ArrayList<Runnable> l = pending.get(cls.getName());
		if (l == null)
			pending.put(cls.getName(), l = new ArrayList<Runnable>());
		l.add(call);
		BA.applicationContext.startService(new Intent(BA.applicationContext, cls));
	}

	public static class StarterHelper {
		private static boolean starterCreated;
		private static final ArrayList<Runnable> waitingForStarter = new ArrayList<Runnable>();

		public static void startServiceFromReceiver(Context context, Intent intent, boolean foreground, Class<?> baClass) {
			context.startService(intent);
		}
		/** Returns false when the starter service is not created yet; wl is posted once it is. */
		public static boolean startFromActivity(Activity activity, BA processBA, Runnable wl, boolean b) {
			if (starterCreated)
				return true;
			waitingForStarter.add(wl);
			try {
				activity.startService(new Intent(activity, Class.forName(activity.getPackageName() + ".starter")));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
			return false;
		}
		public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
			if (isStarter) {
				starterCreated = true;
				for (Runnable r : waitingForStarter)
					BA.handler.postDelayed(r, 5);
				waitingForStarter.clear();
			}
			return true;
		}
		/** Runs the start, then the calls that waited for this service. */
		public static boolean onStartCommand(BA processBA, Runnable handleStart) {
			handleStart.run();
			ArrayList<Runnable> l = pending.remove(processBA.className);
			if (l != null)
				for (Runnable r : l)
					r.run();
			return true;
		}
		public static void addWaitForLayout(Runnable r) {
			BA.handler.post(r);
		}
		public static void removeWaitForLayout() {
		}
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper service, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			iw.setObject(intent);
			return iw;
		}
	}
}
