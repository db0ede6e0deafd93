// The app's start: launches `main` under Robolectric and plays the user's steps, given as
// -Dsteps="step;step;...": tap:TEXT, allow, deny, put:FILE (copies a file to the phone's external
// storage), choose:FILE or choose: (answers the content chooser), back, wait:SECONDS. After each step
// it prints what the screen shows, the toasts and the intents the system received, and saves a
// PNG of the window as target/start-N.png.
package host;

import android.content.Intent;
import android.os.Environment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private int shot;

	@Test
	public void start() throws Exception {
		Host.launch();
		show("start");
		for (String step : System.getProperty("steps", "").split(";")) {
			step = step.trim();
			String arg = step.contains(":") ? step.substring(step.indexOf(':') + 1) : "";
			if (step.startsWith("tap:"))
				Host.tap(arg);
			else if (step.equals("allow") || step.equals("deny"))
				Host.answerPermission(step.equals("allow"));
			else if (step.startsWith("put:"))
				Files.copy(new File(arg).toPath(), new File(Environment.getExternalStorageDirectory(), new File(arg).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			else if (step.startsWith("choose:"))
				Host.choose(arg.isEmpty() ? null : new File(arg));
			else if (step.equals("back"))
				Host.back();
			else if (step.startsWith("wait:"))
				Host.run((long) (Double.parseDouble(arg) * 1000));
			else if (!step.isEmpty())
				throw new IllegalArgumentException("Unknown step: " + step);
			if (!step.isEmpty())
				show(step);
		}
	}
	private void show(String step) throws Exception {
		System.out.println("==== " + step + (Host.controller.get().isFinishing() ? " (the activity has finished)" : ""));
		System.out.print(Host.text());
		if (ShadowToast.getLatestToast() != null)
			System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
		Intent i;
		while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
			System.out.println("[intent] " + i + (i.getExtras() == null ? "" : " " + i.getExtras()));
		File png = new File("target", "start-" + shot++ + ".png");
		Host.screenshot(png);
		System.out.println("[screen] " + png);
	}
}
