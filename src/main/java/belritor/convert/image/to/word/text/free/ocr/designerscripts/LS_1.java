/*
 * Repositions views of one layout after the designer's uniform scaling. A download button is
 * centered on the screen, and other views are centered within the width of a panel. A list is
 * stretched across the screen, and a panel and an image preview are placed relative to buttons
 * above and below them.
 */
package belritor.convert.image.to.word.text.free.ocr.designerscripts;

public class LS_1{

public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View activity, anywheresoftware.b4a.keywords.LayoutValues lv,
    java.util.Map title, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> props, int width, int height,
float scale) throws Exception{
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.300);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(props);
        // Centering formula: with width 720 and a 200-wide button, left is 360 - 100 = 260.
        props.get("btn_downloadmain").vw.setLeft((int) ((width*(1.000))/2d - (props.get("btn_downloadmain").vw.getWidth())/2d));
        
        // The button is centered using pnl_album's width as the span, not the screen width.
        props.get("cmd_gotoconvert").vw.setLeft((int) ((props.get("pnl_album").vw.getWidth())/2d - (props.get("cmd_gotoconvert").vw.getWidth()/2)));
        
        props.get("loadingindicatorview1").vw.setLeft((int) ((props.get("pnl_currentdown").vw.getWidth())/2d - (props.get("loadingindicatorview1").vw.getWidth())/2d));
        
        props.get("xclv").vw.setLeft((int) (((0))/2d));
        // The xclv list spans the full width.
        props.get("xclv").vw.setWidth((int) (((0) + (width*(1.000))) - (((0)))/2d));
		
        props.get("pnl_currentdown").vw.setTop((int) ((props.get("btn_downloadmain").vw.getTop() + (props.get("btn_downloadmain").vw.getHeight())) + (5d) * (scale)));
        
        // The preview's height fits above btn_convert (top 600 at scale 2 gives 596); its width
        // is trimmed by 2*scale.
        props.get("imgpreview").vw.setHeight((int) (((props.get("btn_convert").vw.getTop())) - (2d) * (scale)));
		
        // The width must be trimmed before the centering step below, so that the centering uses
        // the final width.
        props.get("imgpreview").vw.setWidth((int) (((props.get("imgpreview").vw.getWidth())) - (2d) * (scale)));
		
        props.get("imgpreview").vw.setLeft((int) ((props.get("pnl_currentdown").vw.getWidth())/2d - (props.get("imgpreview").vw.getWidth())/2d));
}
}
