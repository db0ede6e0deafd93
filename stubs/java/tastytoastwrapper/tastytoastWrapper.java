// Stand-in for the B4A styled-toast wrapper: error and success messages as long Android toasts.
package tastytoastwrapper;

import android.content.Context;
import android.widget.Toast;
import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
	private Context context;

	public void Initialize(BA ba) {
		context = ba.context;
	}
	public void showErrorToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
	public void showSuccessToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
