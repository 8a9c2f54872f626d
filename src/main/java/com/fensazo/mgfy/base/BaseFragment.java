/*
 * Base for fragments. onCreateView inflates getLayoutID() without attaching it to the container,
 * then passes the view to initview, calls initData and returns the view. initStatuBar tints the
 * host activity's status bar.
 */
package com.fensazo.mgfy.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutID();

    protected abstract void initview(View view);

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutID(), container, false);
        initview(view);
        initData();
        return view;
    }

    protected void initStatuBar(int colorId, boolean dark) {
        // Call this only while the fragment is attached, because getActivity() gives null
        // otherwise.
        Window window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(colorId, null));
        // This replaces all system UI flags: dark true sets only the light-status-bar flag, which
        // gives dark icons, and false clears every flag.
        window.getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
}
