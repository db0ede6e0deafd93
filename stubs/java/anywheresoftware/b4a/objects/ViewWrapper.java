// Stand-in for the B4A runtime's view wrapper: position and size through the absolute layout
// params, and the Click event.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;

	/** A custom view that the layout loader hands its placeholder view to. */
	public interface DesignerCustomView {
		void _designercreateview(BA ba, View base, String eventName) throws Exception;
	}

	public void Initialize(BA ba, String eventName) {
		innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
	}
	/** Creates the view unless one is kept, and wires its Click event to eventName. */
	public void innerInitialize(final BA ba, final String eventName, boolean keepOldObject) {
		this.ba = ba;
		if (!keepOldObject)
			setObject(createView(ba));
		if (eventName.length() > 0 && ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(v, eventName + "_click");
				}
			});
	}
	@SuppressWarnings("unchecked")
	protected T createView(BA ba) {
		return (T) new View(ba.context);
	}
	private AbsoluteLayout.LayoutParams lp() {
		ViewGroup.LayoutParams p = getObject().getLayoutParams();
		if (p instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) p;
		AbsoluteLayout.LayoutParams a = new AbsoluteLayout.LayoutParams(p == null ? 0 : p.width, p == null ? 0 : p.height, 0, 0);
		getObject().setLayoutParams(a);
		return a;
	}
	private void setLp(AbsoluteLayout.LayoutParams p) {
		getObject().setLayoutParams(p);
	}
	public int getLeft() {
		return lp().x;
	}
	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams p = lp();
		p.x = left;
		setLp(p);
	}
	public int getTop() {
		return lp().y;
	}
	public void setTop(int top) {
		AbsoluteLayout.LayoutParams p = lp();
		p.y = top;
		setLp(p);
	}
	public int getWidth() {
		return lp().width;
	}
	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams p = lp();
		p.width = width;
		setLp(p);
	}
	public int getHeight() {
		return lp().height;
	}
	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams p = lp();
		p.height = height;
		setLp(p);
	}
	/**
	 * duration is ignored here, so the view jumps straight to the new bounds, whereas B4A animates
	 * the change over duration milliseconds.
	 */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		setLp(new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}
	public Object getTag() {
		return getObject().getTag();
	}
	public void setTag(Object tag) {
		getObject().setTag(tag);
	}
	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}
	public void RemoveView() {
		if (getObject().getParent() != null)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}
}
