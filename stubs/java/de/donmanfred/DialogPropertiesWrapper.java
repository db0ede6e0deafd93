// Stand-in for the B4A wrapper of the filepicker library's DialogProperties: root, mode, type and
// the extensions to list.
package de.donmanfred;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import com.github.angads25.filepicker.model.DialogProperties;
import java.io.File;
import java.util.Locale;

public class DialogPropertiesWrapper extends AbsObjectWrapper<DialogProperties> {
	public void Initialize(BA ba, String eventName, String rootDir, int selectionMode, int selectionType, String[] extensions) {
		DialogProperties p = new DialogProperties();
		p.root = p.offset = p.error_dir = new File(rootDir);
		p.selection_mode = selectionMode;
		p.selection_type = selectionType;
		// The library matches the lower-cased file name's end, so the extensions are lower-cased too.
		p.extensions = new String[extensions.length];
		for (int i = 0; i < extensions.length; i++)
			p.extensions[i] = extensions[i].toLowerCase(Locale.getDefault());
		setObject(p);
	}
}
