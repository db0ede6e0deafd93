// The host's part of running the app under Robolectric, as the OS does it: a fresh process for
// each launch, the services that the app starts created and started, the main looper and its
// clock driven, the user's steps, the system's screens, and what the screen shows.
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import zalrolin.convert.otftottf.otf.to.ttf.font.converter.main;

import static org.robolectric.Shadows.shadowOf;

public class Host {
	public static final String PORT = System.getProperty("converter.port", "18443");
	public static final String DIR = System.getProperty("converter.dir", "target/converter");
	private static final String[] PACKAGES = {"zalrolin", "anywheresoftware", "de", "com/rootsoft", "tastytoastwrapper", "adr", "androidx/core/content"};
	private static Map<Field, Object> initial;
	private static final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
	public static ActivityController<main> controller;
	/** The steps from the launch to the main screen with storage allowed. */
	public static final String[] ALLOW = {"see:Select by click", "tap:OK", "allow", "tap:OK"};
	private static ShadowActivity.PermissionsRequest answered;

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
	/** The config file that the stand-in serves for the remote-config url; null removes it. */
	public static void config(String text) throws Exception {
		Path p = Paths.get(DIR, "config.txt");
		if (text == null)
			Files.deleteIfExists(p);
		else
			Files.write(Files.createDirectories(p.getParent()).resolve("config.txt"), text.getBytes("UTF-8"));
	}

	/** A new process: the app's classes get back the static state they were loaded with. */
	public static void newProcess() throws Exception {
		if (initial == null) {
			initial = new HashMap<>();
			Path root = Paths.get("target", "classes");
			for (String pkg : PACKAGES)
				try (Stream<Path> files = Files.walk(root.resolve(pkg))) {
					for (Path f : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator)
						for (Field fd : Class.forName(root.relativize(f).toString().replace('/', '.').replaceAll("\\.class$", "")).getDeclaredFields())
							if (Modifier.isStatic(fd.getModifiers()) && !fd.isSynthetic()) {
								fd.setAccessible(true);
								initial.put(fd, fd.get(null));
							}
				}
		}
		for (Map.Entry<Field, Object> e : initial.entrySet()) {
			if (!Modifier.isFinal(e.getKey().getModifiers()))
				e.getKey().set(null, e.getValue());
			if (e.getValue() instanceof Collection)
				((Collection<?>) e.getValue()).clear();
			else if (e.getValue() instanceof Map)
				((Map<?, ?>) e.getValue()).clear();
		}
		services.clear();
	}
	/** Launches the app as the launcher does, plays the steps, and runs it to its main screen or its end. */
	public static main launch(Consumer<String> afterStep, String... steps) throws Exception {
		startServer();
		newProcess();
		controller = Robolectric.buildActivity(main.class).setup();
		play(afterStep, steps);
		runUntil(() -> controller.get().isFinishing() || text().contains("Select by click"), 20000);
		return controller.get();
	}
	public static main launch(String... steps) throws Exception {
		return launch(s -> {
		}, steps);
	}

	/** Creates and starts each service that the app has asked for. */
	public static void startServices() throws ClassNotFoundException {
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			Class<?> cls = Class.forName(i.getComponent().getClassName());
			ServiceController<?> c = services.get(cls);
			if (c == null)
				services.put(cls, c = Robolectric.buildService(cls.asSubclass(android.app.Service.class), i).create());
			c.withIntent(i).startCommand(0, 1);
		}
	}
	/** Runs the app: the main looper's clock moves with real time, so threads and timers both go on. */
	public static boolean runUntil(BooleanSupplier done, long timeoutMs) throws Exception {
		long last = System.currentTimeMillis(), end = last + timeoutMs;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			startServices();
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean())
				return true;
			if (System.currentTimeMillis() > end)
				return false;
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(-last + (last = System.currentTimeMillis())));
		}
	}
	public static void run(long ms) throws Exception {
		runUntil(() -> false, ms);
	}

	/**
	 * The user's steps, played on a thread of their own while the app runs, so that they also reach
	 * a modal dialog: tap:TEXT, see:TEXT (waits until it shows), allow, deny, put:FILE, choose:FILE (choose: cancels), back,
	 * wait:SECONDS. A step waits up to 30 s for what it acts on; afterStep runs on the main thread.
	 */
	public static void play(Consumer<String> afterStep, String... steps) throws Exception {
		Throwable[] failed = new Throwable[1];
		Thread user = new Thread(() -> {
			try {
				for (String step : steps) {
					step(step.trim());
					Thread.sleep(300);
					onMain(() -> {
						afterStep.accept(step.trim());
						return null;
					});
				}
			} catch (Throwable t) {
				failed[0] = t;
			}
		});
		user.start();
		runUntil(() -> !user.isAlive(), 600000);
		if (failed[0] != null)
			throw new AssertionError(failed[0]);
	}
	public static void play(String... steps) throws Exception {
		play(s -> {
		}, steps);
	}
	/** The intents that the system received since the last call, in order. */
	public static List<Intent> intents() {
		List<Intent> l = new ArrayList<>();
		for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
			l.add(i);
		return l;
	}
	private static void step(String step) throws Exception {
		String arg = step.substring(step.indexOf(':') + 1);
		if (step.startsWith("tap:"))
			when(() -> tap(arg), "Nothing shows \"" + arg + "\"");
		else if (step.equals("allow") || step.equals("deny"))
			when(() -> answerPermission(step.equals("allow")), "No permission was asked for");
		else if (step.startsWith("choose:"))
			when(() -> choose(arg.isEmpty() ? null : new File(arg)), "No chooser was started");
		else if (step.startsWith("see:"))
			when(() -> text().contains(arg), "Nothing shows \"" + arg + "\"");
		else if (step.startsWith("put:"))
			Files.copy(Paths.get(arg), Environment.getExternalStorageDirectory().toPath().resolve(Paths.get(arg).getFileName()), StandardCopyOption.REPLACE_EXISTING);
		else if (step.equals("back"))
			onMain(() -> {
				controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				return controller.get().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			});
		else if (step.startsWith("wait:"))
			Thread.sleep((long) (Double.parseDouble(arg) * 1000));
		else
			throw new IllegalArgumentException("Unknown step: " + step);
	}
	private static <T> T onMain(Callable<T> action) throws Exception {
		FutureTask<T> task = new FutureTask<>(action);
		new Handler(Looper.getMainLooper()).post(task);
		return task.get(60, TimeUnit.SECONDS);
	}
	/** Retries the action on the main thread until it can act, for up to 30 s. */
	private static void when(Callable<Boolean> action, String failure) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!onMain(action))
			if (System.currentTimeMillis() > end)
				throw new AssertionError(failure + " on:\n" + onMain(Host::text));
			else
				Thread.sleep(50);
	}

	/** The system's permission screen: the user allows or denies what the app asked for. */
	private static boolean answerPermission(boolean grant) {
		Activity a = controller.get();
		ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
		if (asked == null || asked == answered)
			return false;
		answered = asked;
		int[] results = new int[asked.requestedPermissions.length];
		for (int i = 0; i < results.length; i++) {
			results[i] = grant ? 0 : -1;
			if (grant)
				// Storage is granted as a group, as the system does.
				shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions[i], "android.permission.READ_EXTERNAL_STORAGE");
		}
		a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
		return true;
	}
	/** The content chooser's answer: a content URI for the file, or a cancel when file is null. */
	private static boolean choose(File file) {
		Activity a = controller.get();
		ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
		if (asked == null)
			return false;
		Intent data = null;
		if (file != null) {
			Robolectric.setupContentProvider(Files_.class, "host.files");
			data = new Intent().setData(Uri.parse("content://host.files" + file.getAbsolutePath()));
		}
		shadowOf(a).receiveResult(asked.intent, file == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
		return true;
	}
	/** The documents of the phone, as the system's chooser hands them on. */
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

	/** The windows, top first: the open popup windows (a spinner's list), the showing dialogs, then the activity. */
	private static List<View> roots() {
		List<View> roots = new ArrayList<>();
		String[] names = WindowManagerGlobal.getInstance().getViewRootNames();
		for (int i = names.length - 1; i >= 0; i--) {
			View popup = WindowManagerGlobal.getInstance().getRootView(names[i]);
			if (popup.getClass().getName().endsWith("PopupWindow$PopupDecorView"))
				roots.add(popup);
		}
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--)
			if (shown.get(i).isShowing())
				roots.add(shown.get(i).getWindow().getDecorView());
		roots.add(controller.get().getWindow().getDecorView());
		return roots;
	}
	private static PopupMenu popup() {
		PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
		return p != null && shadowOf(p).isShowing() ? p : null;
	}
	/** Taps the showing menu item, or the top window's view, that shows the text: all of it first. */
	private static boolean tap(String text) {
		PopupMenu p = popup();
		if (p != null) {
			for (int i = 0; i < p.getMenu().size(); i++)
				if (p.getMenu().getItem(i).getTitle().toString().contains(text)) {
					p.dismiss();
					return shadowOf(p).getOnMenuItemClickListener().onMenuItemClick(p.getMenu().getItem(i)) || true;
				}
			return false;
		}
		View root = roots().get(0);
		View v = find(root, text, true);
		v = v != null ? v : find(root, text, false);
		if (v == null)
			return false;
		while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView))
			v = (View) v.getParent();
		if (v.getParent() instanceof Spinner)
			v = (View) v.getParent();
		else if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			int position = list.getPositionForView(v);
			return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || true;
		}
		return v.performClick() || true;
	}
	private static View find(View v, String text, boolean whole) {
		if (v.getVisibility() != View.VISIBLE)
			return null;
		String shown = v instanceof TextView ? ((TextView) v).getText().toString().trim() : "";
		if (whole ? shown.equalsIgnoreCase(text) : shown.contains(text))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text, whole);
				if (f != null)
					return f;
			}
		return null;
	}
	/** The visible texts of the showing popup menu, dialogs and activity, a line each. */
	public static String text() {
		StringBuilder sb = new StringBuilder();
		PopupMenu p = popup();
		for (int i = 0; p != null && i < p.getMenu().size(); i++)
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
			c.save();
			c.translate((a.getWidth() - roots.get(i).getWidth()) / 2f, (a.getHeight() - roots.get(i).getHeight()) / 2f);
			roots.get(i).draw(c);
			c.restore();
		}
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
