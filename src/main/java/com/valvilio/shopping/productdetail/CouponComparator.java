/*
 * Orders bridge campaigns by earliest parsed live end time, and ties are broken by discount.
 * Within one discount type the larger value comes first. Across types, the result depends only on
 * the second campaign's type. compare accepts raw Objects and casts both to GMBridgeCampaign.
 */
package com.valvilio.shopping.productdetail;

import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign;
import jp.co.valvilio.api.globalmall.model.GMBridgeDiscount;
import jp.co.valvilio.api.globalmall.utils.RGMUtils;

public class CouponComparator implements Comparator {

    private final static String TAG = CouponComparator.class.getSimpleName();

    //compares campaign on liveEndTime field
    private static Comparator<GMBridgeCampaign> liveEndTimeComparator = new Comparator<GMBridgeCampaign>() {

        // Parses end times that include milliseconds; a time in another shape fails to parse, is
        // logged and treated as missing.
        DateFormat format = RGMUtils.getDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

        @Override
        public int compare(GMBridgeCampaign campaign, GMBridgeCampaign campaign1) {
            Date date1 = null, date2 = null;
            if (!TextUtils.isEmpty(campaign.getLiveEndTime())) {
                try {
                    date1 = format.parse(campaign.getLiveEndTime());
                } catch (ParseException e) {
                    Log.w(TAG, "Unparseable live end time: " + campaign.getLiveEndTime(), e);
                }
            }
            if (!TextUtils.isEmpty(campaign1.getLiveEndTime())) {
                try {
                    date2 = format.parse(campaign1.getLiveEndTime());
                } catch (ParseException e) {
                    Log.w(TAG, "Unparseable live end time: " + campaign1.getLiveEndTime(), e);

                }
            }
            // A campaign whose end time is empty or does not parse goes after dated ones; if both
            // lack one, the pair counts as equal here, and the discount decides.
            if (date1 != null && date2 != null) {
                // An earlier end time sorts first, giving a negative result when the first
                // campaign ends sooner.
                return date1.compareTo(date2);
            } else if (date1 == null && date2 == null) {
                return 0;
            } else {
                return date1 == null ? 1 : -1;
            }
        }
    };

    @Override
    public int compare(Object o1, Object o2) {
        GMBridgeCampaign c1 = (GMBridgeCampaign) o1;
        GMBridgeCampaign c2 = (GMBridgeCampaign) o2;
        int comp1 = liveEndTimeComparator.compare(c1, c2);
        // The discount decides only when end times are equal or both are missing.
        return comp1 == 0 ? discountComparator.compare(c1 ,c2) : comp1;
    }

    //compares campaigns on discount applicable
    private static Comparator<GMBridgeCampaign> discountComparator = (campaign, campaign1) -> {
        GMBridgeDiscount discountObject1 = campaign.getDiscount();
        GMBridgeDiscount discountObject2 = campaign1.getDiscount();
        double finalPriceDouble1 = 0.0;
        double finalPriceDouble2 = 0.0;

        // If either campaign lacks a discount or a discount value, the pair counts as equal.
        if (discountObject1 != null && !TextUtils.isEmpty(discountObject1.getValue())
                && discountObject2 != null && !TextUtils.isEmpty(discountObject2.getValue())) {
            // Values must be numeric text, or Double.valueOf throws NumberFormatException.
            finalPriceDouble1 = Double.valueOf(discountObject1.getValue());
            finalPriceDouble2 = Double.valueOf(discountObject2.getValue());
            GMBridgeDiscount.Type type1 = discountObject1.getDiscountType();
            GMBridgeDiscount.Type type2 = discountObject2.getDiscountType();
            if (type1 == type2) {
                // Values 10 and 25 of the same type put the 25 campaign first.
                return ((Double) finalPriceDouble2).compareTo(finalPriceDouble1); //higher discount first
            } else {
                // A PERCENT_OFF second campaign returns 1, placing it before the first; an
                // AMOUNT_OFF second campaign returns -1, placing the first before it. Any other
                // second type falls through to 0.
                if (type2.equals(GMBridgeDiscount.Type.PERCENT_OFF)) return 1;
                else if (type2.equals(GMBridgeDiscount.Type.AMOUNT_OFF)) return -1;
            }
        }
        return 0;
    };

}
