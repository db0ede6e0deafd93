// Stand-in for the B4A runtime's modal dialogs: a modal call runs the main queue's messages until
// its dialog is dismissed, as B4A does.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import java.lang.reflect.Method;

public class Msgbox {
	public static boolean isDismissing;
	public static Dialog visibleDialog;

	public static void dismiss(boolean onlyNonModal) {
		if (visibleDialog != null && visibleDialog.isShowing())
			visibleDialog.dismiss();
		visibleDialog = null;
	}
	public static void waitForDialog(Dialog d) {
		visibleDialog = d;
		try {
			MessageQueue q = Looper.myQueue();
			Method next = MessageQueue.class.getDeclaredMethod("next");
			next.setAccessible(true);
			while (d.isShowing()) {
				Message m = (Message) next.invoke(q);
				if (m == null)
					break;
				if (m.getTarget() != null)
					m.getTarget().dispatchMessage(m);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
