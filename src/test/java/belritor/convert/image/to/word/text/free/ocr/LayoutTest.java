/*
 * Loads layouts into a FrameLayout on a 360 by 640 dp, density 2 screen and checks view positions
 * and sizes against values recomputed from the layouts' dp sizes.
 */
package belritor.convert.image.to.word.text.free.ocr;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** 720 x 1280 px at density 2; the layouts' sizes are in dp. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LayoutTest {
	/**
	 * Worked: (720 + 1280) / 1600 = 1.25, so SCALE = 1 + 0.3 × 0.25 = 1.075.
	 */
	private static final double SCALE = 1 + 0.3 * ((720 + 1280) / (2.0 * 800) - 1);
	/**
	 * One parent serves every load in a test, so views from earlier loads stay in it.
	 */
	private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
	private Map<String, LayoutBuilder.ViewWrapperAndAnchor> props;

	/**
	 * Truncates; px(200) = (int) (200 × 2 × 1.075) = 430.
	 */
	private static int px(int dp) {
		return (int) (dp * 2 * SCALE);
	}

	private void load(String name) throws Exception {
		BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "belritor.convert.image.to.word.text.free.ocr", "main");
		props = LayoutBuilder.loadLayout(name, parent, ba);
	}

	private ViewWrapper<?> v(String name) {
		return props.get(name).vw;
	}

	@Test
	public void layout1() throws Exception {
		load("1");
		// Centered in the 720 px width: (720 − 430) / 2 = 145.
		assertEquals((720 - px(200)) / 2, v("btn_downloadmain").getLeft());
		assertEquals((px(320) - px(120)) / 2, v("cmd_gotoconvert").getLeft());
		assertEquals((px(320) - px(40)) / 2, v("loadingindicatorview1").getLeft());
		// The 2 * 5 and 2 * 2 terms apply density 2 alone, without SCALE.
		assertEquals(px(10) + px(50) + 2 * 5, v("pnl_currentdown").getTop());
		assertEquals(0, v("xclv").getLeft());
		assertEquals(720, v("xclv").getWidth());
		assertEquals(px(250) - 2 * 2, v("imgpreview").getTop() + v("imgpreview").getHeight());
		assertEquals(px(200) - 2 * 2, v("imgpreview").getWidth());
		assertEquals((px(320) - px(200) + 2 * 2) / 2, v("imgpreview").getLeft());
	}

	@Test
	public void languageAndMoreSettings() throws Exception {
		load("frm_language");
		assertEquals(360 - px(200) / 2, v("img_preview").getLeft());
		assertEquals(360 - px(120) / 2, v("btn_next").getLeft());
		load("frm_moresettings");
		for (String radio : new String[] {"radiobutton12", "radiobutton1", "radiobutton3", "radiobutton5", "radiobutton7", "radiobutton9"})
			assertEquals(radio, (px(300) - px(100)) / 2, v(radio).getLeft());
		assertEquals(360 - px(120) / 2, v("btn_next").getLeft());
	}

	@Test
	public void scalesEveryView() throws Exception {
		load("frm_language");
		assertEquals(px(200), v("img_preview").getWidth());
		assertEquals(px(50), v("btn_next").getHeight());
		assertEquals(px(400), v("btn_next").getTop());
		load("frm_selectcropimage");
		load("item_dl");
		// Counts the children left by all three loads into the shared parent; props holds only
		// item_dl's map, which is empty.
		assertEquals(3, parent.getChildCount());
		assertEquals(0, props.size());
	}
}
