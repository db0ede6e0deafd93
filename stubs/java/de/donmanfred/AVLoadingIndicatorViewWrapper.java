// Stand-in for the B4A loading-indicator wrapper: an indeterminate Android ProgressBar; the
// indicator style is only kept.
package de.donmanfred;

import android.content.res.ColorStateList;
import android.widget.ProgressBar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AVLoadingIndicatorViewWrapper extends ViewWrapper<ProgressBar> {
	private int indicatorId;

	public void Initialize(BA ba, int indicatorId) {
		this.indicatorId = indicatorId;
		innerInitialize(ba, "", false);
	}
	@Override
	protected ProgressBar createView(BA ba) {
		ProgressBar p = new ProgressBar(ba.context);
		p.setIndeterminate(true);
		return p;
	}
	public void setIndicatorId(int indicatorId) {
		this.indicatorId = indicatorId;
	}
	public void setIndicatorColor(int color) {
		getObject().setIndeterminateTintList(ColorStateList.valueOf(color));
	}
}
