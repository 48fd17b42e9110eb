/*
 * Banner carousel made of a full-size, swipe-lockable pager plus a dot indicator placed in a
 * separate container that the caller supplies. The page position reaches the indicator only
 * through an IndicatorViewDelegate, which is called on adapter data changes, on page selection and
 * on setCurrentItem. setIndicatorViewDelegate must be called before setAdapter, because setAdapter
 * ends by attaching a CircleIndicator and immediately asks the delegate to initialise it.
 */
package com.valvilio.shopping.shop.slidebanner.loopingpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.valvilio.shopping.R;
import com.valvilio.shopping.shop.slidebanner.adapter.SlideBannerLoopPagerAdapter;
import com.valvilio.shopping.shop.slidebanner.indicatorview.CircleIndicator;
import com.valvilio.shopping.shop.slidebanner.indicatorview.IndicatorView;

public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {
    /**
     * Created in the constructor, so paging and adapter calls can use it straight away.
     */
    private CustomViewPager viewPager;
    /**
     * The indicator currently attached to the caller's container, or null until setAdapter runs.
     */
    private View indicatorView;
    private SlideBannerLoopPagerAdapter adapter;

    private IndicatorViewDelegate indicatorViewDelegate;

    public void setPagingEnable(boolean pagingEnabled) {
        viewPager.setPagingEnabled(pagingEnabled);
    }

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViewPager();
    }

    private void initViewPager() {
        if (viewPager != null) {
            removeView(viewPager);
        }
        viewPager = new CustomViewPager(getContext());
        // The id lets the pager's saved state be restored along with the view hierarchy.
        viewPager.setId(R.id.viewpager_inner);
        viewPager.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        LayoutParams viewPagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        viewPager.setLayoutParams(viewPagerParams);
        addView(viewPager);
    }


    public void setIndicatorViewDelegate(IndicatorViewDelegate indicatorViewDelegate) {
        this.indicatorViewDelegate = indicatorViewDelegate;
    }

    private void addIndicatorView(FrameLayout container, IndicatorView indicatorView) {
        // Any previously attached indicator is detached first, so calling setAdapter again does
        // not leave two indicators on screen.
        if (this.indicatorView != null && this.indicatorView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.indicatorView.getParent()).removeView(this.indicatorView);
        }

        if (indicatorView == null) {
            return;
        }
        this.indicatorView = (View) indicatorView;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        this.indicatorView.setLayoutParams(layoutParams);
        container.addView(this.indicatorView);
        // Sizes the dots for the current page count, or for 0 pages if no adapter is set yet.
        indicatorViewDelegate.initIndicators(adapter == null ? 0 : adapter.getCount(), (IndicatorView) this.indicatorView);

    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(SlideBannerLoopPagerAdapter adapter, FrameLayout container) {
        // Any data change rebuilds the dots and re-highlights the current page, which keeps the
        // dot count in step with the adapter.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                updateIndicator();
            }

            @Override
            public void onInvalidated() {
                updateIndicator();
            }
        });

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        this.adapter = adapter;
        // Does nothing on the first call because no indicator is attached yet, and
        // addIndicatorView below does the first initialisation; on later calls it refreshes the
        // old indicator before that indicator is replaced.
        updateIndicator();
        addIndicatorView(container, new CircleIndicator(getContext()));
    }

    private void updateIndicator() {
        if (indicatorView != null) {
            indicatorViewDelegate.initIndicators(adapter.getCount(), (IndicatorView) indicatorView);
            indicatorViewDelegate.setCurrentPosition(viewPager.getCurrentItem(), (IndicatorView) indicatorView);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Passes the pager's raw position, and the delegate decides which dot that maps to.
        indicatorViewDelegate.setCurrentPosition(position, (IndicatorView) indicatorView);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setCurrentItem(int i) {
        viewPager.setCurrentItem(i);
        // Refreshes the indicator right after the jump, without relying on the page-change
        // callback.
        updateIndicator();
    }
}
