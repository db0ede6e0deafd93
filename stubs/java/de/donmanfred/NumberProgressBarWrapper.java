// Stand-in for the B4A wrapper of the NumberProgressBar library view (bound from a layout).
package de.donmanfred;

import anywheresoftware.b4a.objects.ViewWrapper;
import com.daimajia.numberprogressbar.NumberProgressBar;

public class NumberProgressBarWrapper extends ViewWrapper<NumberProgressBar> {
	public void setProgress(int progress) {
		getObject().setProgress(progress);
	}
	public void setProgressTextSize(float size) {
		getObject().setProgressTextSize(size);
	}
	public void setSuffix(String suffix) {
		getObject().setSuffix(suffix);
	}
	public void setProgressTextVisible(boolean visible) {
		getObject().setProgressTextVisibility(visible ? NumberProgressBar.ProgressTextVisibility.Visible : NumberProgressBar.ProgressTextVisibility.Invisible);
	}
}
