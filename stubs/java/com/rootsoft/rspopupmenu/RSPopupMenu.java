// Stand-in for the B4A popup menu library: an Android PopupMenu whose item clicks raise
// <eventname>_menuitemclick(itemId).
package com.rootsoft.rspopupmenu;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
	public void Initialize(final BA ba, String eventName, ViewWrapper<? extends View> anchor) {
		final String ev = eventName.toLowerCase(BA.cul) + "_menuitemclick";
		setObject(new PopupMenu(ba.currentActivity(), anchor.getObject()));
		getObject().setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				Object r = ba.raiseEvent(RSPopupMenu.this, ev, item.getItemId());
				return r instanceof Boolean && (Boolean) r;
			}
		});
	}
	public MenuItem AddMenuItem(int itemId, int order, CharSequence title) {
		return getObject().getMenu().add(0, itemId, order, title);
	}
	public void Show() {
		getObject().show();
	}
}
