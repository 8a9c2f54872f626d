/*
 * Keeps a feedback list for each user in preferences and shows it. On start the stored JSON array
 * is loaded into the list behind the ListView. Each send appends the trimmed text, rewrites the
 * whole array as JSON and clears the input. Nothing is sent over the network.
 */
package com.fensazo.mgfy.feedback.activity;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.fensazo.mgfy.R;
import com.fensazo.mgfy.base.BaseActivity;
import com.gtdev5.geetolsdk.mylibrary.util.GsonUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeedbackListActivity extends BaseActivity {
    private EditText et_feedback;
    /**
     * The adapter wraps this same list, so adapter.add writes here and the JSON saved in send()
     * holds every message.
     */
    private final List<String> sent = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initview() {
        et_feedback = findViewById(R.id.et_feedback);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, sent);
        ((ListView) findViewById(R.id.lv_feedback)).setAdapter(adapter);
        findViewById(R.id.btn_send).setOnClickListener(v -> send());
    }

    @Override
    protected void initData() {
        String[] stored = GsonUtils.getFromClass(SpUtils.getInstance().getString(key()), String[].class);
        if (stored != null) {
            // The items are added without notifyDataSetChanged. This runs inside onCreate, before
            // the ListView is first measured, so the list still picks them up.
            sent.addAll(Arrays.asList(stored));
        }
    }

    private String key() {
        // The key is rebuilt from the current stored user id on each call, so each account keeps
        // its own list.
        return "feedback_" + SpUtils.getInstance().getString(USER_NAME);
    }

    private void send() {
        String text = et_feedback.getText().toString().trim();
        // Text of only spaces trims to empty, so it gets the toast and is not stored.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        adapter.add(text);
        SpUtils.getInstance().putString(key(), GsonUtils.GSON.toJson(sent));
        et_feedback.setText("");
    }
}
