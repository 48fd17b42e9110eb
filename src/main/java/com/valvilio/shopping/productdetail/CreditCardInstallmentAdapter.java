/*
 * Lists credit-card installment plans as a table: position 0 is a header row, and each later
 * position shows one ShopInstallmentBank from the adapter's own copy of the list. getView fills a
 * reused or newly inflated row through a ViewHolder cached in the row's tag. It writes header
 * labels for position 0, and term, rate, minimum amount and bank count for the other rows. When a
 * plan has issuer banks, tapping its info icon opens FullScreenCreditCardInstallmentDialog with
 * those banks, along with the tracking page and shop item given at construction.
 */
package com.valvilio.shopping.productdetail;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.mall.MallConfigManager;

import java.util.ArrayList;
import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.GMShopIssuerBanks;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class CreditCardInstallmentAdapter extends ArrayAdapter {
    /**
     * A separate list filled from the constructor argument, and the one that getCount, getItem and
     * getView read. Adding to or removing from the caller's list later does not change the rows
     * shown.
     */
    private List<ShopInstallmentBank> installments = new ArrayList<>(0);
    Activity activity;
    private String trackingPage;
    private ShopItem shopItem;

    public CreditCardInstallmentAdapter(Activity activity,
                                        List<ShopInstallmentBank> installments, String trackingPage,
                                        ShopItem shopItem) {
        super(activity, R.layout.product_installment_row, installments);
        this.installments.addAll(installments);
        this.activity = activity;
        this.trackingPage = trackingPage;
        this.shopItem = shopItem;
    }

    @Override
    public int getCount() {
        // heading row = 1
        return installments.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Shifts by one for the header: position 0 returns null, and position 3 returns
        // installments.get(2).
        return position == 0 ? null : this.installments.get(position - 1);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the header row and the plan rows in separate recycling pools. A
        // header row, with its info icon GONE and header backgrounds, is then never passed back as
        // convertView for a plan row.
        return position == 0 ? 0 : 1;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.product_installment_row,
                    null);
        }
        ViewHolder holder = ViewHolder.from(convertView);
        final Context context = convertView.getContext();
        if (position == 0) {
            holder.installmentTerm.setText(context.getResources().getString(R.string.installment));
            holder.installmentTermLayout.setBackgroundDrawable(context.getResources()
                    .getDrawable(R.drawable.gray_border_rectangle_header));
            holder.installmentRate.setText(context.getResources().getString(R.string
                    .interest_rate));
            holder.installmentRateLayout.setBackgroundDrawable(context.getResources()
                    .getDrawable
                    (R.drawable
                            .gray_border_rectangle_header));
            holder.installmentBanks.setText(context.getResources().getString(R.string.applicable_bank));
            holder.installmentMinimumAmountLayout.setBackgroundDrawable(context.getResources()
                    .getDrawable
                            (R.drawable.gray_border_rectangle_header));
            holder.installmentMinimumAmount.setText(context.getResources().getString(R.string
                    .product_label_min_purchase));
            holder.installmentBanksLayout.setBackgroundDrawable(context.getResources().getDrawable
                    (R.drawable.gray_border_rectangle_header));
            holder.installmentInfo.setVisibility(View.GONE);
        } else if (position > 0) {
            final ShopInstallmentBank bank = this.installments.get(position - 1);
            // Plan rows first clear all four texts and the info click listener, because
            // convertView may have shown another plan. A plan with no interest rate keeps these
            // blanks and an icon that does nothing.
            holder.installmentTerm.setText("");
            holder.installmentRate.setText("");
            holder.installmentMinimumAmount.setText("");
            holder.installmentBanks.setText("");
            holder.installmentInfo.setOnClickListener(null);
            // A row whose bank or interest rate is null shows empty bank values.
            if (bank != null && bank.getInterestRate() != null) {
                // The term serves as both the plural quantity and the format argument, so a term
                // of 3 picks the plural form for 3 and inserts 3.
                holder.installmentTerm.setText(context.getResources().getQuantityString(R.plurals
                        .installment_times, bank.getTerm(), bank.getTerm()));
                holder.installmentRate.setText(bank.getInterestRate()
                        .toString().concat(context.getResources().getString(R.string.percentage)));
                // The minimum payment is converted with intValue and passed as both ends of the
                // price range. The range therefore formats as one price in the mall's configured
                // currency.
                String priceWithJPYInString = GMUtils.formatPriceRangeSpan(context.getResources(),
                        MallConfigManager.INSTANCE.getMallConfig().getCurrency(),
                        String.valueOf(bank.getMinPaymentAmount()
                                .intValue()),
                        String.valueOf(bank.getMinPaymentAmount()
                                .intValue()), 1).toString();
                holder.installmentMinimumAmount.setText(priceWithJPYInString);
                // The bank count and the info click are set only for a non-empty issuer list. With
                // a null or empty list, the bank cell stays blank from the reset above.
                if (bank.getIssuerBanks() != null && bank.getIssuerBanks().size() > 0) {
                    holder.installmentBanks.setText(context.getResources().getQuantityString(R.plurals.installment_bank,
                            bank.getIssuerBanks().size(), bank.getIssuerBanks().size()));
                    holder.installmentInfo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The issuer list is copied into an array when the icon is tapped. The
                            // cast requires the row's context to be a FragmentActivity.
                            GMShopIssuerBanks[] issuerBanksArray = new GMShopIssuerBanks[bank.getIssuerBanks().size
                                    ()];
                            bank.getIssuerBanks().toArray(issuerBanksArray);
                            FullScreenCreditCardInstallmentDialog
                                    .show(((FragmentActivity) context),
                                            issuerBanksArray, trackingPage, shopItem);
                        }
                    });
                }
            }
        }
        return convertView;
    }

    /**
     * from returns the holder stored in the view's tag when there is one. Otherwise the
     * constructor binds the views and stores itself as the tag, so each inflated row is bound
     * once.
     */
    static class ViewHolder {
        @BindView(R.id.product_installment_term) TextView installmentTerm;
        @BindView(R.id.product_installment_rate) TextView installmentRate;
        @BindView(R.id.product_installment_mpa) TextView installmentMinimumAmount;
        @BindView(R.id.product_installment_bank) TextView installmentBanks;
        @BindView(R.id.product_installment_info) ImageView installmentInfo;
        @BindView(R.id.product_installment_term_layout) LinearLayout installmentTermLayout;
        @BindView(R.id.product_installment_rate_layout) LinearLayout installmentRateLayout;
        @BindView(R.id.product_installment_mpa_layout) LinearLayout installmentMinimumAmountLayout;
        @BindView(R.id.product_installment_bank_layout) LinearLayout installmentBanksLayout;

        private ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }

        static ViewHolder from(View view) {
            if (view.getTag() instanceof ViewHolder) {
                return (ViewHolder) view.getTag();
            }
            return new ViewHolder(view);
        }
    }
}
