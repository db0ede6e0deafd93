// The app's start: launches `main` under Robolectric and plays the user's steps, given as
// -Dsteps="step;step;..." (see Host.play). After each step it prints what the screen shows, the
// last toast and the intents that the system received, and saves the screen as target/start-N.png.
package host;

import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private int shot;

	@Test
	public void start() throws Exception {
		String steps = System.getProperty("steps", "").trim();
		Host.launch(this::show, steps.isEmpty() ? new String[0] : steps.split(";"));
		show("end");
	}
	private void show(String step) {
		try {
			System.out.println("==== " + step + (Host.controller.get().isFinishing() ? " (the activity has finished)" : ""));
			System.out.print(Host.text());
			if (ShadowToast.getLatestToast() != null)
				System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
			for (Intent i : Host.intents())
				System.out.println("[intent] " + i + (i.getExtras() == null ? "" : " " + i.getExtras()));
			File png = new File("target", "start-" + shot++ + ".png");
			Host.screenshot(png);
			System.out.println("[screen] " + png);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
