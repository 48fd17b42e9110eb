/*
 * Shows a full-screen dialog whose text is an HTML string resource rendered as styled text, with a
 * close button that dismisses it. show() is the entry point and keeps only one copy on screen
 * under a fixed tag.
 */
package com.valvilio.shopping.appsettings;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.valvilio.Shopping.global.R;

public class WebContentsDialog extends DialogFragment {

    @BindView(R.id.web_contents)
    TextView webContents;

    public static WebContentsDialog newInstance() {
        return new WebContentsDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after show() has set its own style, so this full-screen theme is the one the
        // dialog ends up with.
        setStyle(STYLE_NO_TITLE, R.style.FULL_DIALOG_THEME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_contents, container, false);
        ButterKnife.bind(this, view);
        // Html.fromHtml turns the resource's markup into spans, so the TextView shows formatting
        // rather than raw tags.
        webContents.setText(Html.fromHtml(getString(R.string.web_contents_info)));
        return view;
    }

    @OnClick(R.id.close)
    public void closeBtnOnClicked(View v) {
        dismiss();
    }

    public static void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        // Removing any dialog already under this tag in the same transaction stops a second call
        // from stacking two copies.
        Fragment prev = manager.findFragmentByTag("web_contents_dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        DialogFragment dialog = WebContentsDialog.newInstance();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        dialog.show(ft, "web_contents_dialog");
    }
}
