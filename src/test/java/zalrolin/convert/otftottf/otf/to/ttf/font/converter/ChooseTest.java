/*
 * Robolectric tests of choosing a font to convert, driven through scripted Host steps. One path
 * picks a file on the device and expects the ready text with its full path and size. Another picks
 * through a cloud chooser and expects a copy in the provider's shared folder under a random name.
 * An empty choice must toast, and a file one byte over 15 MB must be refused.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import host.Host;
import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChooseTest {
	private static final String FONTS = "/usr/share/fonts/opentype/cantarell/";
	private final String root = Environment.getExternalStorageDirectory().getPath();

	@Before
	public void launch() throws Exception {
		// Each test starts from the default config, with the storage permission granted at launch.
		Host.config(null);
		Host.launch(Host.ALLOW);
	}

	@Test
	public void thePickerShowsEachFileReadyWithItsPathAndSize() throws Exception {
		for (String name : new String[] {"Cantarell-Regular.otf", "Cantarell-Bold.otf"}) {
			// The put step places the font under the storage root, where the picker lists it, as
			// the expected path below shows.
			Host.play("put:" + FONTS + name, "tap:+", "tap:File on this phone", "tap:" + name, "tap:Select");
			// The size is formatted with the app's own helper, so the check follows its format,
			// e.g. "1.5 KB".
			String size = utils._getvalformatsize(null, new File(FONTS + name).length());
			assertTrue(Host.text(), Host.text().contains("Ready to convert...\n") && Host.text().contains("File: " + root + "/" + name + "\nSize: " + size));
		}
	}

	@Test
	public void theChooserCopiesIntoTheSharedFolderAndACancelToasts() throws Exception {
		Host.play("tap:+", "tap:Dropbox", "choose:" + FONTS + "Cantarell-Bold.otf");
		assertTrue(Host.text().contains("Ready to convert..."));
		// Eight characters from the random-string alphabet, followed by an upper-case extension.
		assertTrue(main._selectedfilename.matches("[a-zA-Z0-9]{8}\\.OTF"));
		assertEquals(starter._fileprovider28._shareddirectory, main._selectedfiledir);
		// Byte-for-byte equal, so the copy is neither truncated nor re-encoded.
		assertArrayEquals(Files.readAllBytes(new File(FONTS + "Cantarell-Bold.otf").toPath()), Files.readAllBytes(new File(main._selectedfiledir, main._selectedfilename).toPath()));
		Host.play("tap:+", "tap:Dropbox", "choose:");
		assertEquals("No file selected!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exactly15MbPassesAndOneByteMoreIsRefused() throws Exception {
		for (String name : new String[] {"edge.otf", "over.otf"})
			try (RandomAccessFile f = new RandomAccessFile(new File(root, name), "rw")) {
				// 15 * 1024 * 1024 = 15728640 bytes, exactly at the limit; one more byte must be
				// refused, so the limit is inclusive.
				f.setLength(15 * 1024 * 1024 + (name.equals("over.otf") ? 1 : 0));
			}
		Host.play("tap:+", "tap:File on this phone", "tap:edge.otf", "tap:Select");
		assertTrue(Host.text().contains("Ready to convert..."));
		Host.play("tap:+", "tap:File on this phone", "tap:over.otf", "tap:Select");
		assertEquals("File Size is >15MB! Please use other file", ShadowToast.getTextOfLatestToast());
		assertTrue(Host.text().contains("Select by click (+) button to convert"));
		// After a refusal, the Convert button must not appear.
		assertFalse(Host.text().contains("\nConvert\n"));
	}
}
