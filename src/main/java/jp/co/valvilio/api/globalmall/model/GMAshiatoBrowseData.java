package jp.co.valvilio.api.globalmall.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Class used to represent a single ashiato item.
 */
public class GMAshiatoBrowseData implements Parcelable {

  /**
   * Every JSON value except restricted is kept as a String, including counts, prices and flags.
   * Nothing is parsed into numbers here.
   */
  @SerializedName("reviewave")
  private String reviewAverage;
  @SerializedName("mngnumber")
  private String mngNumber;
  @SerializedName("taxflag")
  private String taxFlag;
  @SerializedName("itemid")
  private String itemId;
  @SerializedName("shopname")
  private String shopName;
  @SerializedName("genreidlist")
  private String genreIdList;
  @SerializedName("shopid")
  private String shopId;
  @SerializedName("itemname")
  private String itemName;
  /**
   * The JSON key is "itemrrlfull" as spelled. The Parcel code uses the same spelling, so any
   * change must be made in all three places.
   */
  @SerializedName("itemrrlfull")
  private String itemUrlFull;
  @SerializedName("imageurl")
  private String imageUrl;
  @SerializedName("itemtype")
  private String itemType;
  @SerializedName("reviewnum")
  private String reviewCount;
  @SerializedName("image64flg")
  private String image64Flag;
  @SerializedName("shopurl")
  private String shopUrl;
  @SerializedName("url")
  private String url;
  @SerializedName("itemstatus")
  private String itemStatus;
  @SerializedName("postageflg")
  private String postageFlag;
  @SerializedName("mobileflg")
  private String mobileFlag;
  @SerializedName("itemprice")
  private String itemPrice;
  @SerializedName("image128flg")
  private String image128Flag;
  @SerializedName("imagepath")
  private String imagePath;
  @SerializedName("itemurl")
  private String itemUrl;
  @SerializedName("imageurl64")
  private String imageUrl64;
  @SerializedName("delurl")
  private String deleteUrl;
  @SerializedName("imageurl128")
  private String imageUrl128;
  /**
   * historyDate has a getter but no setter. It is filled only by Gson or by the Parcel
   * constructor.
   */
  @SerializedName("historydate")
  private String historyDate;
  /**
   * A plain boolean, so a missing JSON key leaves it false.
   */
  @SerializedName("restricted")
  public boolean restricted;

  /**
   * Gets the item id of the ashiato item.
   *
   * @return the item id of the ashiato item
   */
  public String getItemId() {
    return itemId;
  }

  /**
   * Sets the item id of the ashiato item.
   *
   * @param itemId - the item id of the ashiato item
   */
  public void setItemId(String itemId) {
    this.itemId = itemId;
  }

  /**
   * Gets the review average of the ashiato item.
   *
   * @return the review average of the ashiato item
   */
  public String getReviewAverage() {
    // The raw string as received. No numeric conversion is done.
    return reviewAverage;
  }

  /**
   * Sets the review average of the ashiato item.
   *
   * @param reviewAverage - the review average of the ashiato item
   */
  public void setReviewAverage(String reviewAverage) {
    this.reviewAverage = reviewAverage;
  }

  /**
   * Gets the management number of the ashiato item.
   *
   * @return the management number of the ashiato item
   */
  public String getMngNumber() {
    return mngNumber;
  }

  /**
   * Sets the management number of the ashiato item.
   *
   * @param mngNumber - the management number of the ashiato item
   */
  public void setMngNumber(String mngNumber) {
    this.mngNumber = mngNumber;
  }

  /**
   * Gets the tax flag of the ashiato item.
   *
   * @return the tax flag of the ashiato item
   */
  public String getTaxFlag() {
    return taxFlag;
  }

  /**
   * Sets the tax flag of the ashiato item.
   *
   * @param taxFlag - the tax flag of the ashiato item
   */
  public void setTaxFlag(String taxFlag) {
    this.taxFlag = taxFlag;
  }

  /**
   * Gets the name of the shop of the ashiato item.
   *
   * @return the name of the shop of the ashiato item
   */
  public String getShopName() {
    return shopName;
  }

  /**
   * Sets the name of the shop of the ashiato item.
   *
   * @param shopName - the name of the shop of the ashiato item
   */
  public void setShopName(String shopName) {
    this.shopName = shopName;
  }

  /**
   * Gets the genre id list of the ashiato item.
   *
   * @return the genre id list of the ashiato item
   */
  public String getGenreIdList() {
    return genreIdList;
  }

  /**
   * Sets the genre id list of the ashiato item.
   *
   * @param genreIdList - the genre id list of the ashiato item
   */
  public void setGenreIdList(String genreIdList) {
    this.genreIdList = genreIdList;
  }

  /**
   * Gets the shop id of the ashiato item.
   *
   * @return the shop id of the ashiato item
   */
  public String getShopId() {
    return shopId;
  }

  /**
   * Sets the shop id of the ashiato item.
   *
   * @param shopId - the shop id of the ashiato item
   */
  public void setShopId(String shopId) {
    this.shopId = shopId;
  }

  /**
   * Gets the name of the ashiato item.
   *
   * @return the name of the ashiato item
   */
  public String getItemName() {
    return itemName;
  }

  /**
   * Sets the name of the ashiato item.
   *
   * @param itemName - the name of the ashiato item
   */
  public void setItemName(String itemName) {
    this.itemName = itemName;
  }

  /**
   * Gets the full url of the ashiato item.
   *
   * @return the full url of the ashiato item
   */
  public String getItemUrlFull() {
    return itemUrlFull;
  }

  /**
   * Sets the full url of the ashiato item.
   *
   * @param itemUrlFull - the full url of the ashiato item
   */
  public void setItemUrlFull(String itemUrlFull) {
    this.itemUrlFull = itemUrlFull;
  }

  /**
   * Gets the image url of the ashiato item.
   *
   * @return the image url of the ashiato item
   */
  public String getImageUrl() {
    return imageUrl;
  }

  /**
   * Sets the image url of the ashiato item.
   *
   * @param imageUrl - sets the image url of the ashiato item
   */
  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  /**
   * Gets the item type of the ashiato item.
   *
   * @return the item type of the ashiato item
   */
  public String getItemType() {
    return itemType;
  }

  /**
   * Sets the item type of the ashiato item.
   *
   * @param itemType - the item type of the ashiato item
   */
  public void setItemType(String itemType) {
    this.itemType = itemType;
  }

  /**
   * Gets the postage flag of the ashiato item.
   *
   * @return the postage flag of the ashiato item
   */
  public String getPostageFlag() {
    return postageFlag;
  }

  /**
   * Sets the postage flag of the ashiato item.
   *
   * @param postageFlag - the postage flag of the ashiato item
   */
  public void setPostageFlag(String postageFlag) {
    this.postageFlag = postageFlag;
  }

  /**
   * Gets the mobile flag of the ashiato item.
   *
   * @return the mobile flag of the ashiato item
   */
  public String getMobileFlag() {
    return mobileFlag;
  }

  /**
   * Sets the mobile flag of the ashiato item.
   *
   * @param mobileFlag - the mobile flag of the ashiato item
   */
  public void setMobileFlag(String mobileFlag) {
    this.mobileFlag = mobileFlag;
  }

  /**
   * Gets the item price of the ashiato item.
   *
   * @return the item price of the ashiato item
   */
  public String getItemPrice() {
    // The price as the raw string received. No currency or number handling is done here.
    return itemPrice;
  }

  /**
   * Sets the item price of the ashiato item.
   *
   * @param itemPrice - the item price of the ashiato item
   */
  public void setItemPrice(String itemPrice) {
    this.itemPrice = itemPrice;
  }

  /**
   * Gets the 128 flag of the ashiato item.
   *
   * @return the 128 flag of the ashiato item
   */
  public String getImage128Flag() {
    return image128Flag;
  }

  /**
   * Sets the 128 flag of the ashiato item.
   *
   * @param image128Flag - the 128 flag of the ashiato item
   */
  public void setImage128Flag(String image128Flag) {
    this.image128Flag = image128Flag;
  }

  /**
   * Gets the image path of the ashiato item.
   *
   * @return the image path of the ashiato item
   */
  public String getImagePath() {
    return imagePath;
  }

  /**
   * Sets the image path of the ashiato item.
   *
   * @param imagePath - the image path of the ashiato item
   */
  public void setImagePath(String imagePath) {
    this.imagePath = imagePath;
  }

  /**
   * Gets the item url of the ashiato item.
   *
   * @return the item url of the ashiato item
   */
  public String getItemUrl() {
    return itemUrl;
  }

  /**
   * Sets the item url of the ashiato item.
   *
   * @param itemUrl - the item url of the ashiato item
   */
  public void setItemUrl(String itemUrl) {
    this.itemUrl = itemUrl;
  }

  /**
   * Gets the 64 image url of the ashiato item.
   *
   * @return the 64 image url of the ashiato item
   */
  public String getImageUrl64() {
    return imageUrl64;
  }

  /**
   * Sets the 64 image url of the ashiato item.
   *
   * @param imageUrl64 - the 64 image url of the ashiato item
   */
  public void setImageUrl64(String imageUrl64) {
    this.imageUrl64 = imageUrl64;
  }

  /**
   * Gets the delete url of the ashiato item.
   *
   * @return the delete url of the ashiato item
   */
  public String getDeleteUrl() {
    return deleteUrl;
  }

  /**
   * Sets the delete url of the ashiato item.
   *
   * @param deleteUrl - the delete url of the ashiato item
   */
  public void setDeleteUrl(String deleteUrl) {
    this.deleteUrl = deleteUrl;
  }

  /**
   * Gets the 128 image url of the ashiato item.
   *
   * @return the 128 image url of the ashiato item
   */
  public String getImageUrl128() {
    return imageUrl128;
  }

  /**
   * Sets the 128 image url of the ashiato item.
   *
   * @param imageUrl128 - the 128 image url of the ashiato item
   */
  public void setImageUrl128(String imageUrl128) {
    this.imageUrl128 = imageUrl128;
  }

  /**
   * Gets the review count of the ashiato item.
   *
   * @return the review count of the ashiato item
   */
  public String getReviewCount() {
    return reviewCount;
  }

  /**
   * Sets the review count of the ashiato item.
   *
   * @param reviewCount - the review count of the ashiato item
   */
  public void setReviewCount(String reviewCount) {
    this.reviewCount = reviewCount;
  }

  /**
   * Gets the image 64 flag of the ashiato item.
   *
   * @return the image 64 flag of the ashiato item
   */
  public String getImage64Flag() {
    return image64Flag;
  }

  /**
   * Sets the image 64 flag of the ashiato item.
   *
   * @param image64Flag - the image 64 flag of the ashiato item
   */
  public void setImage64Flag(String image64Flag) {
    this.image64Flag = image64Flag;
  }

  /**
   * Gets the shop url of the ashiato item.
   *
   * @return the shop url of the ashiato item
   */
  public String getShopUrl() {
    return shopUrl;
  }

  /**
   * Sets the shop url of the ashiato item.
   *
   * @param shopUrl - the shop url of the ashiato item
   */
  public void setShopUrl(String shopUrl) {
    this.shopUrl = shopUrl;
  }

  /**
   * Gets the url of the ashiato item.
   *
   * @return the url of the ashiato item
   */
  public String getUrl() {
    return url;
  }

  /**
   * Sets the url of the ashiato item.
   *
   * @param url - the url of the ashiato item
   */
  public void setUrl(String url) {
    this.url = url;
  }

  /**
   * Gets the item status of the ashiato item.
   *
   * @return the item status of the ashiato item
   */
  public String getItemStatus() {
    return itemStatus;
  }

  /**
   * Sets the item status of the ashiato item.
   *
   * @param itemStatus - the item status of the ashiato item
   */
  public void setItemStatus(String itemStatus) {
    this.itemStatus = itemStatus;
  }

  /**
   * Sets whether the ashiato item is restricted.
   * @param restricted true if the ashiato item is restricted
   */
  public void setRestricted(boolean restricted) {
    // Public field as well, so it can also be set directly.
    this.restricted = restricted;
  }

  /**
   * Default constructor
   */
  public GMAshiatoBrowseData() {

  }

  /**
   * Creates a {@link GMAshiatoBrowseData} object from a Parcel object.
   *
   * @param in the parcel object to get the fields from
   */
  public GMAshiatoBrowseData(Parcel in) {
    // The whole object travels as one Bundle, read with this class's loader. Missing string keys
    // read back as null, and restricted reads back as false.
    Bundle bundle = in.readBundle(getClass().getClassLoader());

    // Each key must match the one used in writeToParcel. A mismatch gives null silently instead of
    // an error.
    this.reviewAverage = bundle.getString("reviewave");
    this.mngNumber = bundle.getString("mngnumber");
    this.taxFlag = bundle.getString("taxflag");
    this.itemId = bundle.getString("itemid");
    this.shopName = bundle.getString("shopname");
    this.genreIdList = bundle.getString("genreidlist");
    this.shopId = bundle.getString("shopid");
    this.itemName = bundle.getString("itemname");
    this.itemUrlFull = bundle.getString("itemrrlfull");
    this.imageUrl = bundle.getString("imageurl");
    this.itemType = bundle.getString("itemtype");
    this.reviewCount = bundle.getString("reviewnum");
    this.image64Flag = bundle.getString("image64flg");
    this.shopUrl = bundle.getString("shopurl");
    this.url = bundle.getString("url");
    this.itemStatus = bundle.getString("itemstatus");
    this.postageFlag = bundle.getString("postageflg");
    this.mobileFlag = bundle.getString("mobileflg");
    this.itemPrice = bundle.getString("itemprice");
    this.image128Flag = bundle.getString("image128flg");
    this.imagePath = bundle.getString("imagepath");
    this.itemUrl = bundle.getString("itemurl");
    this.imageUrl64 = bundle.getString("imageurl64");
    this.deleteUrl = bundle.getString("delurl");
    this.imageUrl128 = bundle.getString("imageurl128");
    // Read order differs from the write order, which is harmless because the Bundle is looked up
    // by key.
    this.restricted = bundle.getBoolean("restricted");
    this.historyDate = bundle.getString("historydate");
  }

  /**
   * Writing one keyed Bundle means readers look fields up by name, not by position. A new field
   * must be added here and in the Parcel constructor.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    Bundle bundle = new Bundle();
    bundle.putString("reviewave", this.reviewAverage);
    bundle.putString("mngnumber", this.mngNumber);
    bundle.putString("taxflag", this.taxFlag);
    bundle.putString("itemid", this.itemId);
    bundle.putString("shopname", this.shopName);
    bundle.putString("genreidlist", this.genreIdList);
    bundle.putString("shopid", this.shopId);
    bundle.putString("itemname", this.itemName);
    bundle.putString("itemrrlfull", this.itemUrlFull);
    bundle.putString("imageurl", this.imageUrl);
    bundle.putString("itemtype", this.itemType);
    bundle.putString("reviewnum", this.reviewCount);
    bundle.putString("image64flg", this.image64Flag);
    bundle.putString("shopurl", this.shopUrl);
    bundle.putString("url", this.url);
    bundle.putString("itemstatus", this.itemStatus);
    bundle.putString("postageflg", this.postageFlag);
    bundle.putString("mobileflg", this.mobileFlag);
    bundle.putString("itemprice", this.itemPrice);
    bundle.putString("image128flg", this.image128Flag);
    bundle.putString("imagepath", this.imagePath);
    bundle.putString("itemurl", this.itemUrl);
    bundle.putString("imageurl64", this.imageUrl64);
    bundle.putString("delurl", this.deleteUrl);
    bundle.putString("imageurl128", this.imageUrl128);
    bundle.putBoolean("restricted", this.restricted);
    bundle.putString("historydate", this.historyDate);
    dest.writeBundle(bundle);
  }

  @Override public int describeContents() {
    // No file descriptors are written.
    return 0;
  }

  /**
   * Used when converting parcels to an to and fro of an object.
   */
  public static final Parcelable.Creator<GMAshiatoBrowseData> CREATOR =
      new Parcelable.Creator<GMAshiatoBrowseData>() {
        // Also used when GMAshiatoHistoryBrowseGetResult rebuilds its items list from a Bundle.
        public GMAshiatoBrowseData createFromParcel(Parcel in) {
          return new GMAshiatoBrowseData(in);
        }

        public GMAshiatoBrowseData[] newArray(int size) {
          return new GMAshiatoBrowseData[size];
        }
      };

  /**
   * Gets the history date of the ashiato item
   * @return the history date of the ashiato item
   */
  public String getHistoryDate() {
    return historyDate;
  }
}
