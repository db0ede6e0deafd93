/*
 * Robolectric tests of the remote config read at startup, which decides the author name, the
 * update and new-app prompts, and the ads. config() builds the twelve lines in order from three
 * flags. Each test launches with its own config and checks which prompt shows, which store link is
 * sent and whether the activity finishes.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import host.Host;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
	/** Lines: author, update flag, link, message, new-app flag, message, link, banner id, interstitial id, ads, interstitial, banner. */
	private static String config(String update, String newApp, String ads) {
		// The banner id line is padded with spaces, and the ads test expects "banner-id", so
		// values are trimmed when read.
		return "Font Tools Team\n" + update + "\nmarket://details?id=up.date\nPlease update\n" + newApp
				+ "\nTry our new app\nmarket://details?id=new.app\n banner-id \ninter-id\n" + ads + "\n" + ads + "\n" + ads + "\n";
	}

	@Test
	public void promptsOffAndAdsOffGoToTheMainScreen() throws Exception {
		Host.config(config("0", "0", "false"));
		main m = Host.launch();
		// With both prompts off, startup goes straight to the main screen and no banner is
		// created.
		assertFalse(m.isFinishing());
		assertEquals("Font Tools Team", main._appauthor);
		assertFalse(main._adsenabled);
		assertFalse(main.mostCurrent._banner.IsInitialized());
	}

	@Test
	public void theUpdatePromptOpensTheStoreAndFinishes() throws Exception {
		Host.config(config("1", "0", "false"));
		main m = Host.launch("see:Please update", "tap:OK");
		// Accepting the update prompt sends its link as the first intent and finishes the
		// activity.
		assertTrue(m.isFinishing());
		assertEquals("market://details?id=up.date", Host.intents().get(0).getDataString());
	}

	@Test
	public void theNewAppPromptOpensItsLinkOnOkAndGoesOnOnCancel() throws Exception {
		Host.config(config("0", "1", "false"));
		main m = Host.launch("see:Try our new app", "tap:OK");
		assertTrue(m.isFinishing());
		List<Intent> sent = Host.intents();
		assertEquals(Intent.ACTION_VIEW, sent.get(0).getAction());
		assertEquals("market://details?id=new.app", sent.get(0).getDataString());
		// Cancel must neither finish the activity nor send any intent.
		m = Host.launch("see:Try our new app", "tap:Cancel");
		assertFalse(m.isFinishing());
		assertTrue(Host.intents().isEmpty());
	}

	@Test
	public void adsOnPutTheBannerUnderTheTitleAndTheListAsksTheInterstitial() throws Exception {
		Host.config(config("0", "0", "true"));
		Host.launch("see:Select by click", "tap:OK", "allow", "tap:OK", "tap:File List");
		main m = main.mostCurrent;
		assertEquals("banner-id", main._banneradunitid);
		assertEquals("inter-id", main._interstitialadunitid);
		assertTrue(main._adsenabled && main._interstitialadenabled && main._bannerisenabled);
		// The banner sits one pixel below the bottom of the title label.
		assertEquals(m._titlelabel.getTop() + m._titlelabel.getHeight() + 1, m._banner.getObject().getTop());
		// The interstitial is created only after the file list is opened.
		assertTrue(m._admobinterstitialad.IsInitialized());
	}
}
