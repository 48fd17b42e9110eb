/*
 * Butter Knife binding for BaseSearchActivity. The constructor finds each required view in source
 * and stores it in the activity's fields. It also forwards search text changes to onTextChanged
 * and afterTextChanged, and sends category button clicks to categoriesBtnOnClicked. unbind undoes
 * all of this and may run only once.
 */
package com.valvilio.shopping.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.ClearableEditText;
import com.valvilio.shopping.common.ui.widget.CustomToggleButton;

public class BaseSearchActivity_ViewBinding implements Unbinder {
  private BaseSearchActivity target;

  private View searchTextView;
  private TextWatcher searchTextWatcher;
  private View categoryButtonView;

  public BaseSearchActivity_ViewBinding(final BaseSearchActivity target, View source) {
    this.target = target;

    // findRequiredView fails with this description when the id is missing from source, so every
    // bound view must exist in the layout.
    View view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchBox', method 'onTextChanged', and method 'afterTextChanged'");
    target.mSearchBox = Utils.castView(view, R.id.search_text, "field 'mSearchBox'", ClearableEditText.class);
    // The view and the watcher are both kept so that unbind can remove this exact watcher
    // instance.
    searchTextView = view;
    searchTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        // castParam checks that the Editable is a CharSequence before handing it on.
        target.afterTextChanged(Utils.castParam(editable, "afterTextChanged", 0, "afterTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchTextWatcher);
    target.mSuggestList = Utils.findRequiredViewAsType(source, R.id.suggest_list, "field 'mSuggestList'", ListView.class);
    view = Utils.findRequiredView(source, R.id.button_category_selection, "field 'mCategoryButton' and method 'categoriesBtnOnClicked'");
    target.mCategoryButton = Utils.castView(view, R.id.button_category_selection, "field 'mCategoryButton'", Button.class);
    categoryButtonView = view;
    // The debouncing listener drops repeated clicks in quick succession, so a double tap opens the
    // picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.categoriesBtnOnClicked(clickedView);
      }
    });
    target.mSearchModeToggleButton = Utils.findRequiredViewAsType(source, R.id.toggle_button_search_mode, "field 'mSearchModeToggleButton'", CustomToggleButton.class);
    target.mSearchInterface = Utils.findRequiredView(source, R.id.search_box, "field 'mSearchInterface'");
  }

    @Override
    public void unbind() {
        BaseSearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind reaches the IllegalStateException above.
        this.target = null;

        target.mSearchBox = null;
        target.mSuggestList = null;
        target.mCategoryButton = null;
        target.mSearchModeToggleButton = null;
        target.mSearchInterface = null;
        ((TextView) searchTextView).removeTextChangedListener(searchTextWatcher);
        searchTextWatcher = null;
        searchTextView = null;
        // Removing the click listener keeps a late click from calling into the released activity.
        categoryButtonView.setOnClickListener(null);
        categoryButtonView = null;
    }
}
