/*
 * Fixes the setup order for activities built on it: after the platform's onCreate, a subclass sets
 * its layout, then initialises its views.
 */
package com.welrotra.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(savedInstanceState);
        initView();
    }

    protected abstract void setContentView(Bundle savedInstanceState);

    protected abstract void initView();
}
