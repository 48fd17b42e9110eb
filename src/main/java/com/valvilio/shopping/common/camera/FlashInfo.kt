package com.valvilio.shopping.common.camera

import android.support.annotation.DrawableRes
import com.otaliastudios.cameraview.controls.Flash

/**
 * Wraps a Flash type mapping each to an icon.
 */
data class FlashInfo(
    val type: Flash,
    @DrawableRes val iconId: Int,
    var next: FlashInfo? = null
)
