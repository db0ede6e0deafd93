// Stand-in for the AdMob wrapper (an ad service, not rebuilt here): a blank banner view, and an
// interstitial that never has an ad ready. It raises no events by itself.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class AdViewWrapper extends AbsObjectWrapper<View> {
	public static final Object SIZE_BANNER = "BANNER";

	public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
		setObject(new View(ba.context));
	}
	public void LoadAd() {
		getObject();
	}

	public static class InterstitialAdWrapper extends AbsObjectWrapper<String> {
		public void Initialize(BA ba, String eventName, String adUnitId) {
			setObject(adUnitId);
		}
		public void LoadAd() {
			getObject();
		}
		public boolean getReady() {
			return false;
		}
		public void Show() {
			throw new IllegalStateException("No ad is ready");
		}
	}
}
