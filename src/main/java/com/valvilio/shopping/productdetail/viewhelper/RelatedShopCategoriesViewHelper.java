/*
 * Fills the product detail screen's shop-category breadcrumb and a list of related category
 * breadcrumbs from the item's shop categories and the shared category tree. Each item category is
 * reduced to its deepest visible path entry, categories that are ancestors of other chosen ones
 * are dropped, and the rest are sorted in the tree's order. The first sorted category's path,
 * prefixed by a shop-wide link, goes into the main breadcrumb, and each later one goes into the
 * related block, separated by thin gray lines. When the feature is off everything is hidden; when
 * nothing can be chosen, a single shop-wide link is shown. Every crumb opens an in-shop search.
 */
package com.valvilio.shopping.productdetail.viewhelper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.valvilio.shopping.R;
import com.valvilio.shopping.common.GMUtils;
import com.valvilio.shopping.common.ui.widget.BreadCrumb;
import com.valvilio.shopping.search.SearchMode;
import com.valvilio.shopping.search.SearchResultActivity;
import com.valvilio.shopping.search.model.RakutenCategory;
import com.valvilio.shopping.shop.search.model.ShopCategory;
import com.valvilio.shopping.shop.search.model.ShopCategoryTree;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import jp.co.valvilio.api.globalmall.model.GMBridgeShopCategory;
import jp.co.valvilio.api.globalmall.model.GMShopCategory;
import jp.co.valvilio.api.globalmall.model.ShopItem;

public class RelatedShopCategoriesViewHelper {

    public static void showRelatedShopCategories(
            final Context context, View productDetailLayout, final ShopItem shopItem,
            final String shopName, final String shopUrl) {

        BreadCrumb categoryBreadCrumb = (BreadCrumb) productDetailLayout.findViewById(R.id.shop_category_breadcrumb);
        LinearLayout relatedShopCategories = (LinearLayout) productDetailLayout.findViewById(R.id.related_shop_categories);
        LinearLayout relatedShopCategoriesBlock = (LinearLayout) productDetailLayout.findViewById(R.id.related_shop_categories_block);

        // With the feature off, the breadcrumb, its border and the related block are hidden and
        // nothing else is touched.
        if (!GMUtils.isShopCategoryEnabled()) {
            productDetailLayout.findViewById(R.id.shop_category_breadcrumb_block).setVisibility(View.GONE);
            productDetailLayout.findViewById(R.id.border_below_breadcrumb).setVisibility(View.GONE);
            relatedShopCategoriesBlock.setVisibility(View.GONE);
            return;
        }

        // An empty main breadcrumb later marks that no crumb has been placed yet, so it is cleared
        // first; removing old children keeps repeated calls from stacking crumbs.
        categoryBreadCrumb.setText("");

        relatedShopCategories.removeAllViews();
        relatedShopCategoriesBlock.setVisibility(View.GONE);

        // Orders categories by the shared tree's comparison of their ids.
        Comparator<GMShopCategory> comparator = new Comparator<GMShopCategory>() {
            @Override
            public int compare(GMShopCategory left, GMShopCategory right) {
                return ShopCategoryTree.INSTANCE.compareCategories(
                        context,
                        left.getShopCategoryId(),
                        right.getShopCategoryId());
            }
        };

        if (shopItem != null) {
            GMBridgeShopCategory[] shopCategories = shopItem.getShopCategories();
            // Without a loaded tree no path can be resolved, so the default label is used instead.
            if (shopCategories != null && shopCategories.length > 0
                    && ShopCategoryTree.INSTANCE.hasCategoryTree()) {

                List<GMShopCategory> directCategories = new ArrayList<>();
                for (GMBridgeShopCategory shopCategory : shopCategories) {
                    List<GMShopCategory> hierarchy =
                            ShopCategoryTree.INSTANCE.getCategoryPath(context, shopCategory.getShopCategoryId());
                    // Walks the path from its end, taking the first entry that is not hidden and
                    // not already chosen (contains uses equals). A hidden leaf yields its nearest
                    // visible ancestor; a second item category equal to one already chosen yields
                    // that one's parent, which the next step then drops.
                    for (int i = hierarchy.size() - 1; i >= 0; i--) {
                        if (!hierarchy.get(i).isHidden && !directCategories.contains(hierarchy.get(i))) {
                            directCategories.add(hierarchy.get(i));
                            break;
                        }
                    }
                }
                Set<GMShopCategory> subsumedCategories = new HashSet<>();
                for (GMShopCategory category : directCategories) {
                    List<GMShopCategory> categoryHierarchy =
                            ShopCategoryTree.INSTANCE.getCategoryPath(context, category.getShopCategoryId());
                    // Skips the last path entry, treated as the category itself, and marks every
                    // earlier entry that was also chosen. Example: with Shoes and Boots chosen and
                    // Boots' path being Shoes, Boots, Shoes is marked and removed, leaving only
                    // Boots.
                    for (int i = categoryHierarchy.size() - 2; i >= 0; i--) {
                        if (directCategories.contains(categoryHierarchy.get(i))) {
                            subsumedCategories.add(categoryHierarchy.get(i));
                        }
                    }
                }
                directCategories.removeAll(subsumedCategories);
                if (!directCategories.isEmpty()) {
                    // Sort the categories before adding
                    Collections.sort(directCategories, comparator);
                    for (GMShopCategory shopCategory : directCategories) {
                        // Each crumb path is resolved again from the tree and includes hidden
                        // entries, since only the selection step filters them.
                        List<GMShopCategory> categoryHierarchy =
                                ShopCategoryTree.INSTANCE.getCategoryPath(context, shopCategory.getShopCategoryId());
                        Queue<Pair<String, ClickableSpan>> breadcrumbItems = new ArrayDeque<>();
                        if (!categoryHierarchy.isEmpty()) {
                            // Only the first breadcrumb built gets the leading shop-wide link,
                            // which passes a null category so the search covers the whole shop.
                            if (TextUtils.isEmpty(categoryBreadCrumb.getText())) {
                                // add Shop Category link
                                String shopCategoryLabel = context.getResources().getString(jp.co.valvilio.Shopping.global.R.string.product_shop_category);
                                ClickableSpan shopCategorySpan = new ClickableSpan() {
                                    // Overridden on every span here to turn off the underline that
                                    // clickable spans draw.
                                    @Override
                                    public void onClick(View widget) {
                                        Intent searchShopByCategoryIntent = createShopSearchIntent(context, null, shopItem, shopName, shopUrl);
                                        context.startActivity(searchShopByCategoryIntent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        // remove underline from clickable spans
                                        ds.setUnderlineText(false);
                                    }
                                };
                                breadcrumbItems.add(new Pair<>(shopCategoryLabel, shopCategorySpan));
                            }

                            for (final GMShopCategory category : categoryHierarchy) {
                                // The display name is the entry under the "value" key of the name
                                // map.
                                String breadcrumbLabel = category.getName().get("value");
                                ClickableSpan spanClickListener = new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Each span captures its own loop category, so a tap
                                        // searches within that path entry.
                                        Intent searchByCategoryIntent = createShopSearchIntent(context, category, shopItem, shopName, shopUrl);
                                        context.startActivity(searchByCategoryIntent);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        ds.setUnderlineText(false);
                                    }
                                };
                                breadcrumbItems.add(new Pair<>(breadcrumbLabel, spanClickListener));
                            }
                        }
                        // The first category fills the main breadcrumb; once it has text, later
                        // ones go into the related block, which is made visible.
                        if (TextUtils.isEmpty(categoryBreadCrumb.getText())) {
                            categoryBreadCrumb.setItems(breadcrumbItems);
                        } else {
                            relatedShopCategoriesBlock.setVisibility(View.VISIBLE);
                            if (relatedShopCategories.getChildCount() > 0) {
                                // add divider
                                View divider = new View(context);
                                LinearLayout.LayoutParams dividerLayoutParams = new LinearLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                dividerLayoutParams.height = (int) GMUtils.dpToPx(0.5f, context);
                                int dividerVerticalPadding = (int) GMUtils.dpToPx(8, context);
                                dividerLayoutParams.setMargins(0, dividerVerticalPadding, 0, dividerVerticalPadding);
                                dividerLayoutParams.gravity = Gravity.CENTER_VERTICAL;
                                divider.setLayoutParams(dividerLayoutParams);
                                divider.setBackgroundColor(ContextCompat.getColor(
                                        context, jp.co.valvilio.Shopping.global.R.color.light_gray));
                                relatedShopCategories.addView(divider);
                            }
                            // add breadcrumb
                            BreadCrumb categoryCrumb = new BreadCrumb(context);
                            categoryCrumb.setItems(breadcrumbItems);
                            relatedShopCategories.addView(categoryCrumb);
                        }
                    }
                    // Returning here skips the default label, since at least one category was laid
                    // out.
                    return;
                }
            }
        }
        // Reached when the item is null, has no shop categories, no tree is loaded, or no category
        // survived selection.
        setDefaultBreadCrumbLabel(context, categoryBreadCrumb, shopItem, shopName, shopUrl);
    }

    /**
     * Sets the breadcrumb to a single shop-wide search link with no underline.
     */
    private static void setDefaultBreadCrumbLabel(final Context context, BreadCrumb breadCrumb,
                                                  final ShopItem shopItem, final String shopName,
                                                  final String shopUrl) {
        Queue<Pair<String, ClickableSpan>> queue = new ArrayDeque<>();
        String label = context.getResources().getString(jp.co.valvilio.Shopping.global.R.string.product_shop_category);
        queue.add(new Pair<>(label, new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent searchByCategoryIntent = createShopSearchIntent(context, null, shopItem, shopName, shopUrl);
                context.startActivity(searchByCategoryIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }));
        breadCrumb.setItems(queue);
    }

    // Builds an in-shop search intent, narrowed to the given shop category when one is passed
    private static Intent createShopSearchIntent(Context context, GMShopCategory category, ShopItem shopItem,
                                                 String shopName, String shopUrl) {
        SearchResultActivity.IntentBuilder builder = new SearchResultActivity.IntentBuilder(SearchMode.IN_SHOP)
                .withShop(shopName, shopItem.getShopId(), shopItem.getMerchantId(), shopUrl);
        // The item's category id is passed as a string, built by concatenation, with an empty
        // name.
        builder.category = new RakutenCategory("", "" + shopItem.getRakutenCategoryId());
        // A null category means a shop-wide search with no shop-category filter.
        if (category != null) {
            builder.shopCategory = new ShopCategory(category.getName().get("value"), category.getShopCategoryId());
        }
        return builder.build(context);
    }

}
