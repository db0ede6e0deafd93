/*
 * Scales all views at a fixed rate, then moves view ifngkl317 so it sits centered across the
 * layout width.
 */
package zalrolin.convert.otftottf.otf.to.ttf.font.converter.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class ScaleLayoutCenterHorizontal  {
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int lwidth, int lheight, float scale) {
		LayoutBuilder.setScaleRate(0.3d);
		LayoutBuilder.scaleAll(views);
 // Center the view horizontally in the layout
 views.get("ifngkl317").vw.setLeft((int)(0.5d*lwidth-views.get("ifngkl317").vw.getWidth()/2));  
 } 
}
