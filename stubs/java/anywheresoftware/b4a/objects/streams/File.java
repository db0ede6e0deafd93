// Stand-in for the B4A runtime's File: the app's folders and file operations.
package anywheresoftware.b4a.objects.streams;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
	public static final String ContentDir = "ContentDir";
	private static int copies;

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}
	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().getPath();
	}
	public static String getDirInternal() {
		return BA.applicationContext.getFilesDir().getPath();
	}
	public static String getDirInternalCache() {
		return BA.applicationContext.getCacheDir().getPath();
	}
	public static String getDirAssets() {
		return "AssetsDir";
	}
	public static String Combine(String dir, String fileName) {
		return new java.io.File(dir, fileName).getPath();
	}
	public static void MakeDir(String parent, String dir) {
		new java.io.File(parent, dir).mkdirs();
	}
	public static long Size(String dir, String fileName) {
		return new java.io.File(dir, fileName).length();
	}
	public static long LastModified(String dir, String fileName) {
		return new java.io.File(dir, fileName).lastModified();
	}
	public static boolean Delete(String dir, String fileName) {
		return new java.io.File(dir, fileName).delete();
	}
	public static java.util.List<String> ListFiles(String dir) {
		String[] names = new java.io.File(dir).list();
		return names == null ? new java.util.ArrayList<String>() : java.util.Arrays.asList(names);
	}
	public static String ReadString(String dir, String fileName) throws IOException {
		return new String(anywheresoftware.b4a.keywords.Bit.InputStreamToBytes(OpenInput(dir, fileName).getObject()), "UTF-8");
	}
	/** Opens a file, an asset (DirAssets) or a content URI (ContentDir). */
	public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
		InputStreamWrapper in = new InputStreamWrapper();
		if (dir.equals(getDirAssets()))
			in.setObject(BA.applicationContext.getAssets().open(fileName));
		else if (dir.equals(ContentDir)) {
			ContentResolver cr = BA.applicationContext.getContentResolver();
			in.setObject(cr.openInputStream(Uri.parse(fileName)));
		} else
			in.setObject(new FileInputStream(new java.io.File(dir, fileName)));
		return in;
	}
	public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
		OutputStreamWrapper out = new OutputStreamWrapper();
		out.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
		return out;
	}
	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		Copy2(OpenInput(dirSource, fileSource).getObject(), OpenOutput(dirTarget, fileTarget, false).getObject());
	}
	/** Copies the stream and closes both. */
	public static void Copy2(InputStream in, OutputStream out) throws IOException {
		// This stub closes out as well as in, whereas B4A's Copy2 closes only the input stream.
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0)
				out.write(buffer, 0, n);
		} finally {
			in.close();
			out.close();
		}
	}
	/** Copies on another thread and raises complete(success) with the returned object as sender. */
	public static Object CopyAsync(final BA ba, final String dirSource, final String fileSource, final String dirTarget, final String fileTarget) {
		final Object sender = new Object() {
			final int id = ++copies;
		};
		new Thread() {
			public void run() {
				boolean success = true;
				try {
					Copy(dirSource, fileSource, dirTarget, fileTarget);
				} catch (Exception e) {
					ba.setLastException(e);
					success = false;
				}
				ba.raiseEventFromUI(sender, "complete", success);
			}
		}.start();
		return sender;
	}
}
