/*
 * Shared fragment base holding the 1-based page counter; validate returns true for a blank string,
 * so callers test !validate for content.
 */
package com.obvomex.lib.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.obvomex.lib.util.StreamUtils;

public class BaseFragment extends Fragment {
    public int pageIndex = 1;

    public Activity getHostActivity() {
        return getActivity();
    }

    public boolean validate(String str) {
        return StreamUtils.isBlank(str);
    }
}
