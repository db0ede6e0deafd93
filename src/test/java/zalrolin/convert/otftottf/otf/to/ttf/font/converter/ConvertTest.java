/*
 * End-to-end tests of conversion. convert() scripts the file pick and the Convert tap, then
 * appends extra steps. A good font must become a TrueType file in the app folder, with a success
 * toast, full progress and a list entry. Each failure path must end in its own message: an
 * unreadable font, an empty upload, an unreachable converter, and a download name leading out of
 * the folder. The last test drives the upload service directly and checks that a cancel releases
 * its timer, jobs and wake lock.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import anywheresoftware.b4a.keywords.Common;
import host.Host;
import java.io.File;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {
	private static final String FONTS = "/usr/share/fonts/opentype/cantarell/";
	private final File root = Environment.getExternalStorageDirectory();
	private final File folder = new File(root, "OTF-To-TTF-Converter");

	@Before
	public void launch() throws Exception {
		Host.config(null);
		Host.launch(Host.ALLOW);
	}
	private void convert(String file, String... then) throws Exception {
		String name = new File(file).getName();
		// The same pick steps as the file chooser, ending with Convert; the extra steps run after
		// them in one play.
		String[] steps = {"put:" + file, "tap:+", "tap:File on this phone", "tap:" + name, "tap:Select", "tap:Convert"};
		Host.play(java.util.stream.Stream.concat(java.util.Arrays.stream(steps), java.util.Arrays.stream(then)).toArray(String[]::new));
	}
	private boolean toast(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fontsConvertToTrueTypeInTheAppFolder() throws Exception {
		for (String name : new String[] {"Cantarell-Regular", "Cantarell-Bold"}) {
			convert(FONTS + name + ".otf", "see:Rate app");
			byte[] ttf = Files.readAllBytes(new File(folder, name + ".ttf").toPath());
			// 0x00010000 is the TrueType version tag at the start of the file.
			assertEquals(0x00010000, java.nio.ByteBuffer.wrap(ttf).getInt());
			// The table records follow the 12-byte offset table at 16 bytes each; this scans the
			// first 20 for the glyph table tag.
			assertTrue(new String(ttf, "ISO-8859-1").substring(12, 12 + 16 * 20).contains("glyf"));
			assertTrue(toast("Successfull converting file !!"));
			// The saving service's last progress, sent before Complete, is the whole file.
			assertEquals(100, main.mostCurrent._progressbar.getObject().getProgress());
			assertTrue(Host.text().contains("1. " + name + ".ttf"));
			// Returns to the home screen so the next font starts from the same state.
			Host.play("tap:Cancel", "tap:Home");
		}
	}

	@Test
	public void conversionErrorsEndAsTheCodeSays() throws Exception {
		// A file the converter cannot read: its result page shows the error text.
		File corrupt = new File(root, "corrupt.otf");
		Files.write(corrupt.toPath(), "not a font".getBytes());
		convert(corrupt.getPath(), "see:Error to convert OTF!!", "tap:OK");
		assertTrue(Host.text().contains("Select by click (+) button to convert"));
		// An empty upload: the converter's answer names no result page.
		File empty = new File(root, "empty.otf");
		empty.createNewFile();
		convert(empty.getPath(), "see:Error to convert OTF!!", "tap:OK");
		assertTrue(Host.text().contains("Select by click (+) button to convert"));
		// The converter cannot be reached: the error toast and the feedback e-mail.
		Host.intents();
		// HTTPS goes through the proxy setting, so port 1 makes the request fail; finally restores
		// the port so later tests reach the converter.
		System.setProperty("https.proxyPort", "1");
		try {
			convert(FONTS + "Cantarell-Regular.otf");
			Host.runUntil(() -> toast("Has error when convert! Please email to me"), 15000);
		} finally {
			System.setProperty("https.proxyPort", Host.PORT);
		}
		assertTrue(toast("Has error when convert! Please email to me"));
		assertEquals(Intent.ACTION_SENDTO, Host.intents().get(0).getAction());
		// A saved file whose name leads out of the app folder is not written.
		main.mostCurrent._convertbutton.setTag("https://www.fontconverter.org/FW/getfile.php?file=a%2F..%2Fx.ttf");
		httpjob saved = new httpjob();
		saved._initialize(main.processBA, "", main.getObject());
		saved._success = true;
		ShadowToast.reset();
		// A successful job passed straight to the completion sub, so only the name check can stop
		// the write.
		main._xvbffdw859_complete(saved);
		assertTrue(toast("Has error when convert! Please email to me"));
		assertFalse(new File(root, "x.ttf").exists());
	}

	@Test
	public void aCancelledUploadCompletesUnsuccessfullyAndReleasesTheService() throws Exception {
		kxyvbrrhg787._reading_data data = new kxyvbrrhg787._reading_data();
		data.Initialize();
		data.urlread = "https://www.fontconverter.org/";
		data.directory = FONTS;
		data.filenameval = "Cantarell-Regular.otf";
		data.Target = main.getObject();
		data.EventName = "dahpzj567";
		// Both calls are delayed sub calls queued in order, so the cancel reaches the service
		// after the start has begun.
		Common.CallSubDelayed2(main.processBA, kxyvbrrhg787.getObject(), "StartReadingOnline", data);
		Common.CallSubDelayed2(main.processBA, kxyvbrrhg787.getObject(), "CancelReading", data.urlread);
		assertTrue(Host.runUntil(() -> toast("Has error when convert! Please email to me"), 15000));
		// After a cancel, the timer is stopped, no job is left, and the wake lock is released.
		assertFalse(kxyvbrrhg787._timerreading1.getEnabled());
		assertEquals(0, kxyvbrrhg787._jobsreading.getSize());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		// Only lower-case letters; a length of 0 gives an empty string.
		assertTrue(kxyvbrrhg787._random_chu(6).matches("[a-z]{6}"));
		assertEquals("", kxyvbrrhg787._random_chu(0));
	}
}
