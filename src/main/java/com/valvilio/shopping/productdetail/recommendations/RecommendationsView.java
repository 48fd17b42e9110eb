/*
 * Product-detail panel that shows up to two recommended items in a grid, with a see-all button and
 * an arrow that open the full recommendations screen for the current item. It receives results
 * through the async response and error callbacks, which refill the shared adapter list and toggle
 * visibility. gridAdapter must be assigned before either callback runs, and shopItem must be set
 * via setItem before a see-all tap, since both are dereferenced without checks.
 */
package com.valvilio.shopping.productdetail.recommendations;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvilio.shopping.common.async.ErrorListener;
import com.valvilio.shopping.common.async.ResponseListener;
import com.valvilio.shopping.recommendations.RecommendationActivity;

import java.util.List;

import jp.co.valvilio.Shopping.global.R;
import jp.co.valvilio.api.globalmall.model.ItemSearchDocs;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class RecommendationsView extends RelativeLayout implements ErrorListener, ResponseListener {

    @BindView(com.valvilio.shopping.R.id.recommendations_grid)
    public GridView mGridView;
    @BindView(com.valvilio.shopping.R.id.button_see_all)
    View mButtonSeeAll;
    @BindView(com.valvilio.shopping.R.id.arrow)
    View mArrow;

    public RecommendationsGridAdapter gridAdapter;
    public Context context;
    public ShopItem shopItem;

    public RecommendationsView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendationsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflation attaches the layout to this view first, because binding then looks up the child
     * views by id and fails if they are absent.
     */
    private void initView(Context context) {
        // Inflate the view and bind it with ButterKnife
        View.inflate(context, R.layout.view_recommendations_in_productdetail, this);
        ButterKnife.bind(this);
        this.context = context;
    }

    @OnClick({com.valvilio.shopping.R.id.button_see_all, com.valvilio.shopping.R.id.arrow})
    public void seeAllViewOnClicked() {
        Context context = getContext();
        Intent intent = new Intent(context, RecommendationActivity.class);
        // Both ids come from the item last passed to setItem.
        intent.putExtra(RecommendationActivity.EXTRA_ITEM_ID, shopItem.getItemId());
        intent.putExtra(RecommendationActivity.EXTRA_SHOP_ID, shopItem.getShopId());
        context.startActivity(intent);
    }

    public void setItem(ShopItem shopItem) {
        this.shopItem = shopItem;
    }

    @Override
    public final void onErrorResponse(Exception error) {
        setVisibility(GONE);
        gridAdapter.clearItems();
        gridAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onResponse(Object result) {
        // Recommendations Check
        List<ItemSearchDocs> recommendationList = (List<ItemSearchDocs>) result;
        gridAdapter.clearItems();
        if (recommendationList != null && !recommendationList.isEmpty()) {
            setVisibility(VISIBLE);
            // Only the first two go to the grid: 5 results show items 0 and 1 plus see-all;
            // exactly 2 show both with see-all hidden; null or empty hides the panel.
            if (recommendationList.size() > 2) { //See more when there are more than two items
                for (int i = 0; i < 2; i++) {
                    gridAdapter.items.add(recommendationList.get(i));
                }
                mButtonSeeAll.setVisibility(VISIBLE);
                mArrow.setVisibility(VISIBLE);
            } else {
                gridAdapter.items.addAll(recommendationList);
                mButtonSeeAll.setVisibility(GONE);
                mArrow.setVisibility(GONE);
            }
        } else {
            setVisibility(GONE);
            mButtonSeeAll.setVisibility(GONE);
            mArrow.setVisibility(GONE);
        }
        // Runs after every branch so the grid redraws from the refilled list.
        gridAdapter.notifyDataSetChanged();
    }
}
