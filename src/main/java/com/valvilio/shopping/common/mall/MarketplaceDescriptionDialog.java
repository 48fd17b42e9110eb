/*
 * Shows a full-screen description of buying from the global market and reveals a closure note only
 * for a small fixed set of ship-to countries. onCreate reads and upper-cases the country code from
 * the arguments. onCreateView binds the views through ButterKnife and sets the note's visibility,
 * and the close button dismisses the dialog.
 */
package com.valvilio.shopping.common.mall;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import jp.co.valvilio.Shopping.global.R;

public class MarketplaceDescriptionDialog extends DialogFragment {
    private static final String TAG = MarketplaceDescriptionDialog.class.getSimpleName();
    private String shipToCountryCode;

    private static final String LOG_TAG = MarketplaceDescriptionDialog.class.getSimpleName();
    /**
     * Upper-case two-letter country codes for which the closure note is shown; lookups rely on the
     * code being upper-cased in onCreate.
     */
    private static final Set<String> SUPPORTED_COUNTRY_CODES = new HashSet<>();
    static {
        SUPPORTED_COUNTRY_CODES.add("AS");          // American Samoa
        SUPPORTED_COUNTRY_CODES.add("AM");          // Armenia
        SUPPORTED_COUNTRY_CODES.add("AI");          // Anguilla
    }

    @BindView(com.valvilio.shopping.R.id.marketplace_description_header)
    TextView mMarketplaceDescHeader;

    @BindView(com.valvilio.shopping.R.id.marketplace_closure_note)
    TextView mClosureNote;


    public MarketplaceDescriptionDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
        final Bundle args = getArguments();
        // A missing or empty code is left as is and later hides the note.
        shipToCountryCode = args.getString("keyShipToCountryCode");

        if (!TextUtils.isEmpty(shipToCountryCode)) {
            // Locale.ROOT keeps upper-casing independent of the device language, so am always
            // becomes AM and matches the set.
            shipToCountryCode = shipToCountryCode.toUpperCase(Locale.ROOT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_marketplace_description, container, false);

        // Binding must come before the field accesses below, which would otherwise be null.
        ButterKnife.bind(this, view);

        // The header string is rendered through Html.fromHtml, so any markup in it appears as
        // styling rather than raw tags.
        mMarketplaceDescHeader.setText(Html.fromHtml(getString(R.string.common_msg_buy_from_global_market)));

        // For example, am from the arguments becomes AM, is in the set and shows the note; an
        // empty code or any code outside the set hides the note with GONE, so it takes no space.
        if (TextUtils.isEmpty(shipToCountryCode) ||
            !SUPPORTED_COUNTRY_CODES.contains(shipToCountryCode)) {

            mClosureNote.setVisibility(View.GONE);

        } else {
            mClosureNote.setVisibility(View.VISIBLE);
        }

        return view;
    }

    @OnClick(com.valvilio.shopping.R.id.close)
    public void closeBtnOnClicked(View view) {
        dismiss();
    }

}
