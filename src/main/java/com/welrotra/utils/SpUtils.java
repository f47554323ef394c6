/*
 * Keeps one private preferences store named config, which stays null until init runs with a
 * context.
 */
package com.welrotra.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }
}
