/*
 * Holds the selectable list screen's four views: the ListView, the index bar, and the overlay view
 * with its letter text. The subclass passes each one in from its bindings array. Nothing is bound
 * to them, so callers drive the views directly.
 */
package com.valvilio.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of a selectable list with an alphabet index bar and the letter overlay shown while it is
 * used.
 */
public abstract class FragmentListitemselectBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout indexBar;
    @NonNull
    public final ListView listView;
    /**
     * Typed as a plain View, so the layout may use any view class here.
     */
    @NonNull
    public final View showAlphabet;
    @NonNull
    public final TextView showAlphabetText;

    protected FragmentListitemselectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            LinearLayout indexBar, ListView listView, View showAlphabet, TextView showAlphabetText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.indexBar = indexBar;
        this.listView = listView;
        this.showAlphabet = showAlphabet;
        this.showAlphabetText = showAlphabetText;
    }
}
