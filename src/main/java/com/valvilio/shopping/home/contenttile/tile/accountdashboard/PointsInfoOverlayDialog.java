/*
 * Shows a dialog with no title bar that closes itself when its close view is tapped. The style is
 * set in onCreate so that it is in place before onCreateView inflates the layout.
 */
package com.valvilio.shopping.home.contenttile.tile.accountdashboard;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import jp.co.valvilio.Shopping.global.R;

public class PointsInfoOverlayDialog extends DialogFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DIALOG_THEME);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pointsinfo_overlay, container, false);

        // The close view's id comes from the com.valvilio.shopping R class, while the layout comes
        // from the other R class; tapping it dismisses this dialog.
        view.findViewById(com.valvilio.shopping.R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }
}
