/*
 * Robolectric tests of the app's first screen. Each test starts the app through Host with a script
 * of steps, such as taps, waiting for text, and granting or denying the permission request. It
 * then checks the text shown and whether the app's folder on external storage exists.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.AbsoluteLayout;
import host.Host;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final File folder = new File(Environment.getExternalStorageDirectory(), "OTF-To-TTF-Converter");

	@Before
	public void noConfigHost() throws Exception {
		Host.config(null);
	}

	@Test
	public void startShowsTheMainScreenAndAGrantMakesTheFolder() throws Exception {
		Host.launch("tap:OK", "allow");
		String shown = Host.text();
		for (String s : new String[] {"OTF To TTF Converter", " Home", " File List", "Select by click (+) button to convert", "+"})
			assertTrue(shown, shown.contains(s));
		assertTrue(folder.isDirectory());
		// The home page's designer script scales by 1 + 0.3 * ((w + h) / 750dip - 1), then centres ifngkl317.
		View box = (View) main.mostCurrent._addbutton.getObject().getParent();
		AbsoluteLayout.LayoutParams page = (AbsoluteLayout.LayoutParams) ((View) box.getParent()).getLayoutParams();
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) box.getLayoutParams();
		float density = box.getResources().getDisplayMetrics().density;
		// Here is an example with density 2 and a 720 by 1280 page. The scale is 1 + 0.3 * (2000 /
		// 1500 - 1) = 1.1, so the 90dip box, which is 180 px, becomes 198 px wide.
		double scale = 1 + 0.3 * ((page.width + page.height) / (750 * density) - 1);
		assertEquals((int) ((int) (90 * density) * scale), lp.width);
		assertEquals((int) (0.5 * page.width - lp.width / 2), lp.x);
	}

	@Test
	public void aDenialAsksAgain() throws Exception {
		Host.launch("see:Select by click", "tap:OK", "deny");
		// This counts how often the title appears by splitting on it: the number of pieces minus
		// one. A count of 2 means the request was shown again after the denial.
		assertEquals(2, Host.text().split("Allow Permissions").length - 1);
		assertFalse(folder.exists());
	}
}
