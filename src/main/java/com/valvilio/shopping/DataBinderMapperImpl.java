/*
 * Turns Android layout resource ids into data binding objects and answers the reverse lookups the
 * data binding runtime asks for. A layout resource id is first turned into a small internal id by
 * the layoutIdCodes table. getDataBinder then checks that the root view carries a tag and picks
 * one of two group methods by internal id. The group method builds the matching binding class only
 * if the view's tag equals the expected "layout/<name>_0" string. getLayoutId maps such a tag
 * string back to the layout resource id, and convertBrIdToString names binding variable ids, both
 * reading tables held in nested holder classes. The three layout tables must stay in step: each
 * layout needs an entry in layoutIdCodes, a case in a group method and a tag entry in
 * InnerLayoutIdLookup.
 */
package com.valvilio.shopping;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valvilio.shopping.databinding.AVariantOptionBindingImpl;
import com.valvilio.shopping.databinding.AVariantOptionSingleSelectBindingImpl;
import com.valvilio.shopping.databinding.ActionbarWebviewBindingImpl;
import com.valvilio.shopping.databinding.ActivityFreeTextBindingImpl;
import com.valvilio.shopping.databinding.ActivityFullScreenImageViewBindingImpl;
import com.valvilio.shopping.databinding.ActivityWebviewBindingImpl;
import com.valvilio.shopping.databinding.ActivityWelcomeScreenBindingImpl;
import com.valvilio.shopping.databinding.ButtonStickyAddToCartBindingImpl;
import com.valvilio.shopping.databinding.DialogFullScreenProductDescriptionBindingImpl;
import com.valvilio.shopping.databinding.FragmentBaseWebviewBindingImpl;
import com.valvilio.shopping.databinding.FragmentCategoryListBindingImpl;
import com.valvilio.shopping.databinding.FragmentDevelopmentSettingsBindingImpl;
import com.valvilio.shopping.databinding.FragmentFullScreenPackageForwardingIntroBindingImpl;
import com.valvilio.shopping.databinding.FragmentListitemselectBindingImpl;
import com.valvilio.shopping.databinding.FragmentMarketplaceSettingBindingImpl;
import com.valvilio.shopping.databinding.FragmentMyAccountBindingImpl;
import com.valvilio.shopping.databinding.FragmentNormalSettingsBindingImpl;
import com.valvilio.shopping.databinding.FragmentNotificationDetailBindingImpl;
import com.valvilio.shopping.databinding.FragmentNotificationListBindingImpl;
import com.valvilio.shopping.databinding.FragmentProductDetailsBindingImpl;
import com.valvilio.shopping.databinding.FragmentRecycleLayoutBindingImpl;
import com.valvilio.shopping.databinding.FragmentReviewListBindingImpl;
import com.valvilio.shopping.databinding.FragmentSearchFilterDialogBindingImpl;
import com.valvilio.shopping.databinding.FragmentSearchListBindingImpl;
import com.valvilio.shopping.databinding.FragmentSearchSuggestBindingImpl;
import com.valvilio.shopping.databinding.FragmentSettingsBindingImpl;
import com.valvilio.shopping.databinding.FragmentUserBindingImpl;
import com.valvilio.shopping.databinding.HeaderCategoryParentBindingImpl;
import com.valvilio.shopping.databinding.HeaderCategoryRankingBindingImpl;
import com.valvilio.shopping.databinding.HeaderCategorySearchBindingImpl;
import com.valvilio.shopping.databinding.IncludeJapanSpecificCampaignTextViewBindingImpl;
import com.valvilio.shopping.databinding.IncludePackageForwardingBindingImpl;
import com.valvilio.shopping.databinding.IncludeProductListingInformationBindingImpl;
import com.valvilio.shopping.databinding.IncludeProductListingSalesStatusBindingImpl;
import com.valvilio.shopping.databinding.IncludeProductListingShopNameBindingImpl;
import com.valvilio.shopping.databinding.IncludeProductListingThumbnailBindingImpl;
import com.valvilio.shopping.databinding.IncludeRankingProductListingInformationBindingImpl;
import com.valvilio.shopping.databinding.IncludeSearchAreaBindingImpl;
import com.valvilio.shopping.databinding.IncludeSearchBoxBindingImpl;
import com.valvilio.shopping.databinding.ItemCampaignBindingImpl;
import com.valvilio.shopping.databinding.ItemVariantBindingImpl;
import com.valvilio.shopping.databinding.ListItemCategoryBindingImpl;
import com.valvilio.shopping.databinding.ListItemJapanSpecificCampaignBindingImpl;
import com.valvilio.shopping.databinding.ListItemProductBindingImpl;
import com.valvilio.shopping.databinding.ListItemReviewBindingImpl;
import com.valvilio.shopping.databinding.ListItemSearchSuggestBindingImpl;
import com.valvilio.shopping.databinding.NotifListItemBindingImpl;
import com.valvilio.shopping.databinding.ProductDetailContentBindingImpl;
import com.valvilio.shopping.databinding.ProductLabelBindingImpl;
import com.valvilio.shopping.databinding.ProductListingHeaderViewBindingImpl;
import com.valvilio.shopping.databinding.ProductListingPointViewBindingImpl;
import com.valvilio.shopping.databinding.ProductQuantityLayoutBindingImpl;
import com.valvilio.shopping.databinding.ProgressPullupLayoutBindingImpl;
import com.valvilio.shopping.databinding.ToolbarShopTabBindingImpl;
import com.valvilio.shopping.databinding.ViewProductPriceBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the androidx DataBinderMapper so the data binding runtime can ask it for bindings.
 * Instances keep no state of their own: every table is static and is filled once, when its class
 * is initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each layout resource id to an internal id counting up from 1. SparseIntArray.get returns
   * 0 for a resource id that is not in the table, so 0 is never used as an internal id, and
   * getDataBinder treats any value not above 0 as an unknown layout.
   */
  private static final SparseIntArray layoutIdCodes = new SparseIntArray(55);

  static {
    // The internal ids are consecutive and match the case numbers in the group methods, so a new
    // layout takes the next free number and a case with that same number. Ids 1 to 50 are handled
    // by bindFirstLayoutGroup and ids 51 to 100 by bindSecondLayoutGroup.
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.a_variant_option, 1);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.a_variant_option_single_select, 2);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.actionbar_webview, 3);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.activity_free_text, 4);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.activity_full_screen_image_view, 5);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.activity_webview, 6);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.activity_welcome_screen, 7);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.button_sticky_add_to_cart, 8);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.dialog_full_screen_product_description, 9);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_base_webview, 10);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_category_list, 11);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_development_settings, 12);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_full_screen_package_forwarding_intro, 13);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_listitemselect, 14);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_marketplace_setting, 15);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_my_account, 16);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_normal_settings, 17);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_notification_detail, 18);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_notification_list, 19);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_product_details, 20);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_recycle_layout, 21);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_review_list, 22);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_search_filter_dialog, 23);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_search_list, 24);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_search_suggest, 25);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_settings, 26);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.fragment_user, 27);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.header_category_parent, 28);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.header_category_ranking, 29);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.header_category_search, 30);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_japan_specific_campaign_text_view, 31);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_package_forwarding, 32);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_product_listing_information, 33);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_product_listing_sales_status, 34);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_product_listing_shop_name, 35);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_product_listing_thumbnail, 36);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_ranking_product_listing_information, 37);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_search_area, 38);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_search_box, 39);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.item_campaign, 40);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.item_variant, 41);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_category, 42);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_japan_specific_campaign, 43);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_product, 44);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_review, 45);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_search_suggest, 46);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.notif_list_item, 47);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.product_detail_content, 48);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.product_label, 49);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.product_listing_header_view, 50);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.product_listing_point_view, 51);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.product_quantity_layout, 52);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.progress_pullup_layout, 53);
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.toolbar_shop_tab, 54);
    // Ids 56 and 57, added after this line, go past 55 but stay in the second group, because (56 -
    // 1) / 50 and (57 - 1) / 50 both come to 1 in integer division.
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.view_product_price, 55);
    // the old productlistingk listing row
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.list_item_product_listing, 56);
    // The highest internal id in use is 57, well below 100, the top of the range the second group
    // method covers.
    layoutIdCodes.put(jp.co.valvilio.Shopping.global.R.layout.include_product_listing_add_to_cart, 57);
  }

  /**
   * Handles internal ids 1 to 50. Each case accepts the view only when its tag equals the one tag
   * string for that layout, and then builds the binding from the component and the root view.
   * Otherwise the case throws, so a view whose tag names a different layout is rejected rather
   * than bound with the wrong class. An id outside 1 to 50 falls past the switch and returns null.
   */
  private final ViewDataBinding bindFirstLayoutGroup(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    // Each case body sits in braces with its own scope, and every case either returns or throws,
    // so no case falls through into the next.
    switch(internalId) {
      case  1 :{
        // String.equals is called on the literal, not on the tag. A tag of another type, such as
        // an Integer, therefore just fails the match and reaches the throw, with no
        // ClassCastException. getDataBinder has already ruled out a null tag.
        if ("layout/a_variant_option_0".equals(tag)) {
          return new AVariantOptionBindingImpl(bindingComponent, view);
        }
        // The message includes the tag actually found on the view, which helps trace a view whose
        // tag belongs to a different layout than the id passed in.
        throw new IllegalArgumentException("The tag for a_variant_option is invalid. Received: " + tag);
      }
      case  2 :{
        if ("layout/a_variant_option_single_select_0".equals(tag)) {
          return new AVariantOptionSingleSelectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for a_variant_option_single_select is invalid. Received: " + tag);
      }
      case  3 :{
        if ("layout/actionbar_webview_0".equals(tag)) {
          return new ActionbarWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for actionbar_webview is invalid. Received: " + tag);
      }
      case  4 :{
        if ("layout/activity_free_text_0".equals(tag)) {
          return new ActivityFreeTextBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_free_text is invalid. Received: " + tag);
      }
      case  5 :{
        if ("layout/activity_full_screen_image_view_0".equals(tag)) {
          return new ActivityFullScreenImageViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_full_screen_image_view is invalid. Received: " + tag);
      }
      case  6 :{
        if ("layout/activity_webview_0".equals(tag)) {
          return new ActivityWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
      }
      case  7 :{
        if ("layout/activity_welcome_screen_0".equals(tag)) {
          return new ActivityWelcomeScreenBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_welcome_screen is invalid. Received: " + tag);
      }
      case  8 :{
        if ("layout/button_sticky_add_to_cart_0".equals(tag)) {
          return new ButtonStickyAddToCartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for button_sticky_add_to_cart is invalid. Received: " + tag);
      }
      case  9 :{
        if ("layout/dialog_full_screen_product_description_0".equals(tag)) {
          return new DialogFullScreenProductDescriptionBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_full_screen_product_description is invalid. Received: " + tag);
      }
      case  10 :{
        if ("layout/fragment_base_webview_0".equals(tag)) {
          return new FragmentBaseWebviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_webview is invalid. Received: " + tag);
      }
      case  11 :{
        if ("layout/fragment_category_list_0".equals(tag)) {
          return new FragmentCategoryListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category_list is invalid. Received: " + tag);
      }
      case  12 :{
        if ("layout/fragment_development_settings_0".equals(tag)) {
          return new FragmentDevelopmentSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_development_settings is invalid. Received: " + tag);
      }
      case  13 :{
        if ("layout/fragment_full_screen_package_forwarding_intro_0".equals(tag)) {
          return new FragmentFullScreenPackageForwardingIntroBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_full_screen_package_forwarding_intro is invalid. Received: " + tag);
      }
      case  14 :{
        if ("layout/fragment_listitemselect_0".equals(tag)) {
          return new FragmentListitemselectBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_listitemselect is invalid. Received: " + tag);
      }
      case  15 :{
        if ("layout/fragment_marketplace_setting_0".equals(tag)) {
          return new FragmentMarketplaceSettingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_marketplace_setting is invalid. Received: " + tag);
      }
      case  16 :{
        if ("layout/fragment_my_account_0".equals(tag)) {
          return new FragmentMyAccountBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
      }
      case  17 :{
        if ("layout/fragment_normal_settings_0".equals(tag)) {
          return new FragmentNormalSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_normal_settings is invalid. Received: " + tag);
      }
      case  18 :{
        if ("layout/fragment_notification_detail_0".equals(tag)) {
          return new FragmentNotificationDetailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_detail is invalid. Received: " + tag);
      }
      case  19 :{
        if ("layout/fragment_notification_list_0".equals(tag)) {
          return new FragmentNotificationListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification_list is invalid. Received: " + tag);
      }
      case  20 :{
        if ("layout/fragment_product_details_0".equals(tag)) {
          return new FragmentProductDetailsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_product_details is invalid. Received: " + tag);
      }
      case  21 :{
        if ("layout/fragment_recycle_layout_0".equals(tag)) {
          return new FragmentRecycleLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_recycle_layout is invalid. Received: " + tag);
      }
      case  22 :{
        if ("layout/fragment_review_list_0".equals(tag)) {
          return new FragmentReviewListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_review_list is invalid. Received: " + tag);
      }
      case  23 :{
        if ("layout/fragment_search_filter_dialog_0".equals(tag)) {
          return new FragmentSearchFilterDialogBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_filter_dialog is invalid. Received: " + tag);
      }
      case  24 :{
        if ("layout/fragment_search_list_0".equals(tag)) {
          return new FragmentSearchListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_list is invalid. Received: " + tag);
      }
      case  25 :{
        if ("layout/fragment_search_suggest_0".equals(tag)) {
          return new FragmentSearchSuggestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_suggest is invalid. Received: " + tag);
      }
      case  26 :{
        if ("layout/fragment_settings_0".equals(tag)) {
          return new FragmentSettingsBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
      }
      case  27 :{
        if ("layout/fragment_user_0".equals(tag)) {
          return new FragmentUserBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user is invalid. Received: " + tag);
      }
      case  28 :{
        if ("layout/header_category_parent_0".equals(tag)) {
          return new HeaderCategoryParentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_category_parent is invalid. Received: " + tag);
      }
      case  29 :{
        if ("layout/header_category_ranking_0".equals(tag)) {
          return new HeaderCategoryRankingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_category_ranking is invalid. Received: " + tag);
      }
      case  30 :{
        if ("layout/header_category_search_0".equals(tag)) {
          return new HeaderCategorySearchBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for header_category_search is invalid. Received: " + tag);
      }
      case  31 :{
        if ("layout/include_japan_specific_campaign_text_view_0".equals(tag)) {
          return new IncludeJapanSpecificCampaignTextViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_japan_specific_campaign_text_view is invalid. Received: " + tag);
      }
      case  32 :{
        if ("layout/include_package_forwarding_0".equals(tag)) {
          return new IncludePackageForwardingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_package_forwarding is invalid. Received: " + tag);
      }
      case  33 :{
        if ("layout/include_product_listing_information_0".equals(tag)) {
          return new IncludeProductListingInformationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_product_listing_information is invalid. Received: " + tag);
      }
      case  34 :{
        if ("layout/include_product_listing_sales_status_0".equals(tag)) {
          return new IncludeProductListingSalesStatusBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_product_listing_sales_status is invalid. Received: " + tag);
      }
      case  35 :{
        if ("layout/include_product_listing_shop_name_0".equals(tag)) {
          return new IncludeProductListingShopNameBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_product_listing_shop_name is invalid. Received: " + tag);
      }
      case  36 :{
        if ("layout/include_product_listing_thumbnail_0".equals(tag)) {
          return new IncludeProductListingThumbnailBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_product_listing_thumbnail is invalid. Received: " + tag);
      }
      case  37 :{
        if ("layout/include_ranking_product_listing_information_0".equals(tag)) {
          return new IncludeRankingProductListingInformationBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_ranking_product_listing_information is invalid. Received: " + tag);
      }
      case  38 :{
        if ("layout/include_search_area_0".equals(tag)) {
          return new IncludeSearchAreaBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_search_area is invalid. Received: " + tag);
      }
      case  39 :{
        if ("layout/include_search_box_0".equals(tag)) {
          return new IncludeSearchBoxBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_search_box is invalid. Received: " + tag);
      }
      case  40 :{
        if ("layout/item_campaign_0".equals(tag)) {
          return new ItemCampaignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_campaign is invalid. Received: " + tag);
      }
      case  41 :{
        if ("layout/item_variant_0".equals(tag)) {
          return new ItemVariantBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_variant is invalid. Received: " + tag);
      }
      case  42 :{
        if ("layout/list_item_category_0".equals(tag)) {
          return new ListItemCategoryBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_category is invalid. Received: " + tag);
      }
      case  43 :{
        if ("layout/list_item_japan_specific_campaign_0".equals(tag)) {
          return new ListItemJapanSpecificCampaignBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_japan_specific_campaign is invalid. Received: " + tag);
      }
      case  44 :{
        if ("layout/list_item_product_0".equals(tag)) {
          return new ListItemProductBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product is invalid. Received: " + tag);
      }
      case  45 :{
        if ("layout/list_item_review_0".equals(tag)) {
          return new ListItemReviewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_review is invalid. Received: " + tag);
      }
      case  46 :{
        if ("layout/list_item_search_suggest_0".equals(tag)) {
          return new ListItemSearchSuggestBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_suggest is invalid. Received: " + tag);
      }
      case  47 :{
        if ("layout/notif_list_item_0".equals(tag)) {
          return new NotifListItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for notif_list_item is invalid. Received: " + tag);
      }
      case  48 :{
        if ("layout/product_detail_content_0".equals(tag)) {
          return new ProductDetailContentBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_detail_content is invalid. Received: " + tag);
      }
      case  49 :{
        if ("layout/product_label_0".equals(tag)) {
          return new ProductLabelBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_label is invalid. Received: " + tag);
      }
      // Internal id 50 is the last id for this group. (50 - 1) / 50 is 0, so getDataBinder still
      // routes it here, while id 51 moves to the second group.
      case  50 :{
        if ("layout/product_listing_header_view_0".equals(tag)) {
          return new ProductListingHeaderViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_listing_header_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an internal id with no case above. getDataBinder sends this method only ids
    // 1 to 50, and every one of them has a case here.
    return null;
  }

  /**
   * Handles internal ids 51 to 100 in the same way as the first group. A matching tag builds the
   * binding, a mismatch throws IllegalArgumentException, and an id with no case returns null. Only
   * ids 51 to 57 have cases.
   */
  private final ViewDataBinding bindSecondLayoutGroup(DataBindingComponent bindingComponent,
      View view, int internalId, Object tag) {
    switch(internalId) {
      case  51 :{
        // For example, the layout resource id for product_listing_point_view maps to internal id
        // 51, and its view's tag must read exactly "layout/product_listing_point_view_0" for this
        // constructor to run.
        if ("layout/product_listing_point_view_0".equals(tag)) {
          return new ProductListingPointViewBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_listing_point_view is invalid. Received: " + tag);
      }
      case  52 :{
        if ("layout/product_quantity_layout_0".equals(tag)) {
          return new ProductQuantityLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for product_quantity_layout is invalid. Received: " + tag);
      }
      case  53 :{
        if ("layout/progress_pullup_layout_0".equals(tag)) {
          return new ProgressPullupLayoutBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for progress_pullup_layout is invalid. Received: " + tag);
      }
      case  54 :{
        if ("layout/toolbar_shop_tab_0".equals(tag)) {
          return new ToolbarShopTabBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for toolbar_shop_tab is invalid. Received: " + tag);
      }
      case  55 :{
        if ("layout/view_product_price_0".equals(tag)) {
          return new ViewProductPriceBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for view_product_price is invalid. Received: " + tag);
      }
      case  56 :{
        if ("layout/list_item_product_listing_0".equals(tag)) {
          // This class and the one in the next case are written with their full package name
          // because the import list at the top does not include them; the tag check and
          // construction work the same as in the other cases.
          return new com.valvilio.shopping.databinding.ListItemProductListingBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for list_item_product_listing is invalid. Received: " + tag);
      }
      case  57 :{
        if ("layout/include_product_listing_add_to_cart_0".equals(tag)) {
          return new com.valvilio.shopping.databinding.IncludeProductListingAddToCartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for include_product_listing_add_to_cart is invalid. Received: " + tag);
      }
    }
    // Reached only for an id from 58 to 100, and layoutIdCodes holds none.
    return null;
  }

  /**
   * Builds the binding for a layout with a single root view. For example, layoutIdCodes gives 20
   * for fragment_product_details, and the view's tag must be non-null. Since (20 - 1) / 50 is 0,
   * bindFirstLayoutGroup handles it and returns a FragmentProductDetailsBindingImpl if the tag
   * matches. A layout id missing from the table yields 0, and the method returns null without
   * reading the view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and the next check relies on that.
    int internalId = layoutIdCodes.get(layoutId);
    // Besides skipping unknown layouts, this guard keeps 0 out of the division below. In Java (0 -
    // 1) / 50 truncates to 0, which would send an id with no case to bindFirstLayoutGroup.
    if(internalId > 0) {
      // The tag is read once here and passed down, so the group method compares against the same
      // object that was null-checked.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag fails here with RuntimeException before any group method runs, so the
        // group methods never receive null.
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are dispatched in groups of 50 internal ids.
      switch((internalId-1) / 50) {
        // Quotient 0 covers internal ids 1 to 50.
        case 0:  {
          return bindFirstLayoutGroup(bindingComponent, view, internalId, tag);
        }
        // Quotient 1 covers internal ids 51 to 100. A larger quotient has no case here and falls
        // through to the null return below.
        case 1:  {
          return bindSecondLayoutGroup(bindingComponent, view, internalId, tag);
        }
      }
    }
    // Null tells the caller this mapper has no binding for the layout id.
    return null;
  }

  /**
   * The overload for several root views returns null for a null or empty array and for a layout id
   * not in layoutIdCodes. For a known layout it still requires the first view to carry a tag and
   * throws RuntimeException if it does not. After that check it builds no binding and also returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This check runs first, so views[0] below never indexes an empty array or dereferences a null
    // array.
    if(views == null || views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 from the lookup marks a layout id this mapper does not
    // know.
    int internalId = layoutIdCodes.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is examined; the other entries of the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path through this overload that does not throw ends here, so callers always get null
    // from it.
    return null;
  }

  /**
   * Maps a tag string such as "layout/item_variant_0" back to the layout resource id for
   * item_variant. 0 means not found, both for a null tag and for a tag with no entry in the table.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return gives a null tag the same answer, 0, as any other unknown tag, without
    // going through the table.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer, so the tag table is filled
    // on the first call to this method, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.layoutIdByTag.get(tag);
    // The ternary unboxes the Integer only when it is non-null, so an unknown tag returns 0
    // instead of raising a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding variable id, for example "viewModel" for 17 and "_all" for 0.
   * An id with no entry yields null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Like the layout table, InnerBrLookup is filled on its first use, here on the first call to
    // this method.
    String tmpVal = InnerBrLookup.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call holding exactly one mapper, the base-adapters
   * DataBinderMapperImpl from the androidx data binding library. This lets the runtime reach that
   * mapper's lookups alongside this one's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the table of variable-id names. Because it is a nested static class, it is initialized
   * only when convertBrIdToString first reads it.
   */
  static class InnerBrLookup {
    /**
     * Keys are the integer variable ids 0 to 22 with no gaps, each mapped to its variable name.
     */
    static final SparseArray<String> brIdToName = new SparseArray<String>(24);

    static {
      // Id 0 is "_all", the entry data binding uses for change notices that cover every property
      // at once rather than one variable.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "notificationViewModel");
      brIdToName.put(2, "variantViewData");
      // "viewmodel" here and "viewModel" at 17 differ only in letter case, as do the two
      // notification detail fragment names at 4 and 15. Names are kept exactly as written, so each
      // pair is two separate ids.
      brIdToName.put(3, "viewmodel");
      brIdToName.put(4, "NotificationDetailFragment");
      brIdToName.put(5, "hasData");
      brIdToName.put(6, "itemOption");
      brIdToName.put(7, "freeTextActivity");
      brIdToName.put(8, "clickEventListener");
      brIdToName.put(9, "mainViewModel");
      brIdToName.put(10, "titleStr");
      brIdToName.put(11, "categoryParentViewModel");
      brIdToName.put(12, "fragment");
      brIdToName.put(13, "categoryFooterViewModel");
      brIdToName.put(14, "searchViewModel");
      brIdToName.put(15, "notificationDetailFragment");
      brIdToName.put(16, "callback");
      brIdToName.put(17, "viewModel");
      brIdToName.put(18, "campaign");
      brIdToName.put(19, "productItemViewModel");
      brIdToName.put(20, "categoryListViewModel");
      brIdToName.put(21, "itemViewModel");
      brIdToName.put(22, "categoryHeaderViewModel");
    }

    /**
     * The private constructor stops instances; the class exists only to hold its static table.
     */
    private InnerBrLookup() {}
  }

  /**
   * Holds the tag-to-layout-id table read by getLayoutId, and is loaded on that method's first
   * call.
   */
  static class InnerLayoutIdLookup {
    /**
     * Keys are the same "layout/<name>_0" strings the group methods test. A tag accepted there
     * maps back here to the layout resource id that layoutIdCodes turns into the matching internal
     * id.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(55);

    static {
      // Entries follow the order of layoutIdCodes. For example, "layout/a_variant_option_0" maps
      // to the resource id that layoutIdCodes sends to internal id 1, whose case then requires
      // that same tag.
      layoutIdByTag.put("layout/a_variant_option_0", jp.co.valvilio.Shopping.global.R.layout.a_variant_option);
      layoutIdByTag.put("layout/a_variant_option_single_select_0", jp.co.valvilio.Shopping.global.R.layout.a_variant_option_single_select);
      layoutIdByTag.put("layout/actionbar_webview_0", jp.co.valvilio.Shopping.global.R.layout.actionbar_webview);
      layoutIdByTag.put("layout/activity_free_text_0", jp.co.valvilio.Shopping.global.R.layout.activity_free_text);
      layoutIdByTag.put("layout/activity_full_screen_image_view_0", jp.co.valvilio.Shopping.global.R.layout.activity_full_screen_image_view);
      layoutIdByTag.put("layout/activity_webview_0", jp.co.valvilio.Shopping.global.R.layout.activity_webview);
      layoutIdByTag.put("layout/activity_welcome_screen_0", jp.co.valvilio.Shopping.global.R.layout.activity_welcome_screen);
      layoutIdByTag.put("layout/button_sticky_add_to_cart_0", jp.co.valvilio.Shopping.global.R.layout.button_sticky_add_to_cart);
      layoutIdByTag.put("layout/dialog_full_screen_product_description_0", jp.co.valvilio.Shopping.global.R.layout.dialog_full_screen_product_description);
      layoutIdByTag.put("layout/fragment_base_webview_0", jp.co.valvilio.Shopping.global.R.layout.fragment_base_webview);
      layoutIdByTag.put("layout/fragment_category_list_0", jp.co.valvilio.Shopping.global.R.layout.fragment_category_list);
      layoutIdByTag.put("layout/fragment_development_settings_0", jp.co.valvilio.Shopping.global.R.layout.fragment_development_settings);
      layoutIdByTag.put("layout/fragment_full_screen_package_forwarding_intro_0", jp.co.valvilio.Shopping.global.R.layout.fragment_full_screen_package_forwarding_intro);
      layoutIdByTag.put("layout/fragment_listitemselect_0", jp.co.valvilio.Shopping.global.R.layout.fragment_listitemselect);
      layoutIdByTag.put("layout/fragment_marketplace_setting_0", jp.co.valvilio.Shopping.global.R.layout.fragment_marketplace_setting);
      layoutIdByTag.put("layout/fragment_my_account_0", jp.co.valvilio.Shopping.global.R.layout.fragment_my_account);
      layoutIdByTag.put("layout/fragment_normal_settings_0", jp.co.valvilio.Shopping.global.R.layout.fragment_normal_settings);
      layoutIdByTag.put("layout/fragment_notification_detail_0", jp.co.valvilio.Shopping.global.R.layout.fragment_notification_detail);
      layoutIdByTag.put("layout/fragment_notification_list_0", jp.co.valvilio.Shopping.global.R.layout.fragment_notification_list);
      layoutIdByTag.put("layout/fragment_product_details_0", jp.co.valvilio.Shopping.global.R.layout.fragment_product_details);
      layoutIdByTag.put("layout/fragment_recycle_layout_0", jp.co.valvilio.Shopping.global.R.layout.fragment_recycle_layout);
      layoutIdByTag.put("layout/fragment_review_list_0", jp.co.valvilio.Shopping.global.R.layout.fragment_review_list);
      layoutIdByTag.put("layout/fragment_search_filter_dialog_0", jp.co.valvilio.Shopping.global.R.layout.fragment_search_filter_dialog);
      layoutIdByTag.put("layout/fragment_search_list_0", jp.co.valvilio.Shopping.global.R.layout.fragment_search_list);
      layoutIdByTag.put("layout/fragment_search_suggest_0", jp.co.valvilio.Shopping.global.R.layout.fragment_search_suggest);
      layoutIdByTag.put("layout/fragment_settings_0", jp.co.valvilio.Shopping.global.R.layout.fragment_settings);
      layoutIdByTag.put("layout/fragment_user_0", jp.co.valvilio.Shopping.global.R.layout.fragment_user);
      layoutIdByTag.put("layout/header_category_parent_0", jp.co.valvilio.Shopping.global.R.layout.header_category_parent);
      layoutIdByTag.put("layout/header_category_ranking_0", jp.co.valvilio.Shopping.global.R.layout.header_category_ranking);
      layoutIdByTag.put("layout/header_category_search_0", jp.co.valvilio.Shopping.global.R.layout.header_category_search);
      layoutIdByTag.put("layout/include_japan_specific_campaign_text_view_0", jp.co.valvilio.Shopping.global.R.layout.include_japan_specific_campaign_text_view);
      layoutIdByTag.put("layout/include_package_forwarding_0", jp.co.valvilio.Shopping.global.R.layout.include_package_forwarding);
      layoutIdByTag.put("layout/include_product_listing_information_0", jp.co.valvilio.Shopping.global.R.layout.include_product_listing_information);
      layoutIdByTag.put("layout/include_product_listing_sales_status_0", jp.co.valvilio.Shopping.global.R.layout.include_product_listing_sales_status);
      layoutIdByTag.put("layout/include_product_listing_shop_name_0", jp.co.valvilio.Shopping.global.R.layout.include_product_listing_shop_name);
      layoutIdByTag.put("layout/include_product_listing_thumbnail_0", jp.co.valvilio.Shopping.global.R.layout.include_product_listing_thumbnail);
      layoutIdByTag.put("layout/include_ranking_product_listing_information_0", jp.co.valvilio.Shopping.global.R.layout.include_ranking_product_listing_information);
      layoutIdByTag.put("layout/include_search_area_0", jp.co.valvilio.Shopping.global.R.layout.include_search_area);
      layoutIdByTag.put("layout/include_search_box_0", jp.co.valvilio.Shopping.global.R.layout.include_search_box);
      layoutIdByTag.put("layout/item_campaign_0", jp.co.valvilio.Shopping.global.R.layout.item_campaign);
      layoutIdByTag.put("layout/item_variant_0", jp.co.valvilio.Shopping.global.R.layout.item_variant);
      layoutIdByTag.put("layout/list_item_category_0", jp.co.valvilio.Shopping.global.R.layout.list_item_category);
      layoutIdByTag.put("layout/list_item_japan_specific_campaign_0", jp.co.valvilio.Shopping.global.R.layout.list_item_japan_specific_campaign);
      layoutIdByTag.put("layout/list_item_product_0", jp.co.valvilio.Shopping.global.R.layout.list_item_product);
      layoutIdByTag.put("layout/list_item_review_0", jp.co.valvilio.Shopping.global.R.layout.list_item_review);
      layoutIdByTag.put("layout/list_item_search_suggest_0", jp.co.valvilio.Shopping.global.R.layout.list_item_search_suggest);
      layoutIdByTag.put("layout/notif_list_item_0", jp.co.valvilio.Shopping.global.R.layout.notif_list_item);
      layoutIdByTag.put("layout/product_detail_content_0", jp.co.valvilio.Shopping.global.R.layout.product_detail_content);
      layoutIdByTag.put("layout/product_label_0", jp.co.valvilio.Shopping.global.R.layout.product_label);
      layoutIdByTag.put("layout/product_listing_header_view_0", jp.co.valvilio.Shopping.global.R.layout.product_listing_header_view);
      layoutIdByTag.put("layout/product_listing_point_view_0", jp.co.valvilio.Shopping.global.R.layout.product_listing_point_view);
      layoutIdByTag.put("layout/product_quantity_layout_0", jp.co.valvilio.Shopping.global.R.layout.product_quantity_layout);
      layoutIdByTag.put("layout/progress_pullup_layout_0", jp.co.valvilio.Shopping.global.R.layout.progress_pullup_layout);
      layoutIdByTag.put("layout/toolbar_shop_tab_0", jp.co.valvilio.Shopping.global.R.layout.toolbar_shop_tab);
      layoutIdByTag.put("layout/view_product_price_0", jp.co.valvilio.Shopping.global.R.layout.view_product_price);
      // This entry and the next pair with internal ids 56 and 57, which completes the tag round
      // trip for the two layouts added last to layoutIdCodes.
      layoutIdByTag.put("layout/list_item_product_listing_0", jp.co.valvilio.Shopping.global.R.layout.list_item_product_listing);
      layoutIdByTag.put("layout/include_product_listing_add_to_cart_0", jp.co.valvilio.Shopping.global.R.layout.include_product_listing_add_to_cart);
    }

    /**
     * The private constructor keeps this a static-only holder that is never instantiated.
     */
    private InnerLayoutIdLookup() {}
  }
}
