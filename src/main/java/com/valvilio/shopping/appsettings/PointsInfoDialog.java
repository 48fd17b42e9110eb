/*
 * Shows a full-screen, title-less dialog whose heading and body text come from the "title" and
 * "message" arguments. onCreate reads both strings before onCreateView inflates the layout, binds
 * its views with ButterKnife and fills them in, and the close button dismisses the dialog.
 */
package com.valvilio.shopping.appsettings;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import jp.co.valvilio.Shopping.global.R;

public class PointsInfoDialog extends DialogFragment {
    @BindView(com.valvilio.shopping.R.id.title) TextView mTitleView;
    @BindView(com.valvilio.shopping.R.id.message) TextView mMessageView;

    private String title;
    private String message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);

        // Arguments must have been set on the fragment before it is created; if getArguments()
        // returns null, the two reads below throw a NullPointerException.
        Bundle arguments = getArguments();
        title = arguments.getString("title");
        message = arguments.getString("message");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_points_info, container, false);
        ButterKnife.bind(this, view);

        mTitleView.setText(title);
        mMessageView.setText(message);

        return view;
    }

    @OnClick(com.valvilio.shopping.R.id.close)
    public void closeOnClicked(View view) {
        dismiss();
    }
}
