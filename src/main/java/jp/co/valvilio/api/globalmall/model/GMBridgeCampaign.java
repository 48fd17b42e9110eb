/*
 * Holds one campaign record and carries it three ways: as JSON through the hand-written
 * TYPE_ADAPTER, across Android process boundaries through a Parcel that wraps a single Bundle
 * keyed by field name, and through plain getters and setters. Enum fields are stored as their
 * constant names in both the JSON and the Bundle paths, and both paths read those names back with
 * valueOf. The live start and end times stay as strings until isLiveAt parses them in UTC to test
 * a given moment. COMPARATOR orders campaigns by the raw live end string first and by the name's
 * value second.
 */
package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

import jp.co.valvilio.api.common.gson.GsonUtils;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class GMBridgeCampaign implements Parcelable {

  private static final String TAG = "GMBridgeCampaign";

  /**
   * Where the campaign applies. The constant names are written by toString in TYPE_ADAPTER and by
   * name() in writeToParcel, and both read paths use valueOf. Each constant's name therefore has
   * to stay identical to its serialized name, or JSON and Parcel round trips stop matching.
   */
  public enum Target {
    @SerializedName("MARKETPLACE") MARKETPLACE,
    @SerializedName("SHOP") SHOP,
    @SerializedName("ITEM") ITEM;
  }

  /**
   * The kind of campaign. As with Target, the hand-written adapter and the Parcel code use the
   * constant name rather than the annotation, so renaming a constant changes both the JSON and the
   * Bundle values.
   */
  public enum Type {
    @SerializedName("SHOP_SHIPPING") SHOP_SHIPPING,
    @SerializedName("SHOP_ITEM") SHOP_ITEM,
    @SerializedName("MALL_SHIPPING") MALL_SHIPPING,
    @SerializedName("MALL_POINT") MALL_POINT,
    @SerializedName("MALL_COUPON") MALL_COUPON,
    @SerializedName("GS_SHOP") GS_SHOP,
    @SerializedName("ITEM_REWARD") ITEM_REWARD,
    @SerializedName("MALL_BULK_COUPON") MALL_BULK_COUPON,
    @SerializedName("MALL_PAYMENT") MALL_PAYMENT,
    @SerializedName("SHOP_COUPON") SHOP_COUPON,
    @SerializedName("SHOP_BUNDLE") SHOP_BUNDLE,
    @SerializedName("MALL_INSTALLMENT_PAYMENT") MALL_INSTALLMENT_PAYMENT;
  }

  /**
   * None of the Parcel, JSON or comparator code shown here reads this enum; no field of this class
   * uses it.
   */
  public enum BundleType {
    @SerializedName("SINGLE_GROUP") SINGLE_GROUP,
    @SerializedName("MULTIPLE_GROUP") MULTIPLE_GROUP;
  }

  /**
   * No field of this class is typed with this enum, so neither the Parcel nor the JSON path
   * carries a status value.
   */
  public enum Status {
    @SerializedName("CURRENT_ACTIVE") CURRENT_ACTIVE,
    @SerializedName("FUTURE_ACTIVE") FUTURE_ACTIVE,
    @SerializedName("COMPLETED") COMPLETED,
    @SerializedName("DRAFT") DRAFT;
  }

  /**
   * Equal live end strings lead to a comparison by name. When either end time or either name value
   * is empty, that key is skipped, so this can return 0 for campaigns that equals treats as
   * different. A sorted set or map built with this comparator would then merge such campaigns.
   */
  public static final Comparator<GMBridgeCampaign> COMPARATOR =
      (first, second) -> compareByLiveEndThenName(first, second);

  @SerializedName("campaignId")
  private String campaignId;

  @SerializedName("name")
  private MultiLang name;

  @SerializedName("productPageTag")
  private MultiLang productPageTag;

  @SerializedName("searchResultTag")
  private MultiLang searchResultTag;

  @SerializedName("description")
  private MultiLang description;

  @SerializedName("campaignType")
  private Type campaignType;

  @SerializedName("campaignUrl")
  private String campaignUrl;

  /**
   * Time fields are kept as raw strings exactly as received. Only isLiveAt parses them, and only
   * the live start and end times.
   */
  @SerializedName("inactiveTime")
  private String inactiveTime;

  @SerializedName("liveStartTime")
  private String liveStartTime;

  @SerializedName("liveEndTime")
  private String liveEndTime;

  @SerializedName("deleteTime")
  private String deleteTime;

  @SerializedName("appliedTarget")
  private Target appliedTarget;

  /**
   * A string rather than a number, so it is copied through JSON and the Bundle unchanged, with no
   * parsing or rounding.
   */
  @SerializedName("minimumSpend")
  private String minimumSpend;

  @SerializedName("discount")
  private GMBridgeDiscount discount;

  @SerializedName("itemIds")
  private ArrayList<String> itemIds;

  @SerializedName("shopIds")
  private ArrayList<String> shopIds;

  @SerializedName("shopItem")
  private GMShopItem shopItem;

  @SerializedName("campaignRules")
  private ArrayList<GMCampaignRule> campaignRules;

  /**
   * The two shipping arrays are plain arrays, which is why equals and hashCode go through
   * Arrays.equals and Arrays.hashCode to compare by content rather than by reference.
   */
  @SerializedName("shopShippingMethodIds")
  private String[] shopShippingMethodIds;

  @SerializedName("shippingMethodIds")
  private String[] shippingMethodIds;

  @SerializedName("parameters")
  private GMBridgeCampaignParameters parameters;


  public String getCampaignUrl() {
    return campaignUrl;
  }

  public void setCampaignUrl(String campaignUrl) {
    this.campaignUrl = campaignUrl;
  }

  public MultiLang getProductPageTag() {
    return productPageTag;
  }

  public void setProductPageTag(MultiLang productPageTag) {
    this.productPageTag = productPageTag;
  }

  public MultiLang getSearchResultTag() {
    return searchResultTag;
  }

  public void setSearchResultTag(MultiLang searchResultTag) {
    this.searchResultTag = searchResultTag;
  }

  public MultiLang getDescription() {
    return description;
  }

  public void setDescription(MultiLang description) {
    this.description = description;
  }

  public ArrayList<String> getShopIds() {
    return shopIds;
  }

  public void setShopIds(ArrayList<String> shopIds) {
    this.shopIds = shopIds;
  }

  public GMShopItem getShopItem() {
    return shopItem;
  }

  public void setShopItem(GMShopItem shopItem) {
    this.shopItem = shopItem;
  }

  public ArrayList<GMCampaignRule> getCampaignRules() {
    return campaignRules;
  }

  public void setCampaignRules(ArrayList<GMCampaignRule> campaignRules) {
    this.campaignRules = campaignRules;
  }

  public Target getAppliedTarget() {
    return appliedTarget;
  }

  public void setAppliedTarget(Target appliedTarget) {
    this.appliedTarget = appliedTarget;
  }

  public String getCampaignId() {
    return campaignId;
  }

  public void setCampaignId(String campaignId) {
    this.campaignId = campaignId;
  }

  public MultiLang getName() {
    return name;
  }

  public void setName(MultiLang name) {
    this.name = name;
  }

  public Type getCampaignType() {
    return campaignType;
  }

  public void setCampaignType(Type campaignType) {
    this.campaignType = campaignType;
  }

  public String getInactiveTime() {
    return inactiveTime;
  }

  public void setInactiveTime(String inactiveTime) {
    this.inactiveTime = inactiveTime;
  }

  public String getLiveStartTime() {
    return liveStartTime;
  }

  public void setLiveStartTime(String liveStartTime) {
    this.liveStartTime = liveStartTime;
  }

  public String getLiveEndTime() {
    return liveEndTime;
  }

  public void setLiveEndTime(String liveEndTime) {
    this.liveEndTime = liveEndTime;
  }

  public String getMinimumSpend() {
    return minimumSpend;
  }

  public void setMinimumSpend(String minimumSpend) {
    this.minimumSpend = minimumSpend;
  }

  public GMBridgeDiscount getDiscount() {
    return discount;
  }

  public void setDiscount(GMBridgeDiscount discount) {
    this.discount = discount;
  }

  public ArrayList<String> getItemIds() {
    return itemIds;
  }

  public void setItemIds(ArrayList<String> itemIds) {
    this.itemIds = itemIds;
  }



  public String[] getShopShippingMethodIds() {
    return shopShippingMethodIds;
  }

  public void setShopShippingMethodIds(String[] shopShippingMethodIds) {
    this.shopShippingMethodIds = shopShippingMethodIds;
  }

  public GMBridgeCampaignParameters getParameters() {
    return parameters;
  }

  public void setParameters(GMBridgeCampaignParameters parameters) {
    this.parameters = parameters;
  }

  public String[] getShippingMethodIds() {
    return shippingMethodIds;
  }

  public void setShippingMethodIds(String[] shippingMethodIds) {
    this.shippingMethodIds = shippingMethodIds;
  }

  public String getDeleteTime() {
    return deleteTime;
  }

  public void setDeleteTime(String deleteTime) {
    this.deleteTime = deleteTime;
  }

  /**
   * Compares every serialized field, treating two nulls as equal. Adding a field means updating
   * this method, hashCode, writeToParcel, the Parcel constructor and both directions of
   * TYPE_ADAPTER together, or round trips and equality will disagree.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    GMBridgeCampaign that = (GMBridgeCampaign) o;

    if (campaignId != null ? !campaignId.equals(that.campaignId) : that.campaignId != null)
      return false;
    if (name != null ? !name.equals(that.name) : that.name != null) return false;
    if (campaignType != that.campaignType) return false;
    if (inactiveTime != null ? !inactiveTime.equals(that.inactiveTime) : that.inactiveTime != null)
      return false;
    if (liveStartTime != null ? !liveStartTime.equals(that.liveStartTime) : that.liveStartTime != null)
      return false;
    if (liveEndTime != null ? !liveEndTime.equals(that.liveEndTime) : that.liveEndTime != null)
      return false;
    if (minimumSpend != null ? !minimumSpend.equals(that.minimumSpend) : that.minimumSpend != null)
      return false;
    if (discount != null ? !discount.equals(that.discount) : that.discount != null) return false;
    if (itemIds != null ? !itemIds.equals(that.itemIds) : that.itemIds != null) return false;
    // Arrays.equals returns true when both arrays are null, so the null case needs no separate
    // branch here.
    if (!Arrays.equals(shopShippingMethodIds, that.shopShippingMethodIds)) return false;
    if (!Arrays.equals(shippingMethodIds, that.shippingMethodIds)) return false;
    if (parameters != null ? !parameters.equals(that.parameters) : that.parameters != null)
      return false;
    if (deleteTime != null ? !deleteTime.equals(that.deleteTime) : that.deleteTime != null)
      return false;
    if (campaignUrl != null ? !campaignUrl.equals(that.campaignUrl) : that.campaignUrl != null)
      return false;
    if (productPageTag != null ? !productPageTag.equals(that.productPageTag) : that.productPageTag != null)
      return false;
    if (searchResultTag != null ? !searchResultTag.equals(that.searchResultTag) : that.searchResultTag != null)
      return false;
    if (description != null ? !description.equals(that.description) : that.description != null)
      return false;
    if (shopIds != null ? !shopIds.equals(that.shopIds) : that.shopIds != null) return false;
    if (shopItem != null ? !shopItem.equals(that.shopItem) : that.shopItem != null) return false;
    if (campaignRules != null ? !campaignRules.equals(that.campaignRules) : that.campaignRules != null)
      return false;
    return appliedTarget == that.appliedTarget;

  }

  /**
   * Uses the same fields as equals in the usual 31-multiplier chain, with null mapped to 0, so
   * objects that are equal always produce the same hash.
   */
  @Override
  public int hashCode() {
    int result = campaignId != null ? campaignId.hashCode() : 0;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (campaignType != null ? campaignType.hashCode() : 0);
    result = 31 * result + (inactiveTime != null ? inactiveTime.hashCode() : 0);
    result = 31 * result + (liveStartTime != null ? liveStartTime.hashCode() : 0);
    result = 31 * result + (liveEndTime != null ? liveEndTime.hashCode() : 0);
    result = 31 * result + (minimumSpend != null ? minimumSpend.hashCode() : 0);
    result = 31 * result + (discount != null ? discount.hashCode() : 0);
    result = 31 * result + (itemIds != null ? itemIds.hashCode() : 0);
    result = 31 * result + (Arrays.hashCode(shopShippingMethodIds));
    result = 31 * result + (Arrays.hashCode(shippingMethodIds));
    result = 31 * result + (parameters != null ? parameters.hashCode() : 0);
    result = 31 * result + (deleteTime != null ? deleteTime.hashCode() : 0);
    result = 31 * result + (campaignUrl != null ? campaignUrl.hashCode() : 0);
    result = 31 * result + (productPageTag != null ? productPageTag.hashCode() : 0);
    result = 31 * result + (searchResultTag != null ? searchResultTag.hashCode() : 0);
    result = 31 * result + (description != null ? description.hashCode() : 0);
    result = 31 * result + (shopIds != null ? shopIds.hashCode() : 0);
    result = 31 * result + (shopItem != null ? shopItem.hashCode() : 0);
    result = 31 * result + (campaignRules != null ? campaignRules.hashCode() : 0);
    result = 31 * result + (appliedTarget != null ? appliedTarget.hashCode() : 0);
    return result;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();

    bundle.putParcelable("discount", discount);
    bundle.putString("campaignId", campaignId);
    bundle.putParcelable("name", name);

    // Enums are stored by name() and only when non-null, since name() cannot be called on null. A
    // missing key reads back as null in the constructor.
    if (campaignType != null) {
      bundle.putString("campaignType", campaignType.name());
    }

    bundle.putString("inactiveTime", inactiveTime);
    bundle.putString("deleteTime", deleteTime);
    bundle.putString("liveStartTime", liveStartTime);
    bundle.putString("liveEndTime", liveEndTime);

    bundle.putString("minimumSpend", minimumSpend);
    bundle.putParcelable("parameters", parameters);
    bundle.putStringArrayList("itemIds", itemIds);
    bundle.putStringArray("shopShippingMethodIds", shopShippingMethodIds);
    bundle.putStringArray("shippingMethodIds", shippingMethodIds);
    bundle.putString("campaignUrl", campaignUrl);
    bundle.putParcelable("productPageTag", productPageTag);
    bundle.putParcelable("searchResultTag", searchResultTag);
    bundle.putParcelable("description", description);
    bundle.putStringArrayList("shopIds", shopIds);
    bundle.putParcelable("shopItem", shopItem);
    // Needs GMCampaignRule to be Parcelable for the list to be stored; the nested MultiLang,
    // discount, parameters and shopItem values are written the same way.
    bundle.putParcelableArrayList("campaignRules", campaignRules);

    if (appliedTarget != null) {
      bundle.putString("appliedTarget", appliedTarget.name());
    }

    dest.writeBundle(bundle);
  }

  /**
   * Android uses this creator to rebuild instances and arrays from a Parcel; unmarshalling goes
   * through the Parcel constructor below.
   */
  public static final Creator<GMBridgeCampaign> CREATOR = new Creator<GMBridgeCampaign>() {
    @Override
    public GMBridgeCampaign createFromParcel(Parcel in) {
      return new GMBridgeCampaign(in);
    }

    @Override
    public GMBridgeCampaign[] newArray(int size) {
      return new GMBridgeCampaign[size];
    }
  };

  /**
   * Reverses writeToParcel key by key. It relies on the Parcel holding exactly one Bundle at its
   * current position.
   */
  public GMBridgeCampaign(Parcel in) {
    // This class's loader is passed so the nested Parcelable values in the Bundle, such as
    // MultiLang and GMBridgeDiscount, can be instantiated.
    Bundle bundle = in.readBundle(getClass().getClassLoader());

    discount = bundle.getParcelable("discount");
    campaignId = bundle.getString("campaignId");
    name = bundle.getParcelable("name");

    String value = bundle.getString("campaignType");
    // valueOf throws for a name that is not a constant of Type, so the Bundle has to have been
    // written from a compatible Type enum.
    campaignType = value != null ? Type.valueOf(value) : null;

    inactiveTime = bundle.getString("inactiveTime");
    deleteTime = bundle.getString("deleteTime");
    liveStartTime = bundle.getString("liveStartTime");
    liveEndTime = bundle.getString("liveEndTime");

    minimumSpend = bundle.getString("minimumSpend");
    itemIds = bundle.getStringArrayList("itemIds");
    parameters = bundle.getParcelable("parameters");
    shopShippingMethodIds = bundle.getStringArray("shopShippingMethodIds");
    shippingMethodIds = bundle.getStringArray("shippingMethodIds");
    campaignUrl = bundle.getString("campaignUrl");
    productPageTag = bundle.getParcelable("productPageTag");
    searchResultTag = bundle.getParcelable("searchResultTag");
    description = bundle.getParcelable("description");
    shopIds = bundle.getStringArrayList("shopIds");
    shopItem = bundle.getParcelable("shopItem");
    campaignRules = bundle.getParcelableArrayList("campaignRules");

    String targetValue = bundle.getString("appliedTarget");
    appliedTarget = targetValue != null ? Target.valueOf(targetValue) : null;
  }

  /**
   * Used by TYPE_ADAPTER.read, which fills fields one setter at a time, and by callers building a
   * campaign by hand. Every field starts out null.
   */
  public GMBridgeCampaign() {
    super();
  }


  /**
   * Reads and writes JSON field by field instead of relying on reflection. Nested objects and
   * collections are delegated to the shared Gson instance, while strings and enums are handled
   * directly on the stream.
   */
  public static final TypeAdapter<GMBridgeCampaign> TYPE_ADAPTER = new TypeAdapter<GMBridgeCampaign>() {
    private Gson gson = GsonUtils.getDefault();
    // One captured ArrayList<String> type serves both itemIds and shopIds, in both directions.
    private java.lang.reflect.Type itemIdsType = new TypeToken<ArrayList<String>>() {
    }.getType();
    private java.lang.reflect.Type campaignRulesType =
        new TypeToken<ArrayList<GMCampaignRule>>() {
        }.getType();

    @Override
    public void write(JsonWriter out, GMBridgeCampaign value) throws IOException {
      if (value == null) {
        out.nullValue();
        return;
      }
      // Property order follows the statements below. Every property except campaignId is written
      // only when non-null, so absent values produce no key.
      out.beginObject();

      // campaignId is the only property written without a null check.
      out.name("campaignId").value(value.getCampaignId());

      MultiLang name = value.getName();
      if (name != null) {
        out.name("name");
        gson.toJson(name, MultiLang.class, out);
      }
      MultiLang productPageTag = value.getProductPageTag();
      if (productPageTag != null) {
        out.name("productPageTag");
        gson.toJson(productPageTag, MultiLang.class, out);
      }

      MultiLang searchResultTag = value.getSearchResultTag();
      if (searchResultTag != null) {
        out.name("searchResultTag");
        gson.toJson(searchResultTag, MultiLang.class, out);
      }

      MultiLang description = value.getDescription();
      if (description != null) {
        out.name("description");
        gson.toJson(description, MultiLang.class, out);
      }

      Type campaignType = value.getCampaignType();
      if (campaignType != null) {
        // toString on these enums returns the constant name, which read turns back into the enum
        // with valueOf.
        out.name("campaignType").value(campaignType.toString());
      }

      String campaignUrl = value.getCampaignUrl();
      if (campaignUrl != null) {
        out.name("campaignUrl").value(campaignUrl);
      }

      String inactiveTime = value.getInactiveTime();
      if (inactiveTime != null) {
        out.name("inactiveTime").value(inactiveTime);
      }

      String liveStartTime = value.getLiveStartTime();
      if (liveStartTime != null) {
        out.name("liveStartTime").value(liveStartTime);
      }

      String liveEndTime = value.getLiveEndTime();
      if (liveEndTime != null) {
        out.name("liveEndTime").value(liveEndTime);
      }

      String deleteTime = value.getDeleteTime();
      if (deleteTime != null) {
        out.name("deleteTime").value(deleteTime);
      }

      Target appliedTarget = value.getAppliedTarget();
      if (appliedTarget != null) {
        out.name("appliedTarget").value(appliedTarget.toString());
      }

      String minimumSpend = value.getMinimumSpend();
      if (minimumSpend != null) {
        out.name("minimumSpend").value(minimumSpend);
      }

      GMBridgeDiscount discount = value.getDiscount();
      if (discount != null) {
        out.name("discount");
        gson.toJson(discount, GMBridgeDiscount.class, out);
      }

      ArrayList<String> itemIds = value.getItemIds();
      if (itemIds != null) {
        out.name("itemIds");
        gson.toJson(itemIds, itemIdsType, out);  // ArrayList<String>
      }

      ArrayList<String> shopIds = value.getShopIds();
      if (shopIds != null) {
        out.name("shopIds");
        gson.toJson(shopIds, itemIdsType, out);  // ArrayList<String>
      }

      GMShopItem shopItem = value.getShopItem();
      if (shopItem != null) {
        out.name("shopItem");
        gson.toJson(shopItem, GMShopItem.class, out);
      }

      ArrayList<GMCampaignRule> campaignRules = value.getCampaignRules();
      if (campaignRules != null) {
        out.name("campaignRules");
        gson.toJson(campaignRules, campaignRulesType, out);
      }

      if (value.getShopShippingMethodIds() != null) {
        out.name("shopShippingMethodIds");
        gson.toJson(value.getShopShippingMethodIds(), String[].class, out);
      }

      if (value.getShippingMethodIds() != null) {
        out.name("shippingMethodIds");
        gson.toJson(value.getShippingMethodIds(), String[].class, out);
      }

      GMBridgeCampaignParameters parameters = value.getParameters();
      if (parameters != null) {
        out.name("parameters");
        gson.toJson(parameters, GMBridgeCampaignParameters.class, out);
      }

      out.endObject();
    }

    @Override
    public GMBridgeCampaign read(JsonReader in) throws IOException {
      GMBridgeCampaign campaign = new GMBridgeCampaign();

      in.beginObject();
      while (in.hasNext()) {
        String name = in.nextName();
        // An explicit JSON null is consumed and ignored, so that field keeps its default null. It
        // also keeps nextString from being called on a null token.
        if (in.peek() == JsonToken.NULL) {
          in.skipValue();
          continue;
        }

        switch (name) {
          case "campaignId": {
            campaign.setCampaignId(in.nextString());
            break;
          }
          case "name": {
            campaign.setName(gson.fromJson(in, MultiLang.class));
            break;
          }
          case "productPageTag": {
            campaign.setProductPageTag(gson.fromJson(in, MultiLang.class));
            break;
          }
          case "searchResultTag": {
            campaign.setSearchResultTag(gson.fromJson(in, MultiLang.class));
            break;
          }
          case "description": {
            campaign.setDescription(gson.fromJson(in, MultiLang.class));
            break;
          }
          case "campaignType": {
            // An unknown campaign type is logged and the field stays null instead of failing the
            // whole read. For example, an unrecognized value leaves campaignType null while the
            // remaining keys are still parsed.
            String enumString = in.nextString();
            try {
              Type campaignType = Type.valueOf(enumString);
              campaign.setCampaignType(campaignType);
            } catch (Exception e) {
              String message = "No campaign type " + enumString;
              Log.e("GMBridgeCampaign.Type", message, e);
            }

            break;
          }
          case "campaignUrl": {
            campaign.setCampaignUrl(in.nextString());
            break;
          }
          case "inactiveTime": {
            campaign.setInactiveTime(in.nextString());
            break;
          }
          case "liveStartTime": {
            campaign.setLiveStartTime(in.nextString());
            break;
          }
          case "liveEndTime": {
            campaign.setLiveEndTime(in.nextString());
            break;
          }
          case "deleteTime": {
            campaign.setDeleteTime(in.nextString());
            break;
          }
          case "appliedTarget": {
            // Same policy as campaignType: an unrecognized target is logged and leaves
            // appliedTarget null, and parsing continues.
            String enumString = in.nextString();

            try {
              Target target = Target.valueOf(enumString);
              campaign.setAppliedTarget(target);
            } catch (Exception e) {
              String message = "No target " + enumString;
              Log.e("GMBridgeCampaign.Target", message, e);
            }

            break;
          }
          case "minimumSpend": {
            campaign.setMinimumSpend(in.nextString());
            break;
          }
          case "discount": {
            campaign.setDiscount(gson.fromJson(in, GMBridgeDiscount.class));
            break;
          }
          case "itemIds": {
            campaign.setItemIds(gson.fromJson(in, itemIdsType));
            break;
          }
          case "shopIds": {
            campaign.setShopIds(gson.fromJson(in, itemIdsType));
            break;
          }
          case "shopItem": {
            campaign.setShopItem(gson.fromJson(in, GMShopItem.class));
            break;
          }
          case "campaignRules": {
            campaign.setCampaignRules(gson.fromJson(in, campaignRulesType));
            break;
          }
          case "shopShippingMethodIds": {
            campaign.setShopShippingMethodIds(gson.fromJson(in, String[].class));
            break;
          }
          case "shippingMethodIds": {
            campaign.setShippingMethodIds(gson.fromJson(in, String[].class));
            break;
          }
          case "parameters": {
            campaign.setParameters(gson.fromJson(in, GMBridgeCampaignParameters.class));
            break;
          }
          // mallId is named only to record that it is deliberately ignored. It falls through to
          // the default branch with any other unknown key, and skipValue consumes the whole value,
          // nested or not.
          case "mallId":
          default: {
            // mallId and unknown keys are skipped
            in.skipValue();
          }
        }
      }
      // Closes the object opened by beginObject; the reader is left just past it for the caller.
      in.endObject();

      return campaign;
    }
  };

  /**
   * Tests whether currentDate falls strictly between the parsed live start and end. A null or
   * empty bound is open-ended, so a campaign with neither time counts as live for any date.
   */
  public final boolean isLiveAt(Date currentDate) {
    // A new format is built on every call, so no format instance is shared between callers. The
    // strings must follow this exact pattern and are read as UTC.
    DateFormat dateFormat = RGMUtils.createUtcDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    Date liveStartTime;
    Date liveEndTime;
    try {
      String liveStartString = this.liveStartTime;
      String liveEndString = this.liveEndTime;

      liveStartTime = (!TextUtils.isEmpty(liveStartString)) ? dateFormat.parse(liveStartString) : null;
      liveEndTime = (!TextUtils.isEmpty(liveEndString)) ? dateFormat.parse(liveEndString) : null;
    } catch (ParseException e) {
      Log.e(TAG, "Time parsing error", e);
      // A time that cannot be parsed makes the campaign count as live. The error is logged and the
      // other bound is not consulted.
      return true;
    }

    // start date (tag start) should be older than now
    boolean isAfterStart = (liveStartTime == null || liveStartTime.before(currentDate));

    // end date (tag end) should be later than now
    boolean isBeforeEnd = (liveEndTime == null || liveEndTime.after(currentDate));

    // The comparisons are strict, so a date exactly equal to the start or the end instant is not
    // live. With no start and an end later than currentDate, both flags are true and the method
    // returns true.
    return isAfterStart && isBeforeEnd;
  }

  /**
   * Falls back to 0 when neither key can be compared. Callers sorting with COMPARATOR get a stable
   * order only if the sort itself is stable.
   */
  private static int compareByLiveEndThenName(GMBridgeCampaign first, GMBridgeCampaign second) {
    int result = 0;

    // The raw strings are compared lexicographically. With the zero-padded pattern that isLiveAt
    // parses, running from year down to millisecond, this order matches chronological order.
    // Strings in any other shape sort by character, not by time.
    if (!TextUtils.isEmpty(first.getLiveEndTime()) && !TextUtils.isEmpty(second.getLiveEndTime())) {
      result = first.getLiveEndTime().compareTo(second.getLiveEndTime());
    }

    if (result == 0) {
      // Compares only the value field of each MultiLang; the names' other contents are ignored,
      // and a null name or empty value on either side leaves the result at 0.
      if (first.getName() != null
          && !TextUtils.isEmpty(first.getName().value)
          && second.getName() != null
          && !TextUtils.isEmpty(second.getName().value)) {
        result = first.getName().value.compareTo(second.getName().value);
      }
    }

    return result;
  }
}
