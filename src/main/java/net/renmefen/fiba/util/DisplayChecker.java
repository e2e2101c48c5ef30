/*
 * Reads the isTablet boolean resource, so the result follows the active resource qualifiers.
 */
package net.renmefen.fiba.util;

import android.app.Activity;

import net.renmefen.fiba.R;

public class DisplayChecker {

	public static Boolean isTablet(Activity currentActivity) {

		return currentActivity.getResources().getBoolean(R.bool.isTablet);
	}

}
