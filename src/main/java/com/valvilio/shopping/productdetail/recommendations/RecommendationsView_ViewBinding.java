/*
 * Connects RecommendationsView's annotated fields and click handler to its inflated children, with
 * both the see-all button and the arrow calling seeAllViewOnClicked through a debouncing listener.
 * The two clickable views are kept so unbind can detach their listeners. unbind clears the
 * target's fields and may run only once; a second call throws IllegalStateException.
 */
package com.valvilio.shopping.productdetail.recommendations;

import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public class RecommendationsView_ViewBinding implements Unbinder {

    private RecommendationsView target;

    private View buttonSeeAllView;

    private View arrowView;

    public RecommendationsView_ViewBinding(final RecommendationsView target, View source) {
        this.target = target;

        View view;
        // The description string names the field and method in the exception raised when the id is
        // missing.
        view = Utils.findRequiredView(source, R.id.button_see_all, "field 'mButtonSeeAll' and method 'seeAllViewOnClicked'");
        target.mButtonSeeAll = view;
        this.buttonSeeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.seeAllViewOnClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.arrow, "field 'mArrow' and method 'seeAllViewOnClicked'");
        target.mArrow = view;
        this.arrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.seeAllViewOnClicked();
            }
        });
        target.mGridView = Utils.findRequiredViewAsType(source, R.id.recommendations_grid, "field 'mGridView'", GridView.class);
    }

    @Override
    public void unbind() {
        RecommendationsView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeated unbind hit the check above.
        this.target = null;

        target.mButtonSeeAll = null;
        target.mArrow = null;
        target.mGridView = null;

        // Listeners are removed so the views stop holding references back to the target.
        buttonSeeAllView.setOnClickListener(null);
        buttonSeeAllView = null;
        arrowView.setOnClickListener(null);
        arrowView = null;
    }
}
