// Stand-in for the platform library, which can't be had.
package com.rcsde.platform.manager;

import android.util.Log;

public class LogManager {

    public void logException(String tag, Exception e) {
        Log.e(tag, e.getMessage(), e);
    }
}
