// Stand-in for the B4A CustomListView library: a scrolling list of panels; a tap raises
// <EventName>_ItemClick(index, value).
package anywheresoftware.b4a.samples.customlistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class customlistview implements ViewWrapper.DesignerCustomView {
	private BA ba;
	private String eventName;
	private View base;
	private ScrollView sv;
	private LinearLayout items;
	private final ArrayList<Object[]> entries = new ArrayList<Object[]>();

	public void _designercreateview(BA ba, View base, String eventName) {
		this.ba = ba;
		this.base = base;
		this.eventName = eventName;
		sv = new ScrollView(ba.context);
		items = new LinearLayout(ba.context);
		items.setOrientation(LinearLayout.VERTICAL);
		sv.addView(items);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) base.getLayoutParams();
		((ViewGroup) base).addView(sv, new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));
	}
	public B4XViewWrapper _asview() {
		return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), base);
	}
	public void _add(PanelWrapper panel, int height, Object value) {
		final int index = entries.size();
		View v = panel.getObject();
		if (v.getParent() != null)
			((ViewGroup) v.getParent()).removeView(v);
		items.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
		entries.add(new Object[] {panel, value});
		v.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				ba.raiseEvent(customlistview.this, eventName + "_itemclick", index, entries.get(index)[1]);
			}
		});
	}
	public void _clear() {
		items.removeAllViews();
		entries.clear();
	}
	public int _getsize() {
		return entries.size();
	}
	public PanelWrapper _getpanel(int index) {
		return (PanelWrapper) entries.get(index)[0];
	}
	public void _jumptoitem(int index) {
		sv.scrollTo(0, items.getChildAt(index).getTop());
	}
}
