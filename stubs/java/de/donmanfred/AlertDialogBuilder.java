// Stand-in for the B4A AlertDialog builder wrapper: an Android AlertDialog whose buttons raise
// <eventname>_onclick(tag, which).
package de.donmanfred;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import anywheresoftware.b4a.BA;

public class AlertDialogBuilder {
	private BA ba;
	private String eventName;
	private AlertDialog.Builder builder;
	private final DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			ba.raiseEvent(AlertDialogBuilder.this, eventName + "_onclick", 0, which);
		}
	};

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		builder = new AlertDialog.Builder(ba.currentActivity());
	}
	public AlertDialogBuilder setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}
	public AlertDialogBuilder setPositiveButton(CharSequence text) {
		if (text.length() > 0)
			builder.setPositiveButton(text, click);
		return this;
	}
	public AlertDialogBuilder setNegativeButton(CharSequence text) {
		if (text.length() > 0)
			builder.setNegativeButton(text, click);
		return this;
	}
	public AlertDialogBuilder setNeutralButton(CharSequence text) {
		if (text.length() > 0)
			builder.setNeutralButton(text, click);
		return this;
	}
	public AlertDialogBuilder setIcon2(Object bitmap) {
		builder.setIcon(new BitmapDrawable(builder.getContext().getResources(), (Bitmap) bitmap));
		return this;
	}
	public AlertDialogBuilder setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}
	public AlertDialogBuilder setMessage(CharSequence message) {
		builder.setMessage(message);
		return this;
	}
	public void show() {
		builder.show();
	}
}
