// Stand-in for the B4A runtime's layout loader: inflates a layout into a panel, binds each view to
// the module field of the same name, and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.reflect.Field;
import java.util.LinkedHashMap;

@SuppressWarnings("deprecation")
public class LayoutBuilder {
	private static double scaleRate;
	private static int layoutWidth, layoutHeight;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<View> vw;
	}
	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}
	/** Scales positions, sizes and text by 1 + rate * ((100%x + 100%y) / (320dip + 430dip) - 1). */
	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((layoutWidth + layoutHeight) / ((320 + 430) * Common.Density) - 1);
		for (ViewWrapperAndAnchor v : views.values()) {
			View view = v.vw.getObject();
			v.vw.setLeft((int) (v.vw.getLeft() * scale));
			v.vw.setTop((int) (v.vw.getTop() * scale));
			v.vw.setWidth((int) (v.vw.getWidth() * scale));
			v.vw.setHeight((int) (v.vw.getHeight() * scale));
			if (view instanceof TextView)
				((TextView) view).setTextSize(0, (float) (((TextView) view).getTextSize() * scale));
		}
	}
	/**
	 * This stub inflates an Android layout resource of the given name and takes the designer
	 * script class from the root's tag. B4A reads its own layout files from the assets instead.
	 */
	public static void loadLayout(String name, BA ba, ViewGroup parent, int width, int height) throws Exception {
		int id = ba.context.getResources().getIdentifier(name, "layout", BA.applicationContext.getPackageName());
		ViewGroup root = (ViewGroup) LayoutInflater.from(ba.context).inflate(id, null);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		while (root.getChildCount() > 0) {
			View v = root.getChildAt(0);
			root.removeViewAt(0);
			AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) v.getLayoutParams();
			if (lp.width < 0)
				lp.width = width - lp.x;
			if (lp.height < 0)
				lp.height = height - lp.y;
			parent.addView(v, lp);
			bind(v, ba, views);
		}
		String script = (String) root.getTag();
		layoutWidth = width;
		layoutHeight = height;
		Class.forName(BA.applicationContext.getPackageName() + ".designerscripts." + script)
				.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
				.invoke(null, views, width, height, Common.Density);
	}
	@SuppressWarnings("unchecked")
	private static void bind(View v, BA ba, LinkedHashMap<String, ViewWrapperAndAnchor> views) throws Exception {
		if (v.getId() != View.NO_ID) {
			String name = v.getResources().getResourceEntryName(v.getId());
			ViewWrapperAndAnchor vwa = new ViewWrapperAndAnchor();
			vwa.vw = new ViewWrapper<View>();
			vwa.vw.setObject(v);
			views.put(name, vwa);
			Class<?> module = Class.forName(ba.className);
			Field f = null;
			try {
				f = module.getField("_" + name.toLowerCase(BA.cul));
			} catch (NoSuchFieldException e) {
			}
			if (f != null) {
				Object holder = java.lang.reflect.Modifier.isStatic(f.getModifiers()) ? null : module.getField("mostCurrent").get(null);
				Object w = f.get(holder);
				if (w instanceof ViewWrapper.DesignerCustomView)
					((ViewWrapper.DesignerCustomView) w)._designercreateview(ba, v, name);
				else if (w instanceof AbsObjectWrapper) {
					((AbsObjectWrapper<Object>) w).setObject(v);
					if (w instanceof ViewWrapper)
						((ViewWrapper<View>) w).innerInitialize(ba, name, true);
				}
			}
		}
		if (v instanceof ViewGroup && !(v instanceof android.widget.AdapterView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(((ViewGroup) v).getChildAt(i), ba, views);
	}
}
