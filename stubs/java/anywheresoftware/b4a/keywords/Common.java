// Stand-in for the B4A runtime's keywords (Common): the ones the app's code calls.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Random;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static float Density = Resources.getSystem().getDisplayMetrics().density;
	public static final File File = new File();
	private static final Random random = new Random();

	public static void LogImpl(String logId, String message, int color) {
		Log.i("B4A", message);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	/** A random integer from min (inclusive) to max (exclusive). */
	public static int Rnd(int min, int max) {
		return min + random.nextInt(max - min);
	}

	public static Map createMap(Object[] keysAndValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < keysAndValues.length; i += 2)
			m.Put(keysAndValues[i], keysAndValues[i + 1]);
		return m;
	}

	public static List ArrayToList(Object[] array) {
		List l = new List();
		l.Initialize();
		for (Object o : array)
			l.Add(o);
		return l;
	}

	public static void CallSubDelayed2(BA ba, Object component, String sub, Object argument) {
		callSubDelayed(component, sub, argument);
	}

	public static void CallSubDelayed3(BA ba, Object component, String sub, Object argument1, Object argument2) {
		callSubDelayed(component, sub, argument1, argument2);
	}

	/** Calls the sub now, and returns its result. */
	public static Object CallSubNew3(BA ba, Object component, String sub, Object argument1, Object argument2) throws Exception {
		return callSub(component, sub, argument1, argument2);
	}

	/**
	 * Only posts the call to the main looper, ignoring the BA argument; the B4A runtime's
	 * CallSubDelayed also starts a target service or activity that is not running, which this stub
	 * never does.
	 */
	private static void callSubDelayed(final Object component, final String sub, final Object... arguments) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				try {
					callSub(component, sub, arguments);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
	}

	/** A Class is a module: its static sub runs; else the sub is the object's own method. */
	private static Object callSub(Object component, String sub, Object... arguments) throws Exception {
		Class<?> cls = component instanceof Class ? (Class<?>) component : component.getClass();
		String name = "_" + sub.toLowerCase();
		for (Method m : cls.getMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == arguments.length)
				return m.invoke(component instanceof Class ? null : component, arguments);
		}
		Log.i("B4A", "Sub " + sub + " was not found.");
		return null;
	}
}
