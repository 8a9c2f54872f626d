/*
 * Fills the about screen with the app's label and with its version name, both read from the
 * package manager.
 */
package com.fensazo.mgfy.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;

public class AboutActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        try {
            // Flags 0 fetch only the basic PackageInfo for the app's own package; if
            // NameNotFoundException is thrown anyway, the version text keeps whatever the layout
            // set.
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            ((TextView) findViewById(R.id.tv_version)).setText("版本 " + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
