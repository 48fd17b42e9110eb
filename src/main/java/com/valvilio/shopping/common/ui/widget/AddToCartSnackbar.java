/*
 * Builds a short snackbar saying an item was added to the cart, with white centered text and a
 * cart icon drawn inline before the message. create styles the Material snackbar's own text view.
 * buildMessage makes a spannable whose first character is replaced by the icon, which
 * scaleDrawable sizes to the text's pixel size.
 */
package com.valvilio.shopping.common.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

import jp.co.valvilio.Shopping.global.R;

public class AddToCartSnackbar {
    private AddToCartSnackbar() {
    }

    /**
     * Creates the snackbar telling that an item was added to the cart
     *
     * @param view the view to find a parent from
     * @return the add_to_cart snackbar
     */
    public static Snackbar create(View view) {
        // The empty text is only a placeholder; the real message is set on the snackbar's text
        // view below so it can carry an image span.
        final Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_SHORT);
        final View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(view.getResources().getColor(R.color.bg_snackbar));

        final TextView textView =
                snackbarView.findViewById(com.valvilio.shopping.R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // getTextSize is in pixels, so the icon matches the text height: 42 px text gives a 42 by
        // 42 icon.
        textView.setText(buildMessage(view.getContext(), textView.getTextSize()));

        return snackbar;
    }

    @NonNull
    private static SpannableString buildMessage(Context context, float textSize) {

        final String message = context.getString(R.string.common_added_to_cart);

        final Drawable dr = ResourcesCompat.getDrawable(context
                .getResources(), R.drawable.ic_cart_white, null);
        Drawable d = scaleDrawable(context.getResources(), dr, (int) textSize);
        // ImageSpan draws within the drawable's bounds, so the bounds must be set; here they match
        // the scaled bitmap.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);

        // There are three leading spaces: the icon span covers the first, and the other two leave
        // a gap before the message.
        final String s = "   " + message;
        SpannableString spannableString = new SpannableString(s);
        // The span covers index 0 only. INCLUSIVE_EXCLUSIVE makes any text inserted at the start
        // join the span.
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private static Drawable scaleDrawable(Resources resources, Drawable image, int newSize) {
        // The cast requires the cart resource to load as a BitmapDrawable; any other drawable type
        // throws ClassCastException. The bitmap is stretched to a square without filtering.
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(((BitmapDrawable) image).getBitmap(),
                newSize, newSize, false);

        return new BitmapDrawable(resources, resizedBitmap);
    }
}
