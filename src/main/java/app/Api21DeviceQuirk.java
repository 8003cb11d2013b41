/*
 * Reports whether the device runs Android API level 21, for use as a camera quirk check.
 */
package app;

import androidx.camera.core.impl.Quirk;

import android.os.Build;

public class Api21DeviceQuirk implements Quirk {

	public static boolean isApi21() {
		boolean result = false;
		if (Build.VERSION.SDK_INT == 21) {
			result = true;
		}
		return result;
	}

}
