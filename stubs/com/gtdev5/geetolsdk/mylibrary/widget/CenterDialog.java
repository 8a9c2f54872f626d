// Stand-in: the geetol SDK, which no registry serves.
package com.gtdev5.geetolsdk.mylibrary.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public class CenterDialog extends Dialog {
    private OnCenterItemClickListener listener;

    public interface OnCenterItemClickListener {
        void onCenterItemClick(CenterDialog dialog, View view);
    }

    public CenterDialog(Context context, int layoutId, int[] ids, boolean cancelOnTouchOutside) {
        super(context);
        setContentView(layoutId);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        for (int id : ids) {
            findViewById(id).setOnClickListener(v -> listener.onCenterItemClick(this, v));
        }
    }

    public void setOnCenterClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }
}
