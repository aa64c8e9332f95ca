/*
 * Static entry points for recording events and fragment visits; the class is never instantiated.
 * Every method body is empty, so each call returns at once.
 */
package com.obronia.gjs.statistics;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * The app's front to the Baidu statistics SDK: it takes the events and page visits the screens
 * report and sends them nowhere.
 */
public class BdStatistics {
    /**
     * Type codes 1 and 2 for the int type argument of bdTjFragment.
     */
    public static final int TYPE_ONRESUME = 1;
    public static final int TYPE_ONPAUSE = 2;

    public static void bdTjEvent(Context context, String eventId, String label) {
    }

    public static void bdTjEvent(Context context, String eventId, String label, int acc) {
    }

    public static void bdTjFragment(Fragment fragment, int type) {
    }
}
