/*
 * Scales every view of the settings layout, then centers six radio buttons, each within the width
 * of its own panel. The next button is centered across the screen.
 */
package belritor.convert.image.to.word.text.free.ocr.designerscripts;

public class LS_frm_moresettings{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height,
float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
        // The pairing does not follow the numbers: radiobutton12 uses panel6, and radiobutton1, 3,
        // 5, 7 and 9 use panel1 to panel5. A 300-wide panel and a 60-wide button give left 120.
        props.get("radiobutton12").vw.setLeft((int) ((props.get("panel6").vw.getWidth())/2d - (props.get("radiobutton12").vw.getWidth())/2d));
        
        props.get("radiobutton1").vw.setLeft((int) ((props.get("panel1").vw.getWidth())/2d - (props.get("radiobutton1").vw.getWidth())/2d));
        
        props.get("radiobutton3").vw.setLeft((int) ((props.get("panel2").vw.getWidth())/2d - (props.get("radiobutton3").vw.getWidth())/2d));
        
        props.get("radiobutton5").vw.setLeft((int) ((props.get("panel3").vw.getWidth())/2d - (props.get("radiobutton5").vw.getWidth())/2d));
        
        props.get("radiobutton7").vw.setLeft((int) ((props.get("panel4").vw.getWidth())/2d - (props.get("radiobutton7").vw.getWidth())/2d));
        
        props.get("radiobutton9").vw.setLeft((int) ((props.get("panel5").vw.getWidth())/2d - (props.get("radiobutton9").vw.getWidth())/2d));
        
        // Integer division truncates half the button width before it is subtracted from the
        // screen's midpoint.
        props.get("btn_next").vw.setLeft((int) ((width*(0.500)) - (props.get("btn_next").vw.getWidth()/2)));
}
}
