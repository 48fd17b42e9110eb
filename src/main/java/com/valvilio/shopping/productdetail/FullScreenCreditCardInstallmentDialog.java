/*
 * Full-screen dialog that lists the issuer banks for an installment plan. show removes any earlier
 * dialog with the same tag, passes the banks as a parcelable array in the arguments, commits, and
 * records a product view and a page view. onCreateView reads the array back and keeps the
 * non-empty abbreviations of non-null banks. It hands them to CreditCardInstallmentBankAdapter for
 * the list, and the close view dismisses the dialog.
 */
package com.valvilio.shopping.productdetail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.App;
import com.valvilio.shopping.common.tracking.RATService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMShopIssuerBanks;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class FullScreenCreditCardInstallmentDialog extends DialogFragment {

    @BindView(R.id.grid_credit_card_installments) ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // show has already set STYLE_NO_TITLE with theme 0. This call runs later, when the
        // fragment is created, and sets Theme_NoTitleBar as the theme.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.dialog_full_screen_credit_card_installment, container, false);
        ButterKnife.bind(this, itemView);

        String titleText = getResources().getString(R.string.applicable_bank);

        // Starts as an empty array, so missing arguments or a missing key leave the list with no
        // adapter and no rows.
        GMShopIssuerBanks[] issuerBanks = new GMShopIssuerBanks[0];

        if (getArguments() != null) {
            Parcelable[] parcelables = getArguments().getParcelableArray(
                    "key_issuer_banks");
            if (parcelables != null) {
                // getParcelableArray returns Parcelable[]. Arrays.copyOf with the target class
                // builds a GMShopIssuerBanks[] holding the same elements.
                issuerBanks = Arrays.copyOf(parcelables, parcelables.length, GMShopIssuerBanks[].class);
            }
        }

        ((TextView) itemView.findViewById(com.valvilio.shopping.R.id.title)).setText(titleText);

        List<String> bankNames = new ArrayList<>(0);
        if (issuerBanks != null && issuerBanks.length > 0) {
            for (GMShopIssuerBanks item : issuerBanks) {
                if (item != null && !TextUtils.isEmpty(item.getAbbreviation())) {
                    bankNames.add(item.getAbbreviation());
                }
            }
        }

        if (!bankNames.isEmpty()) {
            CreditCardInstallmentBankAdapter adapter = new CreditCardInstallmentBankAdapter(getActivity(), bankNames);
            if (mListView != null) {
                mListView.setAdapter(adapter);
            }
        }
        return itemView;
    }

    @OnClick(R.id.close)
    public void closeBtnOnClicked(View v) {
        dismiss();
    }

    public static void show(FragmentActivity activity, GMShopIssuerBanks[] issuerBanks,
                     String trackingPage, ShopItem shopItem) {
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();

        // The earlier dialog under this tag is removed in the same transaction that adds the new
        // one, so repeated taps leave a single dialog.
        Fragment fullscreenDialogFragment = activity.getSupportFragmentManager()
                .findFragmentByTag
                        ("overlay_full_screen_credit_card_installment_dialog");
        if (fullscreenDialogFragment != null) {
            ft.remove(fullscreenDialogFragment);
        }

        FullScreenCreditCardInstallmentDialog fullscreenDialog = new FullScreenCreditCardInstallmentDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelableArray("key_issuer_banks", issuerBanks);
        fullscreenDialog.setArguments(arguments);
        fullscreenDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        ft.add(fullscreenDialog, "overlay_full_screen_credit_card_installment_dialog");
        // commitAllowingStateLoss goes through even after the activity has saved its state, where
        // commit would throw.
        ft.commitAllowingStateLoss();

        App.get().getTracker().trackProductView("Shop:full-screen credit card installment bank",
                trackingPage, shopItem);
        RATService.trackPageView(RATService.PageGroup.SHOP, "product-detail_full-screen_credit-card-installment-bank");
    }

}
