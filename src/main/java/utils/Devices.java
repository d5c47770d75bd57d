/*
 * Reports whether Build.MANUFACTURER equals Amazon, ignoring case.
 */
package utils;

import android.os.Build;

public class Devices {

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
