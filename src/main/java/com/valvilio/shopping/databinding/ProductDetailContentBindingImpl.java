/*
 * Binds the product detail content layout to a ProductDetailsViewModel. Two LiveData values show
 * or hide the campaign and product-condition containers, and the condition value also fills a text
 * view. The same view model goes to an included price binding, and the clickable image opens the
 * used-item description. setViewModel marks bit 0x10, LiveData changes arrive through
 * onFieldChange as bit 0x1 or 0x2, and executeBindings recomputes only the parts whose mask
 * matches the copied bits. The included priceBinding is invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this binding.
 */
package com.valvilio.shopping.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jp.co.valvilio.Shopping.global.R;

public class ProductDetailContentBindingImpl extends ProductDetailContentBinding implements com.valvilio.shopping.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdIndexMap;
    static {
        // 31 is the size of the bindings array that is also passed to mapBindings. The view at
        // slot 1 holds an include of view_product_price whose binding goes in slot 12, which is
        // why the constructor casts bindings[12] to ViewProductPriceBinding.
        includedLayouts = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        includedLayouts.setIncludes(1, 
            new String[] {"view_product_price"},
            new int[] {12},
            new int[] {R.layout.view_product_price});
        // Views with these ids are found by id and put in slots 13 to 30; slots 0 to 11 come from
        // the layout itself.
        viewIdIndexMap = new android.util.SparseIntArray();
        viewIdIndexMap.put(com.valvilio.shopping.R.id.shop_name_icon, 13);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.shop_name, 14);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.product_title, 15);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.brand, 16);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.item_rating_layout, 17);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.item_rating, 18);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.item_rating_count, 19);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.pager, 20);
        viewIdIndexMap.put(R.id.indicatorContainer, 21);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.sales_description, 22);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.product_description_block, 23);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.product_description_header, 24);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.product_description_full_view, 25);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.product_description, 26);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.japan_specific_campaigns, 27);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.variant_view, 28);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.variant_options, 29);
        viewIdIndexMap.put(com.valvilio.shopping.R.id.quantity, 30);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.FrameLayout frameContainer;
    @NonNull
    private final android.widget.RelativeLayout campaignsContainer;
    @NonNull
    private final android.widget.LinearLayout leftContainer;
    @NonNull
    private final android.widget.LinearLayout middleContainer;
    @NonNull
    private final android.widget.LinearLayout conditionContainer;
    @NonNull
    private final android.widget.TextView productConditionText;
    @NonNull
    private final android.widget.ImageView clickableImage;
    @NonNull
    private final android.widget.FrameLayout pagerContainer;
    /**
     * The one click listener for clickableImage; it is built once in the constructor and attached
     * in a full-refresh pass.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public ProductDetailContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root, resolves the include and returns 31 entries for the private
        // constructor to cast.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts, viewIdIndexMap));
    }
    private ProductDetailContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3: slot 0 is productCondition, slot 1 is buCampaigns and slot 2 is the
        // included price binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[16]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[21]
            , (android.widget.RatingBar) bindings[18]
            , (com.valvilio.shopping.common.ui.widget.ReviewCountView) bindings[19]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[27]
            , (com.valvilio.shopping.shop.slidebanner.loopingpager.RollPagerView) bindings[20]
            , (com.valvilio.shopping.databinding.ViewProductPriceBinding) bindings[12]
            , (android.webkit.WebView) bindings[26]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.TextView) bindings[15]
            , (com.valvilio.shopping.common.ui.widget.ProductQuantityView) bindings[30]
            , (android.webkit.WebView) bindings[22]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (androidx.recyclerview.widget.RecyclerView) bindings[28]
            );
        // Views that were captured by tag have their tags cleared; views found by id in slots 13
        // to 30 are left as they are.
        this.priceContainer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[10];
        this.frameContainer.setTag(null);
        this.campaignsContainer = (android.widget.RelativeLayout) bindings[11];
        this.campaignsContainer.setTag(null);
        this.leftContainer = (android.widget.LinearLayout) bindings[2];
        this.leftContainer.setTag(null);
        this.middleContainer = (android.widget.LinearLayout) bindings[3];
        this.middleContainer.setTag(null);
        this.conditionContainer = (android.widget.LinearLayout) bindings[4];
        this.conditionContainer.setTag(null);
        this.productConditionText = (android.widget.TextView) bindings[5];
        this.productConditionText.setTag(null);
        this.clickableImage = (android.widget.ImageView) bindings[6];
        this.clickableImage.setTag(null);
        this.pagerContainer = (android.widget.FrameLayout) bindings[9];
        this.pagerContainer.setTag(null);
        this.detailsSectionLayout.setTag(null);
        this.infoSectionLayout.setTag(null);
        setRootTag(root);
        // Created before invalidateAll so the first pass, which checks bit 0x20, has a listener to
        // attach; the 1 is the id later received as callbackArg_0.
        mCallback1 = new com.valvilio.shopping.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-refresh bit. It is part of every mask in executeBindings, so a
                // full refresh recomputes both LiveData parts, the click listener and the price
                // binding's model.
                mDirtyFlags = 0x20L;
        }
        // The included binding is invalidated in the same call so both layouts are redrawn
        // together.
        priceBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work is reported when the included price binding still has any, even if this
        // binding's own flags are zero.
        if (priceBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 9 and 17 select the two view-model variables, and 17 is the id that setViewModel
        // notifies; any other id returns false.
        if (9 == variableId) {
            setMainViewModel((com.valvilio.shopping.productdetail.ProductDetailsViewModel) variable);
        }
        else if (17 == variableId) {
            setViewModel((com.valvilio.shopping.productdetail.ProductDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMainViewModel(@Nullable com.valvilio.shopping.productdetail.ProductDetailsViewModel MainViewModel) {
        // Only the reference is stored, with no dirty bit and no rebind; executeBindings and the
        // click callback read viewModel only.
        this.mainViewModel = MainViewModel;
    }
    @Override
    public void setViewModel(@Nullable com.valvilio.shopping.productdetail.ProductDetailsViewModel ViewModel) {
        // Bit 0x10 makes the next pass fetch both LiveData objects again from the new model,
        // re-register observation and pass the model to priceBinding.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes its LiveData with the same lifecycle owner as
        // this one.
        priceBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration (0 or 1) or the slot of the
        // included binding (2); any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelProductCondition((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBuCampaigns((androidx.lifecycle.MutableLiveData<java.util.List<jp.co.valvilio.api.globalmall.model.GMBridgeCampaign>>) object, fieldId);
            case 2 :
                return onChangePriceBinding((com.valvilio.shopping.databinding.ViewProductPriceBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelProductCondition(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelProductCondition, int fieldId) {
        // Only fieldId 0, a change of the whole value, counts. It sets bit 0x1, and returning true
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }

        return false;
    }
    private boolean onChangeViewModelBuCampaigns(androidx.lifecycle.MutableLiveData<java.util.List<jp.co.valvilio.api.globalmall.model.GMBridgeCampaign>> ViewModelBuCampaigns, int fieldId) {
        // Same pattern for the campaign list: bit 0x2 reruns only the parts tied to campaign
        // visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }
    private boolean onChangePriceBinding(com.valvilio.shopping.databinding.ViewProductPriceBinding PriceBinding, int fieldId) {
        // Bit 0x4 records a change reported by the included price binding; executeBindingsOn runs
        // that binding at the end of every pass whatever this bit is.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }

        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that arrives during this pass sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelProductCondition = null;
        com.valvilio.shopping.productdetail.ProductDetailsViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.util.List<jp.co.valvilio.api.globalmall.model.GMBridgeCampaign>> viewModelBuCampaigns = null;
        java.lang.String viewModelProductCondition1 = null;
        boolean javaLangObjectNullViewModelProductConditionJavaLangObjectNullBoolean = false;
        boolean viewModelBuCampaignsGetValueSizeIntegerGt010 = false;
        java.util.List<jp.co.valvilio.api.globalmall.model.GMBridgeCampaign> viewModelBuCampaignsGetValue = null;
        int viewModelBuCampaignsGetValueSizeInteger0 = 0;

        // 0x33 covers productCondition (0x1), buCampaigns (0x2), a new viewModel (0x10) and a full
        // refresh (0x20); a pass with only the price bit 0x4 skips this whole block.
        if ((dirtyFlags & 0x33L) != 0) {


            // Example: after setViewModel the flags are 0x10, and 0x10 & 0x31 != 0, so this block
            // runs, as does the 0x32 block below.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.productCondition
                        viewModelProductCondition = viewModel.getProductCondition();
                    }
                    // Registering slot 0 on each run moves observation to the current LiveData
                    // object; with a null model null is registered and the old object is no longer
                    // observed.
                    updateLiveDataRegistration(0, viewModelProductCondition);


                    if (viewModelProductCondition != null) {
                        // read viewModel.productCondition.getValue()
                        viewModelProductCondition1 = viewModelProductCondition.getValue();
                    }


                    // True exactly when the current value is non-null. A null model, null LiveData
                    // or null value all give false, and false is what setViewVisibility receives.
                    javaLangObjectNullViewModelProductConditionJavaLangObjectNullBoolean = (viewModelProductCondition1) != (null);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buCampaigns
                        viewModelBuCampaigns = viewModel.getBuCampaigns();
                    }
                    // Slot 1 is re-registered the same way for the campaign list.
                    updateLiveDataRegistration(1, viewModelBuCampaigns);


                    if (viewModelBuCampaigns != null) {
                        // read viewModel.buCampaigns.getValue()
                        viewModelBuCampaignsGetValue = viewModelBuCampaigns.getValue();
                    }


                        // A missing model, LiveData or list counts as size 0. Example: a list of 3
                        // campaigns gives 3 > 0, which is true; an empty or null list gives false.
                        viewModelBuCampaignsGetValueSizeInteger0 = (viewModelBuCampaignsGetValue != null ? viewModelBuCampaignsGetValue.size() : 0);
                        viewModelBuCampaignsGetValueSizeIntegerGt010 = viewModelBuCampaignsGetValueSizeInteger0 > 0;
            }
        }
        // The campaign container depends only on bits 0x2, 0x10 and 0x20, so a productCondition
        // change leaves it untouched.
        if ((dirtyFlags & 0x32L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.campaignsContainer, viewModelBuCampaignsGetValueSizeIntegerGt010);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.valvilio.shopping.common.dataBinding.BindingAdapters.setViewVisibility(this.conditionContainer, javaLangObjectNullViewModelProductConditionJavaLangObjectNullBoolean);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.productConditionText, viewModelProductCondition1);
        }
        // The listener does not depend on any variable, so it is attached only on a full refresh
        // (bit 0x20), which the constructor triggers.
        if ((dirtyFlags & 0x20L) != 0) {

            this.clickableImage.setOnClickListener(mCallback1);
        }
        // Only a new viewModel or a full refresh passes the model to the included binding; changes
        // to the two LiveData values do not.
        if ((dirtyFlags & 0x30L) != 0) {

            this.priceBinding.setViewModel(viewModel);
        }
        // Runs the included binding's pending work after its model was set above, so the price
        // layout shows the same model in this pass.
        executeBindingsOn(priceBinding);
    }
    @Override
    public final void _internalCallbackOnClick(int callbackArg_0, android.view.View callbackArg_1) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // The model is read when the click happens, so a click after setViewModel uses the new
        // model even before the next pass, and with no model the click does nothing. callbackArg_0
        // is not checked because this binding has one callback.
        com.valvilio.shopping.productdetail.ProductDetailsViewModel viewModel = this.viewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openUsedItemDescription(callbackArg_1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.productCondition
        flag 1 (0x2L): viewModel.buCampaigns
        flag 2 (0x4L): priceBinding
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
