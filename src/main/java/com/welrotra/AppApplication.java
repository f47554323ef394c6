/*
 * Keeps the application instance in a static field when the process starts and hands it to
 * SpUtils.init, so other code can get a Context from getContext without holding one.
 */
package com.welrotra;

import android.app.Application;
import android.content.Context;

import com.welrotra.utils.SpUtils;

public class AppApplication extends Application {

    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();

        mContext = this;

        SpUtils.init(mContext);

    }

    public static Context getContext() {

        return mContext;
    }


}
