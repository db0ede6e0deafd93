// Stand-in for the B4A StringFunctions library; only the member the app calls.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
	private BA ba;

	public String _initialize(BA ba) {
		this.ba = ba;
		return "";
	}
	/** The text without leading and trailing white space. */
	public String _vv3(String text) {
		return text.trim();
	}
}
