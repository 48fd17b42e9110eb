/*
 * Data-binding adapters that layouts reach through custom XML attributes. Each is a static
 * function that takes the bound view and the attribute values and writes the result straight onto
 * that view. No state is kept between calls: each adapter reads only its arguments, the view's
 * context, and, for images and campaign text, the app-wide image loader and the device's default
 * locale and time zone. Several adapters hide the view with GONE instead of showing an empty or
 * zero value.
 */
package com.valvilio.shopping.common.dataBinding

import android.graphics.Paint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView

import androidx.databinding.BindingAdapter

import com.google.android.material.appbar.AppBarLayout

import com.valvilio.shopping.App
import com.valvilio.shopping.common.GMUtils
import com.valvilio.shopping.common.GMUtilsK
import com.valvilio.shopping.common.ui.widget.CustomToggleButton
import com.valvilio.shopping.common.ui.widget.FadeInNetworkImageView
import com.valvilio.shopping.common.ui.widget.StickyCartLayout

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import jp.co.valvilio.Shopping.global.R
import jp.co.valvilio.api.globalmall.model.GMBridgeCampaign

object BindingAdapters {

    /**
     * Set view's width dynamically on runtime.
     */
    @JvmStatic
    @BindingAdapter("android:layout_width")
    fun setLayoutWidth(view: View, width: Float) {
        // The float is truncated toward zero to whole pixels, so 12.7 becomes 12; assigning the
        // params back through setLayoutParams is what makes the view request a new layout.
        val layoutParams = view.layoutParams
        layoutParams.width = width.toInt()
        view.layoutParams = layoutParams
    }

    /**
     * Show/hide view.
     */
    @JvmStatic
    @BindingAdapter("showView")
    fun setViewVisibility(view: View, show: Boolean) {
        view.visibility = if (!show) View.GONE else View.VISIBLE
    }

    /**
     * Lets a child of an AppBarLayout scroll away with the list while there are results (true);
     * false or null keeps it in place.
     */
    @JvmStatic
    @BindingAdapter("layoutScrollFlags")
    fun setLayoutScrollFlags(view: View, scroll: Boolean?) {
        // The cast requires the view's layout params to be AppBarLayout.LayoutParams; any other
        // params type throws ClassCastException.
        val layoutParams = view.layoutParams as AppBarLayout.LayoutParams
        // A flags value of 0 clears every scroll flag, so the child stays in place.
        layoutParams.scrollFlags = if (scroll == true) AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL else 0
        view.layoutParams = layoutParams
    }

    /**
     * Disable/Enable Button.
     */
    @JvmStatic
    @BindingAdapter("setBtnEnabled")
    fun setBtnEnabled(view: StickyCartLayout, isEnabled: Boolean) {
        view.setButtonEnabled(isEnabled)
    }

    @JvmStatic
    @BindingAdapter("setText")
    fun setText(view: TextView, text: String?) {
        // TextUtils.isEmpty is true for both null and an empty string, so either one collapses the
        // view.
        if (TextUtils.isEmpty(text)) {
            view.visibility = View.GONE
        } else {
            view.text = text
            view.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    @BindingAdapter("setRating")
    fun setRating(view: RatingBar, rating: Float) {
        // A zero or negative rating collapses the bar, while 3.5 would be drawn and shown.
        if (rating > 0) {
            view.rating = rating
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    @JvmStatic
    @BindingAdapter("setCheckedToggleButton")
    fun setCheckedToggleButton(view: CustomToggleButton, isChecked: Boolean) {
        view.setChecked(if (isChecked) CustomToggleButton.Button.LEFT else CustomToggleButton.Button.RIGHT)
    }

    @JvmStatic
    @BindingAdapter("setImageURL")
    fun setImageURL(view: FadeInNetworkImageView, imageUrl: String?) {
        // A null URL leaves whatever image the view already holds.
        if (imageUrl != null) {
            view.setImageUrl(imageUrl, App.get().imageLoader)
        }
    }

    @JvmStatic
    @BindingAdapter("setOrigPrice")
    fun setOrigPrice(view: TextView, price: String?) {
        view.text = price
        // The strike-through flag is OR-ed into the existing paint flags, so other flags already
        // set stay intact.
        view.paintFlags = view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
    }


    @JvmStatic
    @BindingAdapter("point", "pointRate")
    fun setPointsInfo(view: TextView, points: String?, pointRate: Int?) {
        // With no rate, only the points fill the default template; with a rate, the campaign
        // header takes the points and then the rate as its two format arguments, and both results
        // pass through GMUtilsK.toSpanned.
        val header = if (pointRate == null) {
            String.format(
                view.context.getString(R.string.points_info_default), points
            )
        } else {
            String.format(
                view.context.getString(R.string.points_info_shop_mall_campaign_header),
                points,
                pointRate
            )
        }
        view.text = GMUtilsK.toSpanned(header)
    }

    @JvmStatic
    @BindingAdapter("updateCampaignTitle")
    fun setCampaignTitle(view: TextView, campaign: GMBridgeCampaign) {
        // liveEndTime is read as a UTC timestamp with milliseconds and re-formatted in the
        // device's time zone using the pattern from GMUtils.getDateTimeFormat, so the end time
        // shown follows local clock time.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val sdf1 = SimpleDateFormat(GMUtils.getDateTimeFormat(), Locale.getDefault())
        sdf1.timeZone = TimeZone.getDefault()

        val name = campaign.name.localize(Locale.getDefault())
        try {
            val endOnTime = sdf1.format(sdf.parse(campaign.liveEndTime))
            view.text = view.context.getString(
                R.string.product_japan_campaign_title, name, endOnTime
            )
        } catch (e: ParseException) {
            view.text = name
        }
    }


    @JvmStatic
    @BindingAdapter("updateCampaignDescription")
    fun setCampaignDescription(view: TextView, campaign: GMBridgeCampaign) {
        val description = campaign.description.localize(Locale.getDefault())
        view.text = GMUtilsK.toSpanned(description)
        // LinkMovementMethod lets taps on any link spans in the converted description be handled;
        // without it such links would render but not respond.
        view.movementMethod = LinkMovementMethod.getInstance()
    }

    @JvmStatic
    @BindingAdapter("addTextChangedListener")
    fun setTextWatcher(view: EditText, watcher: TextWatcher?) {
        view.addTextChangedListener(watcher)
    }
}
