/*
 * Drives the free text entry screen from a FreeTextActivity and three LiveData it exposes: the
 * option being edited, a validity flag and the typed text. Five dirty bits record what changed.
 * 0x1 (option), 0x2 (validText) and 0x4 (freeText) are set by onFieldChange when their LiveData
 * fire; 0x8 is set by setFreeTextActivity and 0x10 by invalidateAll. executeBindings takes and
 * clears the bits, re-registers the three LiveData and reads their values. It then runs only the
 * view updates whose mask overlaps the bits it took. The cancel and apply buttons route through
 * numbered click callbacks that look up the activity when clicked.
 */
package com.valvilio.shopping.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.dataBinding.BindingAdapters;
import com.valvilio.shopping.common.productdetail.ProductDetailBindingAdapters;
import com.valvilio.shopping.generated.callback.OnClickListener;
import com.valvilio.shopping.productdetail.FreeTextActivity;

import jp.co.valvilio.api.globalmall.model.MultiLang;
import jp.co.valvilio.api.globalmall.model.rgm.RGMItemOption;

public class ActivityFreeTextBindingImpl extends ActivityFreeTextBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar is found by id, at slot 8; every other view is found by its layout tag.
        sViewsWithIds.put(R.id.toolbar, 8);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    public ActivityFreeTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 to 8, and the casts in the private constructor depend on this
        // order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityFreeTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed fields: the option, validText and freeText LiveData,
        // registered at ids 0, 1 and 2 in executeBindings.
        super(bindingComponent, root, 3
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (EditText) bindings[5]
            , (TextView) bindings[3]
            , (Toolbar) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        this.applyButton.setTag(null);
        this.cancelButton.setTag(null);
        this.inputField.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.nameTitle.setTag(null);
        this.clearButton.setTag(null);
        // Tags are cleared on each view found by tag. The toolbar, found by id, is left alone.
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // The number given to each listener comes back as sourceView in _internalCallbackOnClick:
        // 1 is cancel and 2 is apply.
        mCallback2 = new OnClickListener(this, 2);
        // The first bind attaches these listeners, so they are created before this call.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assignment replaces any pending bits. The 0x10 bit alone makes every masked
                // step below run, because each mask includes it.
                mDirtyFlags = 0x10L;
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
        // 7 is the freeTextActivity variable id. Any other id returns false and stores nothing.
        if (7 == variableId) {
            setFreeTextActivity((FreeTextActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFreeTextActivity(@Nullable FreeTextActivity FreeTextActivity) {
        this.mFreeTextActivity = FreeTextActivity;
        synchronized(this) {
            // 0x8 is part of every mask except the listeners' 0x10, so a new activity re-registers
            // the LiveData and refreshes every view.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot where executeBindings registered each LiveData. The cast in
        // each case must match what was registered there.
        switch (localFieldId) {
            case 0 :
                return onChangeOptionData((MutableLiveData<RGMItemOption>) object, fieldId);
            case 1 :
                return onChangeBooleanData((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeTextData((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOptionData(MutableLiveData<RGMItemOption> OptionData, int fieldId) {
        // Only fieldId 0 sets the option bit and returns true. Any other id leaves the flags
        // unchanged and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBooleanData(MutableLiveData<Boolean> BooleanData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTextData(MutableLiveData<String> TextData, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FreeTextActivity freeTextActivity = mFreeTextActivity;
        MutableLiveData<RGMItemOption> optionData = null;
        MutableLiveData<Boolean> BooleanData = null;
        MutableLiveData<String> TextData = null;
        RGMItemOption OptionDataGetValue = null;
        Boolean BooleanDataGetValue = null;
        String TextDataGetValue = null;
        String freeTextActivityFreeTextInputStringValue = null;
        MultiLang freeTextActivityFreeTextInputName = null;
        String freeTextActivityFreeTextInputNameValue = null;
        boolean freeTextActivityFreeTextInputRequired = false;
        boolean validTextValue = false;
        boolean validTextValueNot = false;

        // 0x1f matches any bit, so the LiveData are re-read on every pass that has something
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {
            // With no activity, all three LiveData stay null, so every value read below stays null
            // or false.
            if (freeTextActivity != null) {
                // read freeTextActivity.option
                optionData = freeTextActivity.getOption();
                // read freeTextActivity.validText
                BooleanData = freeTextActivity.getValidText();
                // read freeTextActivity.freeText
                TextData = freeTextActivity.getFreeText();
            }
            // Registering on every pass follows a new activity's LiveData. Their updates arrive
            // through onFieldChange, and LiveData is observed only once a lifecycle owner is set
            // on the binding.
            updateLiveDataRegistration(0, optionData);
            updateLiveDataRegistration(1, BooleanData);
            updateLiveDataRegistration(2, TextData);


            if (optionData != null) {
                // read freeTextActivity.option.value
                OptionDataGetValue = optionData.getValue();
            }
            if (BooleanData != null) {
                // read freeTextActivity.validText.value
                BooleanDataGetValue = BooleanData.getValue();
            }
            if (TextData != null) {
                // read freeTextActivity.freeText.value
                TextDataGetValue = TextData.getValue();
            }

            // 0x19 means option, activity or full refresh. The input string and the name are read
            // only when one of these changed, and the text setters use them only under the same
            // mask.
            if ((dirtyFlags & 0x19L) != 0) {
                if (OptionDataGetValue != null) {
                    // read freeTextActivity.option.value.inputString
                    freeTextActivityFreeTextInputStringValue = OptionDataGetValue.getInputString();

                    // read freeTextActivity.option.value.name
                    freeTextActivityFreeTextInputName = OptionDataGetValue.getName();
                }


                if (freeTextActivityFreeTextInputName != null) {
                    // read freeTextActivity.option.value.name.value
                    freeTextActivityFreeTextInputNameValue = freeTextActivityFreeTextInputName.value;
                }
            }
            // Required is read on any dirty bit, because setInputTextState below runs on every
            // bit.
            if (OptionDataGetValue != null) {
                // read freeTextActivity.option.value.required
                freeTextActivityFreeTextInputRequired = OptionDataGetValue.getRequired();
            }
            // safeUnbox turns a null Boolean into false, so an unset validText is treated as
            // false.
            validTextValue = ViewDataBinding.safeUnbox(BooleanDataGetValue);
            // For example, a null validText gives validTextValue false and validTextValueNot true.
            // That value goes to the clear button under mask 0x1a (validText, activity or full
            // refresh).
            if ((dirtyFlags & 0x1aL) != 0) {
                validTextValueNot = !validTextValue;
            }
        }
        // Listeners are attached only on a full refresh. Each callback reads mFreeTextActivity
        // when clicked, so a new activity needs no re-attach.
        if ((dirtyFlags & 0x10L) != 0) {
            this.applyButton.setOnClickListener(mCallback2);
            this.cancelButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // Runs on any dirty bit. It combines the text, the required flag and the validity, so
            // a change in any of them updates the apply button.
            ProductDetailBindingAdapters.setInputTextState(this.applyButton, TextDataGetValue, freeTextActivityFreeTextInputRequired, validTextValue);
        }
        // For example, when only freeText changed (bits 0x4), this block is skipped, so a freeText
        // change alone does not reset the field to the option's stored input string.
        if ((dirtyFlags & 0x19L) != 0) {
            ProductDetailBindingAdapters.setText(this.inputField, freeTextActivityFreeTextInputStringValue);
            BindingAdapters.setText(this.nameTitle, freeTextActivityFreeTextInputNameValue);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Runs only for 0x8 or 0x10, so the watcher is replaced when the activity changes, not
            // on each LiveData change.
            BindingAdapters.setTextWatcher(this.inputField, freeTextActivity);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The field's background and the count follow the text; 0x1c is freeText, activity or full refresh.
            ProductDetailBindingAdapters.setBackgroundByText(this.inputField, TextDataGetValue);
            ProductDetailBindingAdapters.setFreeTextCount(this.hintText, TextDataGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            BindingAdapters.setViewVisibility(this.clearButton, validTextValueNot);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceView, View callbackArg_0) {
        switch(sourceView) {
            case 1: {
                FreeTextActivity freeTextActivity = mFreeTextActivity;
                // freeTextActivity != null
                boolean freeTextActivityJavaLangObjectNull = false;



                freeTextActivityJavaLangObjectNull = (freeTextActivity) != (null);
                // A click before any activity is set does nothing.
                if (freeTextActivityJavaLangObjectNull) {


                    freeTextActivity.cancel(callbackArg_0);
                }
                break;
            }
            case 2: {
                FreeTextActivity freeTextActivity = mFreeTextActivity;
                // freeTextActivity != null
                boolean freeTextActivityJavaLangObjectNull = false;



                freeTextActivityJavaLangObjectNull = (freeTextActivity) != (null);
                if (freeTextActivityJavaLangObjectNull) {


                    freeTextActivity.apply(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): freeTextActivity.option
        flag 1 (0x2L): freeTextActivity.validText
        flag 2 (0x4L): freeTextActivity.freeText
        flag 3 (0x8L): freeTextActivity
        flag 4 (0x10L): null
    flag mapping end*/
}
