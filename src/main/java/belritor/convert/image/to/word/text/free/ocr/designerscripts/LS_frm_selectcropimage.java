/*
 * Applies only the designer's uniform scaling to every view of this layout, with no further
 * positioning.
 */
package belritor.convert.image.to.word.text.free.ocr.designerscripts;

public class LS_frm_selectcropimage{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height,
float scale) throws Exception{
        // The rate is set before scaleAll so that the scaling uses it.
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
}
}
