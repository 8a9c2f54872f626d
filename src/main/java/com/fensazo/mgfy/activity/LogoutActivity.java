/*
 * Confirms the action: the button overwrites the saved login id, key and head image with empty
 * strings and then closes the screen.
 */
package com.fensazo.mgfy.activity;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

public class LogoutActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_logout;
    }

    @Override
    protected void initview() {
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            Utils.setLoginInfo("", "", "");
            finish();
        });
    }
}
