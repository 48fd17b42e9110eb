/*
 * Binds the search fragment's views from its layout onto the fragment's fields after the parent
 * web view binding has bound its own. Each lookup uses findRequiredView, which throws when the id
 * is absent from the layout.
 */
package com.valvilio.shopping.home.mobilewebhome;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;
import com.valvilio.shopping.webview.WebViewFragment_ViewBinding;

public class HomeWebViewSearchFragment_ViewBinding extends WebViewFragment_ViewBinding {
    private HomeWebViewSearchFragment target;

    private View imageSearchView;

    public HomeWebViewSearchFragment_ViewBinding(final HomeWebViewSearchFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mSearchInterface = Utils.findRequiredView(source, R.id.search_interfaces, "field 'mSearchInterface'");
        target.mSearchButton = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchButton'");
        target.mCategoryButton = Utils.findRequiredView(source, R.id.btn_category, "field 'mCategoryButton'");
        imageSearchView = Utils.findRequiredView(source, R.id.image_search, "field 'mImageSearch' and method 'imageSearch'");
        target.mImageSearch = imageSearchView;
        // A debouncing listener drops a second click that comes before the first has been handled,
        // so a quick double tap calls imageSearch once.
        imageSearchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.imageSearch();
            }
        });
    }
}
