/*
 * Gives every screen one start order. The layout from getLayoutID() is set first so that views
 * exist, then initview() runs, then initData(); both are empty by default.
 */
package com.fensazo.mgfy.base;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {
    /**
     * Preference key that holds the logged-in user id.
     */
    public static final String USER_NAME = "user_id";

    protected abstract int getLayoutID();

    protected void initview() {
    }

    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutID());
        initview();
        initData();
    }
}
