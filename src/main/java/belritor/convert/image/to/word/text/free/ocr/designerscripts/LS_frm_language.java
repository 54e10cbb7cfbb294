/*
 * Scales every view of the layout by the designer's uniform rate, then centers the preview image
 * and the next button across the screen width.
 */
package belritor.convert.image.to.word.text.free.ocr.designerscripts;

public class LS_frm_language{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height,
float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
        // Half the view's width is truncated by integer division: a 720 screen and a 201-wide
        // image give 360 - 100 = 260.
        props.get("img_preview").vw.setLeft((int) ((width*(0.500)) - (props.get("img_preview").vw.getWidth()/2)));
        
        props.get("btn_next").vw.setLeft((int) ((width*(0.500)) - (props.get("btn_next").vw.getWidth()/2)));
}
}
