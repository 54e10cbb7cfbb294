// Stand-in for the B4A runtime's BA (no registry serves it): module and class contexts, the sub table
// and events raised by name.
package anywheresoftware.b4a;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public class BA {
	public static Context applicationContext;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	public HashMap<String, Method> htSubs;
	public Service service;
	public final Context context;
	private final Object eventsTarget;
	private boolean paused;

	/** A module's BA; its subs are static. */
	public BA(Context context, Object layout, BA sharedProcessBA, String packageName, String className) {
		// Ignores all arguments but the context and leaves htSubs null, so raiseEvent on a module
		// BA built here finds no sub; the B4A runtime's module BA is set up from these arguments.
		this.context = context;
		applicationContext = context.getApplicationContext();
		eventsTarget = null;
	}

	/** A class instance's BA, from its parent's BA. */
	public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
		this.context = parent.context;
		this.eventsTarget = eventsTarget;
		this.htSubs = htSubs;
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();
		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	public interface IterableList {
		int getSize();
		Object Get(int index);
	}

	public void loadHtSubs(Class<?> cls) {
		htSubs = new HashMap<String, Method>();
		for (Method m : cls.getDeclaredMethods()) {
			if (m.getName().startsWith("_")) {
				m.setAccessible(true);
				htSubs.put(m.getName().substring(1).toLowerCase(), m);
			}
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		if (paused && !allowDuringPause)
			return null;
		event = event.toLowerCase();
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(event, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs == null ? null : htSubs.get(event);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub " + event + " was not found.");
				return null;
			}
			senderHolder.set(sender);
			return m.invoke(eventsTarget, params);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs the module's hook sub of that name, if it has one. */
	public boolean runHook(String hook, Object target, Object[] args) {
		if (htSubs == null || !htSubs.containsKey(hook))
			return false;
		raiseEvent2(target, true, hook, false, args == null ? new Object[0] : args);
		return true;
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		// Always false here; the runtime's check can be true when the app runs in rapid debug
		// (shell) mode.
		return false;
	}

	public static void LogInfo(String message) {
		Log.i("B4A", message);
	}

	/** "[name=value, ...]" of a B4A type's public fields. */
	public static String TypeToString(Object o, boolean isClass) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (sb.length() > 1)
				sb.append(", ");
			try {
				sb.append(f.getName()).append("=").append(f.get(o));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return sb.append("]").toString();
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}
}
