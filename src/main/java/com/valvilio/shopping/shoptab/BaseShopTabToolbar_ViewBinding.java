/*
 * Connects the toolbar's tab views to its fields and click methods for ButterKnife. The
 * constructor finds each view by id in source, stores it in the target's field where one exists,
 * and sets a debouncing listener that calls the matching handler. unbind reverses all of this and
 * may run only once.
 */
package com.valvilio.shopping.shoptab;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class BaseShopTabToolbar_ViewBinding implements Unbinder {
    private BaseShopTabToolbar target;
    private View categoryTabView;
    private View campaignTabView;
    private View contactTabView;
    private View shareTabView;
    private View infoTabView;

    /**
     * findRequiredView fails when an id is missing from source, and the description string names
     * the field and method involved.
     */
    public BaseShopTabToolbar_ViewBinding(final BaseShopTabToolbar target, View source) {
        this.target = target;
        View view = Utils.findRequiredView(source, R.id.categoryTab, "field 'mCategoryTab' and method 'onCategoryTabClicked'");
        target.mCategoryTab = view;
        this.categoryTabView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has run and the
        // main thread is free again, so a quick double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCategoryTabClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.campaignTab, "field 'mCampaignTab' and method 'onCampaignTabClicked'");
        target.mCampaignTab = view;
        this.campaignTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onCampaignTabClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.contactTab, "field 'mContactTab' and method 'onEmailTabClicked'");
        target.mContactTab = view;
        this.contactTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onEmailTabClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.shareTab, "field 'mShareTab' and method 'onShareTabClicked'");
        target.mShareTab = view;
        this.shareTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onShareTabClicked();
            }
        });
        // The info tab has no field on the target, so only its listener is set, and the view is
        // kept here for unbind.
        this.infoTabView = Utils.findRequiredView(source, R.id.infoTab, "method 'onInfoTabClicked'");
        this.infoTabView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onInfoTabClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of touching the views again.
        BaseShopTabToolbar target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // The target's fields are nulled and every listener is removed, so the toolbar and its
        // handlers no longer reference each other through the views.
        target.mCategoryTab = null;
        target.mCampaignTab = null;
        target.mContactTab = null;
        target.mShareTab = null;
        categoryTabView.setOnClickListener(null);
        categoryTabView = null;
        campaignTabView.setOnClickListener(null);
        campaignTabView = null;
        contactTabView.setOnClickListener(null);
        contactTabView = null;
        shareTabView.setOnClickListener(null);
        shareTabView = null;
        infoTabView.setOnClickListener(null);
        infoTabView = null;
    }
}
