/*
 * Base fragment for WebView screens that shows or hides a progress view supplied by the subclass.
 * Subclasses can veto showing it, and a view cache is cleared when the fragment's view is torn
 * down.
 */
package com.valvilio.shopping.webview;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

public abstract class ProgressBarWebViewFragment extends Fragment {

    /**
     * A null progress view is ignored, so subclasses may return null before their layout exists.
     */
    public final void showProgressBar() {
        if (shouldShowProgressBar()) {
            View progressBar = getProgressBar();
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void hideProgressBar() {
        View progressBar = getProgressBar();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected boolean shouldShowProgressBar() {
        return true;
    }

    protected abstract View getProgressBar();


    private HashMap viewCache;
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
