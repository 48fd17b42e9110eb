/*
 * Binds the product price block to ProductDetailsViewModel. The block covers list price, main
 * price, second price with a currency note, point value and rate, and a point campaign end date,
 * each held in its own LiveData. Each LiveData has a dirty bit and an observed slot. setViewModel
 * raises 0x40 and invalidateAll raises 0x80, and both are part of every section's mask, so either
 * one rereads everything. executeBindings reads only the sections whose bits are set, re-registers
 * those LiveData, derives text and visibility, then writes the views. A click on the info image
 * goes to the view model's list price description.
 */
package com.valvilio.shopping.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.dataBinding.BindingAdapters;
import com.valvilio.shopping.generated.callback.OnClickListener;
import com.valvilio.shopping.productdetail.ProductDetailsViewModel;

public class ViewProductPriceBindingImpl extends ViewProductPriceBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Two views are found by id, into slots 9 and 10. Slots 0 to 8 are filled while the tree
        // is mapped, giving 11 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.points_info_image, 9);
        sViewsWithIds.put(R.id.point_info_more, 10);
    }
    // views
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final LinearLayout listPriceLayout;
    @NonNull
    private final ImageView infoImage;
    @NonNull
    private final TextView mainPriceText;
    @NonNull
    private final TextView secondPriceText;
    @NonNull
    private final TextView pointCampaignDateText;
    /**
     * All bits set until the first executeBindings clears them, so the binding starts out pending.
     */
    private long mDirtyFlags = -1L;
    // listeners
    @Nullable
    private final View.OnClickListener infoClickListener;

    public ViewProductPriceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 11 slots, one more than the highest slot number used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ViewProductPriceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 reserves one observed slot per LiveData, numbered 0 to 5 in the order of
        // onFieldChange's cases. The five views passed up are held as fields of the base class.
        super(bindingComponent, root, 6
            , (TextView) bindings[8]
            , (TextView) bindings[2]
            , (ImageView) bindings[10]
            , (TextView) bindings[6]
            , (ImageView) bindings[9]
            );
        this.currencyNoteText.setTag(null);
        this.infoImage = (ImageView) bindings[3];
        this.infoImage.setTag(null);
        this.listPriceLayout = (LinearLayout) bindings[1];
        this.listPriceLayout.setTag(null);
        this.listPriceText.setTag(null);
        this.mainPriceText = (TextView) bindings[4];
        this.mainPriceText.setTag(null);
        this.pointCampaignDateText = (TextView) bindings[7];
        this.pointCampaignDateText.setTag(null);
        this.pointsText.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.secondPriceText = (TextView) bindings[5];
        this.secondPriceText.setTag(null);
        // Every mapped view has had its tag cleared before setRootTag stores this binding on the
        // root.
        setRootTag(root);
        // Source id 1 is the only id in use, so _internalCallbackOnClick does not switch on it.
        infoClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 alone is enough: every section mask includes it, and it is the only bit
                // that attaches the info listener.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 17 is the view model's id; anything else is refused with false.
        if (17 == variableId) {
            setViewModel((ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProductDetailsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x40 is in every section mask, so a new view model rereads all six LiveData and
            // swaps all six registrations in one pass.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number given to updateLiveDataRegistration selects the handler, and each
        // handler raises bit 1 << slot, e.g. slot 3 raises 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeListPrice((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeMainPrice((MutableLiveData<Spanned>) object, fieldId);
            case 2 :
                return onChangeSecondPrice((MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePointRate((MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangePoint((MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangePointCampaignDate((MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeListPrice(MutableLiveData<java.lang.String> ListPrice, int fieldId) {
        // A LiveData change arrives with field id 0. Any other id leaves the flags as they are and
        // returns false, so no rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMainPrice(MutableLiveData<Spanned> MainPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondPrice(MutableLiveData<java.lang.String> SecondPrice, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePointRate(MutableLiveData<java.lang.Integer> PointRate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePoint(MutableLiveData<java.lang.String> Point, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePointCampaignDate(MutableLiveData<java.lang.String> PointCampaignDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Takes and clears the flags under one lock, so a change arriving during this pass
            // sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        MutableLiveData<java.lang.String> viewModelSecondPrice = null;
        java.lang.String viewModelListPriceValue = null;
        java.lang.String viewModelSecondPriceValue = null;
        MutableLiveData<java.lang.Integer> viewModelPointRate = null;
        MutableLiveData<Spanned> viewModelMainPrice = null;
        java.lang.Integer viewModelPointRateValue = null;
        MutableLiveData<java.lang.String> viewModelListPrice = null;
        java.lang.String currencyNoteTextAndroidStringCurrencyExchangeNoteViewModelGetSecondPriceValue = null;
        java.lang.String pointCampaignDateTextAndroidStringStringCommonUntilViewModelGetPointCampaignDateValue = null;
        Spanned viewModelMainPriceValue = null;
        java.lang.String viewModelSecondPriceViewSecondPriceTextResourcesGetStringStringStringCommonParentheses = null;
        MutableLiveData<java.lang.String> viewModelPointCampaignDate = null;
        MutableLiveData<java.lang.String> viewModelPoint = null;
        java.lang.String viewModelGetPointValue = null;
        boolean listPriceLayoutVisible = false;
        java.lang.String viewModelPointCampaignDateValue = null;
        boolean secondPriceTextVisible = false;
        ProductDetailsViewModel viewModel = this.viewModel;
        boolean pointCampaignDateTextVisible = false;

        // 0xff covers bits 0 to 7, every source that can start a pass.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the list price bit plus the view model and invalidate bits. Example: flags
            // 0x1 enter here, while flags 0x2 alone skip this section.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getListPrice()
                        viewModelListPrice = viewModel.getListPrice();
                    }
                    // Registers slot 0 even with a null reference, which releases the observer on
                    // an earlier view model's list price.
                    updateLiveDataRegistration(0, viewModelListPrice);


                    if (viewModelListPrice != null) {
                        // read viewModel.getListPrice().getValue()
                        viewModelListPriceValue = viewModelListPrice.getValue();
                    }


                    // The list price block is shown only when a value exists.
                    listPriceLayoutVisible = viewModelListPriceValue != null;
            }
            // 0xc2: the main price Spanned goes to the view as it is.
            if ((dirtyFlags & 0xc2L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getMainPrice()
                        viewModelMainPrice = viewModel.getMainPrice();
                    }
                    updateLiveDataRegistration(1, viewModelMainPrice);


                    if (viewModelMainPrice != null) {
                        // read viewModel.getMainPrice().getValue()
                        viewModelMainPriceValue = viewModelMainPrice.getValue();
                    }
            }
            // 0xc4: the second price feeds both its own text and the currency note, so both are
            // rebuilt together.
            if ((dirtyFlags & 0xc4L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getSecondPrice()
                        viewModelSecondPrice = viewModel.getSecondPrice();
                    }
                    updateLiveDataRegistration(2, viewModelSecondPrice);


                    if (viewModelSecondPrice != null) {
                        // read viewModel.getSecondPrice().getValue()
                        viewModelSecondPriceValue = viewModelSecondPrice.getValue();
                    }


                    // Formats the value with the common_parentheses pattern from resources. When
                    // the value is null, the visibility flag below hides the view.
                    viewModelSecondPriceViewSecondPriceTextResourcesGetStringStringStringCommonParentheses = java.lang.String.format(secondPriceText.getResources().getString(jp.co.valvilio.Shopping.global.R.string.common_parentheses), viewModelSecondPriceValue);
                    secondPriceTextVisible = viewModelSecondPriceValue != null;
                    boolean viewModelSecondPriceViewModelGetSecondPriceNull = viewModelSecondPriceValue == null;
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelSecondPriceViewModelGetSecondPriceNull) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // without a second price the JPY variant of the exchange note is shown
                    currencyNoteTextAndroidStringCurrencyExchangeNoteViewModelGetSecondPriceValue = viewModelSecondPriceViewModelGetSecondPriceNull ? currencyNoteText.getResources().getString(jp.co.valvilio.Shopping.global.R.string.currency_exchange_note_for_jpy) : currencyNoteText.getResources().getString(jp.co.valvilio.Shopping.global.R.string.currency_exchange_note);
            }
            // 0xd8 joins point rate and point because setPointsInfo needs both. Example: flags 0x8
            // from a rate change still reread the point and re-register slots 3 and 4.
            if ((dirtyFlags & 0xd8L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPointRate()
                        viewModelPointRate = viewModel.getPointRate();
                        // read viewModel.getPoint()
                        viewModelPoint = viewModel.getPoint();
                    }
                    // Both registrations run together, so replacing either LiveData drops the
                    // observer on the old one.
                    updateLiveDataRegistration(3, viewModelPointRate);
                    updateLiveDataRegistration(4, viewModelPoint);


                    if (viewModelPointRate != null) {
                        // read viewModel.getPointRate().getValue()
                        viewModelPointRateValue = viewModelPointRate.getValue();
                    }
                    if (viewModelPoint != null) {
                        // read viewModel.getPoint().getValue()
                        viewModelGetPointValue = viewModelPoint.getValue();
                    }
            }
            // 0xe0: the campaign date, formatted with the common_until pattern.
            if ((dirtyFlags & 0xe0L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPointCampaignDate()
                        viewModelPointCampaignDate = viewModel.getPointCampaignDate();
                    }
                    updateLiveDataRegistration(5, viewModelPointCampaignDate);


                    if (viewModelPointCampaignDate != null) {
                        // read viewModel.getPointCampaignDate().getValue()
                        viewModelPointCampaignDateValue = viewModelPointCampaignDate.getValue();
                    }


                    // The date text is hidden when no date is set.
                    pointCampaignDateTextVisible = viewModelPointCampaignDateValue != null;
                    pointCampaignDateTextAndroidStringStringCommonUntilViewModelGetPointCampaignDateValue = java.lang.String.format(pointCampaignDateText.getResources().getString(jp.co.valvilio.Shopping.global.R.string.common_until), viewModelPointCampaignDateValue);
            }
        }
        // Writes follow all reads, each gated by the same mask as its read, so a view is written
        // only when one of its inputs changed.
        if ((dirtyFlags & 0xc4L) != 0) {
            TextViewBindingAdapter.setText(this.currencyNoteText, currencyNoteTextAndroidStringCurrencyExchangeNoteViewModelGetSecondPriceValue);
            TextViewBindingAdapter.setText(this.secondPriceText, viewModelSecondPriceViewSecondPriceTextResourcesGetStringStringStringCommonParentheses);
            BindingAdapters.setViewVisibility(this.secondPriceText, secondPriceTextVisible);
        }
        // The list price text goes through setOrigPrice rather than plain text, and the block's
        // visibility is written with it.
        if ((dirtyFlags & 0xc1L) != 0) {
            BindingAdapters.setViewVisibility(this.listPriceLayout, listPriceLayoutVisible);
            BindingAdapters.setOrigPrice(this.listPriceText, viewModelListPriceValue);
        }
        // Only a full invalidate attaches the listener. It reads the view model at click time, so
        // a new view model needs no reattach.
        if ((dirtyFlags & 0x80L) != 0) {
            this.infoImage.setOnClickListener(infoClickListener);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.mainPriceText, viewModelMainPriceValue);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            TextViewBindingAdapter.setText(this.pointCampaignDateText, pointCampaignDateTextAndroidStringStringCommonUntilViewModelGetPointCampaignDateValue);
            BindingAdapters.setViewVisibility(this.pointCampaignDateText, pointCampaignDateTextVisible);
        }
        // Point text receives both values at once; either may be null when the view model or its
        // LiveData is missing.
        if ((dirtyFlags & 0xd8L) != 0) {
            BindingAdapters.setPointsInfo(this.pointsText, viewModelGetPointValue, viewModelPointRateValue);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        ProductDetailsViewModel viewModel = this.viewModel;
        viewModelJavaLangObjectNull = (viewModel) != (null);


        // With no view model a click on the info image is ignored.
        if (viewModelJavaLangObjectNull) {
            viewModel.openListPriceDescription(callbackArg_0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.listPrice
        flag 1 (0x2L): viewModel.mainPrice
        flag 2 (0x4L): viewModel.secondPrice
        flag 3 (0x8L): viewModel.pointRate
        flag 4 (0x10L): viewModel.point
        flag 5 (0x20L): viewModel.pointCampaignDate
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
        flag 8 (0x100L): viewModel.secondPrice value != null
        flag 9 (0x200L): viewModel.secondPrice value == null
    flag mapping end*/
}
