/*
 * Sets a fixed scale rate, then scales all views in the given map in one pass.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class ScaleLayoutDefault  {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int lwidth, int lheight, float scale) {
		// Set first so that scaleAll applies this rate.
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
 } 
}
