/*
 * Robolectric tests of the menu, the title buttons and the back key. Each action that leaves the
 * app is checked by the first intent it sends, read through sent(). The back test checks the exit
 * counter after decay, and that only two presses close together finish the activity.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import host.Host;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * The store link for this package, which Rate with five stars must open.
	 */
	private static final String STORE = "market://details?id=zalrolin.convert.otftottf.otf.to.ttf.font.converter";

	@Before
	public void launch() throws Exception {
		Host.config(null);
		Host.launch(Host.ALLOW);
	}
	private Intent sent(String... steps) throws Exception {
		Host.play(steps);
		// Returns the first intent sent by these steps.
		return Host.intents().get(0);
	}

	@Test
	public void menuItemsAndTitleButtonsDoWhatTheySay() throws Exception {
		Host.play("tap:Menu", "tap:File list");
		assertTrue(Host.text().contains("Date Time") && !Host.text().contains("Select by click"));
		Host.play("tap:Menu", "tap:Home");
		assertTrue(!Host.text().contains("Date Time") && Host.text().contains("Select by click"));
		Intent mail = sent("tap:Menu", "tap:Feedback");
		assertEquals("mailto:", mail.getDataString());
		assertEquals("Send suggest for app OTF To TTF Converter", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		// Share is reached from the menu and from the title button; both wrap a text intent inside
		// a chooser.
		for (String[] share : new String[][] {{"tap:Menu", "tap:Share app"}, {"tap:Share"}}) {
			Intent text = sent(share).getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("text/plain", text.getType());
			assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=zalrolin.convert.otftottf.otf.to.ttf.font.converter"));
		}
		// Five stars opens the store and thanks the user; one to four stars opens a feedback
		// e-mail.
		assertEquals(STORE, sent("tap:Menu", "tap:Rate app", "tap:5 Stars").getDataString());
		assertEquals("Thank you !!", ShadowToast.getTextOfLatestToast());
		assertEquals(Intent.ACTION_SENDTO, sent("tap:Menu", "tap:Rate app", "tap:1-4 Stars").getAction());
		// The author name is percent-encoded in the search link.
		assertEquals("market://search?q=pub:Example%20Software%20Team", sent("tap:Menu", "tap:More apps", "tap:View Apps").getDataString());
		assertEquals("market://search?q=pub:Example%20Software%20Team", sent("tap:Rate", "tap:View Apps").getDataString());
		assertEquals("https://privacy.example/policy", sent("tap:Menu", "tap:Privacy policy", "tap:OK").getDataString());
	}

	@Test
	public void twoBacksSoonAfterEachOtherExit() throws Exception {
		Host.play("back");
		// The first press only warns and does not finish.
		assertEquals("Press Back button again to exit!!", ShadowToast.getTextOfLatestToast());
		assertFalse(Host.controller.get().isFinishing());
		// Three seconds of decay take 1.3 below zero, where it stays; the next press lands at 1.13.
		Host.play("wait:3.2");
		assertEquals(-0.17f, main.mostCurrent._backpresshandler._countforexit, 0.001f);
		main._activity_keypress(KeyCodes.KEYCODE_BACK);
		// One press adds 1.3: -0.17 + 1.3 = 1.13.
		assertEquals(1.13f, main.mostCurrent._backpresshandler._countforexit, 0.001f);
		Host.run(300);
		// A single press, even 300 ms later, does not exit.
		assertFalse(Host.controller.get().isFinishing());
		main._activity_keypress(KeyCodes.KEYCODE_BACK);
		// Two presses in quick succession push the count far enough to finish.
		main._activity_keypress(KeyCodes.KEYCODE_BACK);
		Host.run(300);
		assertTrue(Host.controller.get().isFinishing());
	}
}
