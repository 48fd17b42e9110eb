/*
 * Binds SearchSuggestActivity to its layout. The constructor looks up the root layout and the
 * cancel button into the activity's fields. It then attaches listeners that pass cancel clicks,
 * editor actions from the search text and suggestion item clicks to the matching activity methods.
 * A missing view fails the lookup with an error that names the field or method. The three listener
 * views are kept in fields alongside the target.
 */
package com.valvilio.shopping.search;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class SearchSuggestActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private SearchSuggestActivity target;

  private View cancelButtonView;

  private View searchTextView;

  private View suggestListView;

  public SearchSuggestActivity_ViewBinding(final SearchSuggestActivity target, View source) {
    // The parent binding runs first, for the views that BaseSearchActivity declares.
    super(target, source);

    this.target = target;

    View view;
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mCancelButton' and method 'onClickButtonCancel'");
    target.mCancelButton = Utils.castView(view, R.id.btn_cancel, "field 'mCancelButton'", Button.class);
    cancelButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap does not call
    // onClickButtonCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickButtonCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "method 'onEditorAction'");
    searchTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_list, "method 'onItemClick'");
    suggestListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onItemClick(p0, p1, p2, p3);
      }
    });
  }
}
