/*
 * Holds one review record as a flat set of string fields that Gson fills from JSON by each
 * @SerializedName, and carries it between Android components as a Parcelable. writeToParcel packs
 * every field into one Bundle, using each field's JSON name as its key, and writes that Bundle.
 * The private Parcel constructor, reached through CREATOR, reads the Bundle back and pulls each
 * field out by key. Because the Bundle is keyed, the put and get calls need not run in the same
 * order, but each key string must match on both sides. The getters and setters read and write the
 * fields directly, with no checks.
 */
package jp.co.valvilio.api.globalmall.model.review;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class GMReview implements Parcelable {


    /**
     * Every field is a String, including numbers, dates and states, so values keep the exact text
     * the JSON gave and this class does no parsing or range checking; the JSON name of each field
     * is reused as its Bundle key below.
     */
    @SerializedName(value = "mall_id")
    private String mallId;
    @SerializedName(value = "unique_id")
    private String uniqueId;
    @SerializedName(value = "member_id")
    private String memberId;
    @SerializedName(value = "review_type")
    private String reviewType;
    @SerializedName(value = "shop_id")
    private String shopId;
    @SerializedName(value = "shop_name")
    private String shopName;
    @SerializedName(value = "shop_url")
    private String shopUrl;
    @SerializedName(value = "review")
    private String review;
    @SerializedName(value = "nickname")
    private String nickname;
    @SerializedName(value = "open_state")
    private String openState;
    @SerializedName(value = "buy_state")
    private String buyState;
    @SerializedName(value = "score")
    private String score;
    @SerializedName(value = "title")
    private String title;
    @SerializedName(value = "age")
    private String age;
    @SerializedName(value = "sex")
    private String sex;
    @SerializedName(value = "created_at")
    private String createdAt;
    @SerializedName(value = "updated_at")
    private String updatedAt;
    @SerializedName(value = "audit_state")
    private String auditState;
    @SerializedName(value = "modify_state")
    private String modifyState;
    @SerializedName(value = "order_number")
    private String orderNumber;
    @SerializedName(value = "order_id")
    private String orderId;
    @SerializedName(value = "order_date")
    private String orderDate;
    @SerializedName(value = "reply_state")
    private String replyState;
    @SerializedName(value = "reply")
    private String reply;
    @SerializedName(value = "reply_created_at")
    private String replyCreatedAt;
    @SerializedName(value = "reply_updated_at")
    private String replyUpdatedAt;

    /**
     * Empty constructor for callers that build a review and fill it through setters; every field
     * starts as null.
     */
    public GMReview() {
    }

    /**
     * CREATOR is the only caller shown; it expects the parcel to be positioned at a Bundle written
     * by writeToParcel.
     */
    private GMReview(Parcel in) {
        // Passing this class's loader lets the Bundle resolve its contents when it unparcels them;
        // here every entry is a String.
        Bundle bundle = in.readBundle(getClass().getClassLoader());
        // getString returns null for a key the Bundle lacks, so a field missing on the writing
        // side comes back null instead of failing.
        mallId = bundle.getString("mall_id");
        uniqueId = bundle.getString("unique_id");
        memberId = bundle.getString("member_id");
        reviewType = bundle.getString("review_type");
        shopId = bundle.getString("shop_id");
        shopName = bundle.getString("shop_name");
        shopUrl = bundle.getString("shop_url");
        review = bundle.getString("review");
        nickname = bundle.getString("nickname");
        openState = bundle.getString("open_state");
        buyState = bundle.getString("buy_state");
        score = bundle.getString("score");
        title = bundle.getString("title");
        age = bundle.getString("age");
        sex = bundle.getString("sex");
        createdAt = bundle.getString("created_at");
        updatedAt = bundle.getString("updated_at");
        auditState = bundle.getString("audit_state");
        modifyState = bundle.getString("modify_state");
        orderNumber = bundle.getString("order_number");
        orderId = bundle.getString("order_id");
        orderDate = bundle.getString("order_date");
        replyState = bundle.getString("reply_state");
        reply = bundle.getString("reply");
        replyCreatedAt = bundle.getString("reply_created_at");
        replyUpdatedAt = bundle.getString("reply_updated_at");
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray only allocates an array of
     * nulls of the requested size, so size 3 gives three null slots.
     */
    public static final Creator<GMReview> CREATOR = new Creator<GMReview>() {
        @Override
        public GMReview createFromParcel(Parcel in) {
            return new GMReview(in);
        }

        @Override
        public GMReview[] newArray(int size) {
            return new GMReview[size];
        }
    };

    /**
     * Returns 0 because the parcelled data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Bundle is built on each call, so writing the same object twice yields two
        // independent snapshots of its field values at the moment of each call.
        Bundle bundle = new Bundle();
        // These keys must stay identical to the ones read in the Parcel constructor; a key renamed
        // on one side only would make that field null after a round trip. A null field is stored
        // as null and reads back as null.
        bundle.putString("mall_id", mallId);
        bundle.putString("unique_id", uniqueId);
        bundle.putString("member_id", memberId);
        bundle.putString("review_type", reviewType);
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        bundle.putString("shop_url", shopUrl);
        bundle.putString("review", review);
        bundle.putString("nickname", nickname);
        bundle.putString("open_state", openState);
        bundle.putString("buy_state", buyState);
        bundle.putString("score", score);
        bundle.putString("title", title);
        bundle.putString("age", age);
        bundle.putString("sex", sex);
        bundle.putString("created_at", createdAt);
        bundle.putString("updated_at", updatedAt);
        bundle.putString("audit_state", auditState);
        bundle.putString("modify_state", modifyState);
        bundle.putString("order_number", orderNumber);
        bundle.putString("order_id", orderId);
        bundle.putString("order_date", orderDate);
        bundle.putString("reply_state", replyState);
        bundle.putString("reply", reply);
        bundle.putString("reply_created_at", replyCreatedAt);
        bundle.putString("reply_updated_at", replyUpdatedAt);
        // The whole record goes into the parcel as a single Bundle, which the constructor reads
        // back with one readBundle call.
        dest.writeBundle(bundle);
    }

    public String getMallId() {
        return mallId;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getReviewType() {
        return reviewType;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getReview() {
        return review;
    }

    public void setReview(String review) {
        this.review = review;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getOpenState() {
        return openState;
    }

    public void setOpenState(String openState) {
        this.openState = openState;
    }

    public String getBuyState() {
        return buyState;
    }

    public void setBuyState(String buyState) {
        this.buyState = buyState;
    }

    /**
     * The score is returned as the raw string from the JSON or the parcel; a caller that needs a
     * number must parse it and handle null or non-numeric text.
     */
    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    /**
     * Timestamps such as createdAt and updatedAt are kept as unparsed strings, in whatever format
     * the source supplied.
     */
    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getModifyState() {
        return modifyState;
    }

    public void setModifyState(String modifyState) {
        this.modifyState = modifyState;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    /**
     * If the JSON has no reply keys, Gson leaves the reply fields null, so callers should check
     * for null before using them.
     */
    public String getReplyState() {
        return replyState;
    }

    public void setReplyState(String replyState) {
        this.replyState = replyState;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getReplyCreatedAt() {
        return replyCreatedAt;
    }

    public void setReplyCreatedAt(String replyCreatedAt) {
        this.replyCreatedAt = replyCreatedAt;
    }

    public String getReplyUpdatedAt() {
        return replyUpdatedAt;
    }

    /**
     * Like every setter here, this stores the reference as given, including null, with no
     * validation.
     */
    public void setReplyUpdatedAt(String replyUpdatedAt) {
        this.replyUpdatedAt = replyUpdatedAt;
    }
}
