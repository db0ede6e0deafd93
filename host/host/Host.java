// The host's part of running the app under Robolectric, as the OS would do it: a fresh process
// for each launch, the services the app starts created and started, the main looper and its clock
// driven, the user's taps, keys and answers to system screens, and what the screen shows.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import zalrolin.convert.otftottf.otf.to.ttf.font.converter.main;

import static org.robolectric.Shadows.shadowOf;

public class Host {
	public static final String PORT = System.getProperty("converter.port", "18443");
	public static final String DIR = System.getProperty("converter.dir", "target/converter");
	private static final String[] PACKAGES = {"zalrolin", "anywheresoftware", "de", "com/rootsoft", "tastytoastwrapper", "adr"};
	private static Map<Field, Object> initial;
	private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
	public static ActivityController<main> controller;

	/** Starts the converter stand-in (stubs/server) unless it already listens. */
	public static void startServer() throws Exception {
		try (Socket s = new Socket("127.0.0.1", Integer.parseInt(PORT))) {
			return;
		} catch (java.io.IOException notRunning) {
		}
		Process p = new ProcessBuilder("java", "stubs/server/ConverterServer.java", PORT, DIR).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		if (!"ready".equals(new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream())).readLine()))
			throw new IllegalStateException("converter stand-in did not start");
	}
	/** The config file the stand-in serves for the remote-config url; null removes it. */
	public static void config(String text) throws Exception {
		Path p = Paths.get(DIR, "config.txt");
		if (text == null)
			Files.deleteIfExists(p);
		else
			Files.write(p, text.getBytes("UTF-8"));
	}

	/** A new process: the app's classes get back the static state they were loaded with. */
	public static void newProcess() throws Exception {
		if (initial == null) {
			initial = new HashMap<>();
			Path root = Paths.get("target", "classes");
			for (String pkg : PACKAGES)
				try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
					for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
						String name = root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "");
						for (Field fd : Class.forName(name).getDeclaredFields())
							if (Modifier.isStatic(fd.getModifiers()) && !fd.isSynthetic()) {
								fd.setAccessible(true);
								initial.put(fd, Modifier.isFinal(fd.getModifiers()) ? null : fd.get(null));
							}
					}
				} catch (java.nio.file.NoSuchFileException absent) {
				}
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			Field f = e.getKey();
			if (!Modifier.isFinal(f.getModifiers()))
				f.set(null, e.getValue());
			else if (f.get(null) instanceof Collection)
				((Collection<?>) f.get(null)).clear();
			else if (f.get(null) instanceof Map)
				((Map<?, ?>) f.get(null)).clear();
		}
		services.clear();
	}
	/** Launches the app as the launcher does and runs it until its main screen or a dialog shows. */
	public static main launch() throws Exception {
		startServer();
		newProcess();
		controller = Robolectric.buildActivity(main.class).setup();
		runUntil(() -> controller.get().isFinishing() || text().contains("Select by click"), 20000);
		return controller.get();
	}

	/** Creates and starts each service the app has asked for. */
	public static void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<?> cls = Class.forName(i.getComponent().getClassName());
				ServiceController<?> c = services.get(cls);
				if (c == null)
					services.put(cls, c = Robolectric.buildService(cls.asSubclass(android.app.Service.class), i).create());
				c.withIntent(i).startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}
	/** Runs the app: the main looper's clock moves with real time, so threads and timers both go on. */
	public static boolean runUntil(BooleanSupplier done, long timeoutMs) {
		long end = System.currentTimeMillis() + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}
	public static void run(long ms) {
		runUntil(() -> false, ms);
	}

	/** The system's permission screen: the user allows or denies what the app asked for. */
	public static void answerPermission(boolean grant) {
		Activity a = controller.get();
		String[] asked = shadowOf(a).getLastRequestedPermission().requestedPermissions;
		int code = shadowOf(a).getLastRequestedPermission().requestCode;
		int[] results = new int[asked.length];
		for (int i = 0; i < asked.length; i++) {
			results[i] = grant ? 0 : -1;
			if (grant)
				// Granting storage grants its group, as the system does.
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[i], "android.permission.READ_EXTERNAL_STORAGE");
		}
		a.onRequestPermissionsResult(code, asked, results);
		run(100);
	}
	/** The content chooser's answer: a content URI for the file, or a cancel when file is null. */
	public static void choose(File file) {
		Activity a = controller.get();
		Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
		Intent data = null;
		if (file != null) {
			Robolectric.setupContentProvider(Files_.class, "host.files");
			data = new Intent().setData(Uri.parse("content://host.files" + file.getAbsolutePath()));
		}
		shadowOf(a).receiveResult(asked, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		run(300);
	}
	public static class Files_ extends ContentProvider {
		public boolean onCreate() {
			return true;
		}
		public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
			return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}
		public String getType(Uri uri) {
			return "application/octet-stream";
		}
		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** The windows on top first: a showing popup menu, a showing dialog, then the activity. */
	private static List<View> roots() {
		List<View> roots = new ArrayList<>();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				roots.add(shown.get(i).getWindow().getDecorView());
		roots.add(controller.get().getWindow().getDecorView());
		return roots;
	}
	/** The user taps the menu item, button, list row or other view showing the text. */
	public static void tap(String text) {
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		if (p != null && shadowOf(p).isShowing())
			for (int i = 0; i < p.getMenu().size(); i++)
				if (p.getMenu().getItem(i).getTitle().toString().contains(text)) {
					p.dismiss();
					shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i));
					run(300);
					return;
				}
		for (View root : roots()) {
			View v = find(root, text);
			if (v != null) {
				while (!v.isClickable() && v.getParent() instanceof View)
					v = (View) v.getParent();
				v.performClick();
				run(300);
				return;
			}
		}
		throw new AssertionError("Nothing shows \"" + text + "\" on:\n" + text());
	}
	private static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null)
					return f;
			}
		return null;
	}
	/** Back, as the key reaches the activity. */
	public static void back() {
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		controller.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(50);
	}
	/** The visible texts of the showing popup menu, dialog and activity, a line each. */
	public static String text() {
		StringBuilder sb = new StringBuilder();
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		if (p != null && shadowOf(p).isShowing())
			for (int i = 0; i < p.getMenu().size(); i++)
				sb.append("[menu] ").append(p.getMenu().getItem(i).getTitle()).append('\n');
		for (View root : roots())
			collect(root, sb);
		return sb.toString();
	}
	private static void collect(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			sb.append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), sb);
	}
	/** Saves a PNG of the screen: the activity, with the windows above it centred on it. */
	public static void screenshot(File png) throws Exception {
		List<View> roots = roots();
		View a = roots.get(roots.size() - 1);
		Bitmap b = Bitmap.createBitmap(a.getWidth(), a.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		for (int i = roots.size() - 1; i >= 0; i--) {
			View v = roots.get(i);
			c.save();
			c.translate((a.getWidth() - v.getWidth()) / 2f, (a.getHeight() - v.getHeight()) / 2f);
			v.draw(c);
			c.restore();
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
