/*
 * Models one browsing-history entry as Gson maps it from JSON: item, shop, price, review, image
 * and deletion-URL fields, nearly all kept as raw strings, plus a restricted boolean. To pass an
 * entry between Android components, writeToParcel packs every field into a single Bundle under its
 * JSON key, and the private Parcel constructor reads them back by the same keys, with CREATOR
 * tying the two together. Apart from setItemPrice, fields are set only by Gson or by unparcelling.
 */
package jp.co.valvilio.api.globalmall.model.browsinghistory;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class RGMBrowsingHistory implements Parcelable {
	@SerializedName(value = "shopid")
	private String shopId;
	@SerializedName(value = "itemid")
	private String itemId;
	/**
	 * The key "itemrrlfull" is used for JSON, in writeToParcel and in the Parcel constructor; all
	 * three must stay equal or the value is lost on decode.
	 */
	@SerializedName(value = "itemrrlfull")
	private String itemUrlFull;
	@SerializedName(value = "itemname")
	private String itemName;
	@SerializedName(value = "shopname")
	private String shopName;
	@SerializedName(value = "itemurl")
	private String itemUrl;
	/**
	 * Kept as a String both from JSON and in the Bundle, so any numeric formatting is left to the
	 * caller; it is the one field with a setter.
	 */
	@SerializedName(value = "itemprice")
	private String itemPrice;
	@SerializedName(value = "shopurl")
	private String shopUrl;
	@SerializedName(value = "reviewave")
	private String reviewAverage;
	@SerializedName(value = "reviewnum")
	private String reviewCount;
	/**
	 * The only non-String field; it travels through the Bundle with putBoolean and getBoolean, so
	 * it reads back false if the key is absent.
	 */
	@SerializedName(value = "restricted")
	private boolean restricted;
	@SerializedName(value = "url")
	private String url;
	@SerializedName(value = "imageurl")
	private String imageUrl;
	@SerializedName(value = "mngnumber")
	private String mngNumber;
	@SerializedName(value = "itemtype")
	private String itemType;
	@SerializedName(value = "itemstatus")
	private String itemStatus;
	@SerializedName(value = "taxflag")
	private String taxFlag;
	@SerializedName(value = "postageflg")
	private String postageFlag;
	@SerializedName(value = "mobileflg")
	private String mobileFlag;	//whether item is purchasable on mobile
	@SerializedName(value = "imagepath")
	private String imagePath;	//item image path
	@SerializedName(value = "image64flg")
	private String image64Flag;	//whether the 64 x 64 pixel image exists
	@SerializedName(value = "imageurl64")
	private String imageUrl64;	//url of image with dimensions 64x64
	@SerializedName(value = "image128flg")
	private String image128Flag;	//whether the 128 x 128 pixel image exists
	@SerializedName(value = "imageurl128")
	private String imageUrl128;//url of image with dimensions 128x128
	/**
	 * Stored exactly as received; no date parsing happens here.
	 */
	@SerializedName(value = "historydate")
	private String historyDate;
	@SerializedName(value = "delurl")
	private String deleteUrl;//URL of the API for deleting item.
	@SerializedName(value = "genreidlist")
	private String genreIdList;//genre Id list

	/**
	 * Used only by CREATOR. Values are looked up by Bundle key, so the order of these reads need
	 * not match the order of the writes, as it would with plain Parcel reads. Each key must still
	 * match its put in writeToParcel.
	 */
	private RGMBrowsingHistory(Parcel in) {
		Bundle bundle = in.readBundle(getClass().getClassLoader());
		reviewAverage = bundle.getString("reviewave");
		mngNumber = bundle.getString("mngnumber");
		taxFlag = bundle.getString("taxflag");
		itemId = bundle.getString("itemid");
		shopName = bundle.getString("shopname");
		genreIdList = bundle.getString("genreidlist");
		shopId = bundle.getString("shopid");
		itemName = bundle.getString("itemname");
		itemUrlFull = bundle.getString("itemrrlfull");
		imageUrl = bundle.getString("imageurl");
		itemType = bundle.getString("itemtype");
		reviewCount = bundle.getString("reviewnum");
		image64Flag = bundle.getString("image64flg");
		shopUrl = bundle.getString("shopurl");
		url = bundle.getString("url");
		itemStatus = bundle.getString("itemstatus");
		postageFlag = bundle.getString("postageflg");
		mobileFlag = bundle.getString("mobileflg");
		itemPrice = bundle.getString("itemprice");
		image128Flag = bundle.getString("image128flg");
		imagePath =bundle.getString("imagepath");
		itemUrl = bundle.getString("itemurl");
		imageUrl64=bundle.getString("imageurl64");
		deleteUrl = bundle.getString("delurl");
		imageUrl128 = bundle.getString("imageurl128");
		restricted = bundle.getBoolean("restricted");
		historyDate=bundle.getString("historydate");
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		Bundle bundle = new Bundle();
		bundle.putString("reviewave", reviewAverage);
		bundle.putString("mngnumber", mngNumber);
		bundle.putString("taxflag", taxFlag);
		bundle.putString("itemid", itemId);
		bundle.putString("shopname", shopName);
		bundle.putString("genreidlist", genreIdList);
		bundle.putString("shopid", shopId);
		bundle.putString("itemname", itemName);
		bundle.putString("itemrrlfull", itemUrlFull);
		bundle.putString("imageurl", imageUrl);
		bundle.putString("itemtype", itemType);
		bundle.putString("reviewnum", reviewCount);
		bundle.putString("image64flg", image64Flag);
		bundle.putString("shopurl", shopUrl);
		bundle.putString("url", url);
		bundle.putString("itemstatus", itemStatus);
		bundle.putString("postageflg", postageFlag);
		bundle.putString("mobileflg", mobileFlag);
		bundle.putString("itemprice", itemPrice);
		bundle.putString("image128flg", image128Flag);
		bundle.putString("imagepath", imagePath);
		bundle.putString("itemurl", itemUrl);
		bundle.putString("imageurl64", imageUrl64);
		bundle.putString("delurl", deleteUrl);
		bundle.putString("imageurl128", imageUrl128);
		bundle.putBoolean("restricted", restricted);
		bundle.putString("historydate", historyDate);

		// Writing one Bundle instead of each field separately keeps the format keyed; the reading
		// side must call readBundle to match.
		dest.writeBundle(bundle);
	}

	/**
	 * Lets Android rebuild entries from a Parcel, including when RGMBrowsingHistoryResult unpacks
	 * its items list.
	 */
	public static final Creator<RGMBrowsingHistory> CREATOR = new Creator<RGMBrowsingHistory>() {
		@Override
		public RGMBrowsingHistory createFromParcel(Parcel in) {
			return new RGMBrowsingHistory(in);
		}

		@Override
		public RGMBrowsingHistory[] newArray(int size) {
			return new RGMBrowsingHistory[size];
		}
	};

	public String getItemId() {
		return itemId;
	}

	public String getReviewAverage() {
		return reviewAverage;
	}

	public String getMngNumber() {
		return mngNumber;
	}

	public String getTaxFlag() {
		return taxFlag;
	}

	public String getShopName() {
		return shopName;
	}

	public String getGenreIdList() {
		return genreIdList;
	}

	public String getShopId() {
		return shopId;
	}

	public String getItemName() {
		return itemName;
	}

	public String getItemUrlFull() {
		return itemUrlFull;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getItemType() {
		return itemType;
	}



	public String getPostageFlag() {
		return postageFlag;
	}

	public String getMobileFlag() {
		return mobileFlag;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	/**
	 * Replaces the stored price string in place; nothing else on the object changes with it.
	 */
	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getImage128Flag() {
		return image128Flag;
	}

	public String getImagePath() {
		return imagePath;
	}

	public String getItemUrl() {
		return itemUrl;
	}

	public String getImageUrl64() {
		return imageUrl64;
	}


	/**
	 * Returns the value of the "delurl" JSON key as received; this class never calls it.
	 */
	public String getDeleteUrl() {
		return deleteUrl;
	}

	public String getImageUrl128() {
		return imageUrl128;
	}

	public String getReviewCount() {
		return reviewCount;
	}

	public String getImage64Flag() {
		return image64Flag;
	}

	public String getShopUrl() {
		return shopUrl;
	}


	public String getUrl() {
		return url;
	}

	public String getItemStatus() {
		return itemStatus;
	}



	public String getHistoryDate() {
		return historyDate;
	}

}
