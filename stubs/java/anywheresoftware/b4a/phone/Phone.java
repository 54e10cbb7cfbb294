// Stand-in for the B4A runtime's Phone library: the partial wake lock of PhoneWakeState.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.PowerManager;

import anywheresoftware.b4a.BA;

public class Phone {
	public static class PhoneWakeState {
		private static PowerManager.WakeLock partialLock;

		public static void PartialLock(BA ba) {
			if (partialLock == null || !partialLock.isHeld()) {
				PowerManager pm = (PowerManager) ba.context.getSystemService(Context.POWER_SERVICE);
				partialLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "B4A:partial");
				partialLock.acquire();
			}
		}

		public static void ReleasePartialLock() {
			if (partialLock != null && partialLock.isHeld())
				partialLock.release();
		}
	}
}
