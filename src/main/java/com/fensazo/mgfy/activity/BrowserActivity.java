/*
 * Shows the page named by the starting intent: the "title" extra goes in the header and the "url"
 * extra is loaded into the WebView, whose settings are left at their defaults.
 */
package com.fensazo.mgfy.activity;

import android.webkit.WebView;
import android.widget.TextView;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;

public class BrowserActivity extends BaseActivity {
    @Override
    protected int getLayoutID() {
        return R.layout.activity_browser;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra("title"));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra("url"));
    }
}
