/*
 * Looks up the sixteen views of a ShopOverviewTileFactory.Holder by their layout ids through
 * Butterknife's Utils: eight TextViews that hold values and eight LinearLayouts that wrap them as
 * rows. A missing id, or a view of another type, fails with the quoted field name. unbind clears
 * the target reference first, then nulls every field, and throws if it is called again.
 */
package com.valvilio.shopping.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvilio.shopping.R;

public final class ShopOverviewTileFactory$Holder_ViewBinding implements Unbinder {
  private ShopOverviewTileFactory.Holder target;

  public ShopOverviewTileFactory$Holder_ViewBinding(ShopOverviewTileFactory.Holder target,
      View source) {
    this.target = target;

    // The TextViews that receive the row values come first; the layouts below are what
    // ShopOverviewTileFactory shows or hides.
    target.shopNameView = Utils.findRequiredViewAsType(source, R.id.overview_shop_name, "field 'shopNameView'", TextView.class);
    target.companyRegNoView = Utils.findRequiredViewAsType(source, R.id.company_regn_number, "field 'companyRegNoView'", TextView.class);
    target.addressView = Utils.findRequiredViewAsType(source, R.id.shop_address, "field 'addressView'", TextView.class);
    target.companyNameView = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyNameView'", TextView.class);
    target.phoneNumberView = Utils.findRequiredViewAsType(source, R.id.shop_phone_number, "field 'phoneNumberView'", TextView.class);
    target.faxNumberView = Utils.findRequiredViewAsType(source, R.id.shop_fax_number, "field 'faxNumberView'", TextView.class);
    target.companyRepresentative = Utils.findRequiredViewAsType(source, R.id.company_representative, "field 'companyRepresentative'", TextView.class);
    target.shopManager = Utils.findRequiredViewAsType(source, R.id.shop_manager, "field 'shopManager'", TextView.class);
    // Each layout pairs with one text view above, for example company_regn_number_layout with
    // company_regn_number. showRow toggles the layout and writes the text view.
    target.companyRegNoLayout = Utils.findRequiredViewAsType(source, R.id.company_regn_number_layout, "field 'companyRegNoLayout'", LinearLayout.class);
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.shop_address_layout, "field 'addressLayout'", LinearLayout.class);
    target.companyNameLayout = Utils.findRequiredViewAsType(source, R.id.company_name_layout, "field 'companyNameLayout'", LinearLayout.class);
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.shop_phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    target.faxNumberLayout = Utils.findRequiredViewAsType(source, R.id.shop_fax_number_layout, "field 'faxNumberLayout'", LinearLayout.class);
    target.shopNameLayout = Utils.findRequiredViewAsType(source, R.id.shop_name_layout, "field 'shopNameLayout'", LinearLayout.class);
    target.companyRepresentativeLayout = Utils.findRequiredViewAsType(source, R.id.company_representative_layout, "field 'companyRepresentativeLayout'", LinearLayout.class);
    target.shopManagerLayout = Utils.findRequiredViewAsType(source, R.id.shop_manager_layout, "field 'shopManagerLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopOverviewTileFactory.Holder target = this.target;
    // A null target means unbind already ran; throwing keeps a double unbind from going unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields means the holder no longer references the row's views.
    target.shopNameView = null;
    target.companyRegNoView = null;
    target.addressView = null;
    target.companyNameView = null;
    target.phoneNumberView = null;
    target.faxNumberView = null;
    target.companyRepresentative = null;
    target.shopManager = null;
    target.companyRegNoLayout = null;
    target.addressLayout = null;
    target.companyNameLayout = null;
    target.phoneNumberLayout = null;
    target.faxNumberLayout = null;
    target.shopNameLayout = null;
    target.companyRepresentativeLayout = null;
    target.shopManagerLayout = null;
  }
}
