// Stand-in for the B4A runtime's TabStrip: a row of tab titles over pages loaded from layouts;
// showing a page raises <EventName>_PageSelected.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

@SuppressWarnings("deprecation")
public class TabStripViewPager extends ViewWrapper<ViewGroup> {
	private String eventName;
	private LinearLayout strip;
	private int current = -1;

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
		super.innerInitialize(ba, "", keepOldObject);
		this.eventName = eventName;
		strip = new LinearLayout(ba.context);
		getObject().addView(strip, new AbsoluteLayout.LayoutParams(getWidth(), Common.DipToCurrent(40), 0, 0));
	}
	/** Adds a page, filled from the layout, with its tab title. */
	public void LoadLayout(String layout, CharSequence title) throws Exception {
		final int index = strip.getChildCount();
		TextView tab = new TextView(ba.context);
		tab.setText(title);
		tab.setTypeface(TypefaceWrapper.getFONTAWESOME());
		tab.setGravity(android.view.Gravity.CENTER);
		tab.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ScrollTo(index, true);
			}
		});
		strip.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
		BALayout page = new BALayout(ba.context);
		int top = Common.DipToCurrent(40);
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(getWidth(), getHeight() - top, 0, top);
		getObject().addView(page, lp);
		LayoutBuilder.loadLayout(layout, ba, page, lp.width, lp.height);
		if (index > 0)
			page.setVisibility(View.GONE);
		else
			current = 0;
	}
	/**
	 * smooth is ignored and the chosen page simply appears, whereas the library's view pager
	 * scrolls to it with an animation when smooth is true.
	 */
	public void ScrollTo(int index, boolean smooth) {
		if (index == current)
			return;
		for (int i = 0; i < strip.getChildCount(); i++)
			getObject().getChildAt(i + 1).setVisibility(i == index ? View.VISIBLE : View.GONE);
		current = index;
		ba.raiseEvent(getObject(), eventName + "_pageselected", index);
	}
}
