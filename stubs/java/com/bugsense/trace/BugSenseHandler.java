/*
 * Stand-in for the BugSense crash-reporting service (not served by any registry here, and a
 * remote service): the session is only noted, nothing is sent.
 */
package com.bugsense.trace;

import android.content.Context;
import android.util.Log;

public class BugSenseHandler {
    /**
     * The key is ignored and no crash handler is installed, unlike BugSense.
     */
    public static void initAndStartSession(Context context, String apiKey) {
        Log.i("BugSense", "crash reporting is not available here; session not started");
    }
}
