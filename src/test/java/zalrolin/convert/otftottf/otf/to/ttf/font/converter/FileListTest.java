/*
 * Robolectric tests of the file list. Setup writes three converted files whose sizes and times
 * differ, so each ordering is distinct. The tests check date order, then name order, that Open and
 * Share hand out the same readable content URI with the font type, that Delete asks first, and the
 * message shown when no app can take the file.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Bit;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileListTest {
	private final File folder = new File(Environment.getExternalStorageDirectory(), "OTF-To-TTF-Converter");
	/**
	 * Whole seconds, so the time set on the file and the time formatted in the check agree even
	 * where the file system keeps only seconds.
	 */
	private final long now = System.currentTimeMillis() / 1000 * 1000;

	@Before
	public void threeFiles() throws Exception {
		Host.config(null);
		Host.launch(Host.ALLOW);
		String[] names = {"b.ttf", "c.ttf", "a.ttf"};
		for (int i = 0; i < 3; i++) {
			File f = new File(folder, names[i]);
			// Contents are "b", "c." and "a.t", giving 1, 2 and 3 bytes; times are now, now minus
			// one hour and now minus two hours, so by date the order is b, c, a.
			Files.write(f.toPath(), names[i].substring(0, i + 1).getBytes());
			f.setLastModified(now - i * 3600000L);
		}
	}
	private void assertOrder(String... names) {
		String shown = Host.text();
		for (int i = 0; i < names.length; i++)
			assertTrue(shown, shown.contains((i + 1) + ". " + names[i] + "\nSize: "));
		// Also checks that no entry follows the last expected one.
		assertFalse(shown, shown.contains((names.length + 1) + ". "));
	}

	@Test
	public void theListIsByDateNewestFirstThenByName() throws Exception {
		Host.play("tap:File List");
		assertOrder("b.ttf", "c.ttf", "a.ttf");
		// Each entry shows its size, then time and date, formatted with the app's DateTime.
		assertTrue(Host.text().contains("1. b.ttf\nSize: 1 B\n" + DateTime.Time(now) + " - " + DateTime.Date(now)));
		Host.play("tap:Date Time", "tap:File Name");
		assertOrder("a.ttf", "b.ttf", "c.ttf");
	}

	@Test
	public void openShareAndDelete() throws Exception {
		Host.play("tap:File List", "tap:1. b.ttf", "tap:Open");
		Intent open = Host.intents().get(0);
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("font/ttf", open.getType());
		Uri uri = open.getData();
		// Reading through the content resolver proves the URI resolves to the file's own bytes.
		assertArrayEquals("b".getBytes(), Bit.InputStreamToBytes(RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)));
		Host.play("tap:1. b.ttf", "tap:Share");
		Intent share = Host.intents().get(0);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Share carries the same URI as Open, in EXTRA_STREAM.
		assertEquals(uri, share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Answering No keeps the file; only Yes deletes it and renumbers the list.
		Host.play("tap:1. b.ttf", "tap:Delete", "tap:No");
		assertTrue(new File(folder, "b.ttf").exists());
		Host.play("tap:1. b.ttf", "tap:Delete", "tap:Yes");
		assertFalse(new File(folder, "b.ttf").exists());
		assertOrder("c.ttf", "a.ttf");
	}

	@Test
	public void withNoAppToTakeItTheUserIsTold() throws Exception {
		// Robolectric then resolves only registered activities, so Open and Share find no app to
		// take the file.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Host.play("tap:File List", "tap:1. b.ttf", "tap:Open", "see:Sorry no apps to open file!", "tap:OK",
				"tap:1. b.ttf", "tap:Share", "see:Sorry no apps to share file!", "tap:OK");
	}
}
