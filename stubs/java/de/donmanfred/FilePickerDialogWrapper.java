// Stand-in for the B4A wrapper of the filepicker library's dialog: a selection raises
// <eventname>_onselectedfilepaths(paths).
package de.donmanfred;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;
import com.github.angads25.filepicker.view.FilePickerDialog;

public class FilePickerDialogWrapper extends AbsObjectWrapper<FilePickerDialog> {
	public void Initialize(final BA ba, String eventName) {
		final String ev = eventName.toLowerCase(BA.cul) + "_onselectedfilepaths";
		setObject(new FilePickerDialog(ba.currentActivity()));
		getObject().setDialogSelectionListener(new DialogSelectionListener() {
			public void onSelectedFilePaths(String[] files) {
				ba.raiseEvent(FilePickerDialogWrapper.this, ev, new Object[] {files});
			}
		});
	}
	public void setProperties(Object properties) {
		getObject().setProperties((DialogProperties) properties);
	}
	public void show() {
		getObject().show();
	}
	public void dismiss() {
		getObject().dismiss();
	}
}
