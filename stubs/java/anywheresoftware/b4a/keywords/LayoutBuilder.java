// Stand-in for the B4A runtime's layout loader: inflates a layout, keys its views by name, and runs
// the layout's designer script on them.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LayoutBuilder {
	private static double scaleRate;
	/** The screen of the layout being loaded. */
	private static DisplayMetrics screen;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<View> vw;

		public ViewWrapperAndAnchor(ViewWrapper<View> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view's place and size against the 320 x 480 standard variant. */
	public static void scaleAll(Map<String, ViewWrapperAndAnchor> props) {
		double scale = 1 + scaleRate * ((screen.widthPixels + screen.heightPixels) / (screen.density * (320 + 480)) - 1);
		for (ViewWrapperAndAnchor v : props.values()) {
			ViewWrapper<View> vw = v.vw;
			vw.setLeft((int) (vw.getLeft() * scale));
			vw.setTop((int) (vw.getTop() * scale));
			vw.setWidth((int) (vw.getWidth() * scale));
			vw.setHeight((int) (vw.getHeight() * scale));
		}
	}

	/** Loads layout name into parent and runs designerscripts.LS_name on its views. */
	public static Map<String, ViewWrapperAndAnchor> loadLayout(String name, ViewGroup parent, BA ba) throws Exception {
		Context context = parent.getContext();
		String pkg = context.getPackageName();
		int id = context.getResources().getIdentifier(pkg + ":layout/" + name, null, null);
		View root = LayoutInflater.from(context).inflate(id, parent, false);
		parent.addView(root);
		Map<String, ViewWrapperAndAnchor> props = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		addViews(root, props);
		screen = context.getResources().getDisplayMetrics();
		Class.forName(pkg + ".designerscripts.LS_" + name).getMethod("LS_general", BA.class, View.class, LayoutValues.class,
				java.util.Map.class, java.util.Map.class, int.class, int.class, float.class)
				.invoke(null, ba, parent, new LayoutValues(), null, props, screen.widthPixels, screen.heightPixels, screen.density);
		return props;
	}

	private static void addViews(View v, Map<String, ViewWrapperAndAnchor> props) {
		if (v.getId() != View.NO_ID)
			props.put(v.getResources().getResourceEntryName(v.getId()), new ViewWrapperAndAnchor(new ViewWrapper<View>(v)));
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				addViews(((ViewGroup) v).getChildAt(i), props);
		}
	}
}
