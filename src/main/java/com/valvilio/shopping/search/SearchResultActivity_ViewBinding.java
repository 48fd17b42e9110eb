/*
 * Extends the base search screen's binding with the result list, the refresh layout, the app bar,
 * the message, the search layout and the related words list. It also wires two listeners to the
 * screen's own methods: the search text forwards editor actions and the suggestion list forwards
 * item clicks to SearchResultActivity.
 */
package com.valvilio.shopping.search;

import com.google.android.material.appbar.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.ui.widget.customswipelayout.CustomSwipeRefreshLayout;

public class SearchResultActivity_ViewBinding extends BaseSearchActivity_ViewBinding {
  private SearchResultActivity target;

  private View searchTextView;

  private View suggestListView;

  public SearchResultActivity_ViewBinding(final SearchResultActivity target, View source) {
    // The parent binds its own fields first; the target is then stored again here for this class.
    super(target, source);

    this.target = target;

    View view;
    target.mSwipeLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'mSwipeLayout'", CustomSwipeRefreshLayout.class);
    // The result list is looked up as the androidx RecyclerView class, which its field must
    // accept.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.mSearchLayout = Utils.findRequiredView(source, R.id.search_result_layout, "field 'mSearchLayout'");
    target.mRelatedWords = Utils.findRequiredViewAsType(source, R.id.related_words, "field 'mRelatedWords'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_text, "method 'onEditorAction'");
    // Kept in a field so the bound text view stays reachable from this binding after construction.
    searchTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Returning the screen's result tells the text view whether the action was handled.
        return target.onEditorAction(textView, actionId, event);
      }
    });
    view = Utils.findRequiredView(source, R.id.suggest_list, "method 'onItemClick'");
    // Kept in a field like the search text view, so the list stays reachable from this binding.
    suggestListView = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // Forwards the click unchanged, with its position and row id.
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }
}
