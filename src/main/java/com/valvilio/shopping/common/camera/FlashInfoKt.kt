package com.valvilio.shopping.common.camera

import com.otaliastudios.cameraview.Flash
import jp.co.valvilio.Shopping.global.R

fun com.otaliastudios.cameraview.Flash.toFlashInfo(): FlashInfo? = when (this) {
    com.otaliastudios.cameraview.Flash.AUTO -> FlashInfo(
        type = com.otaliastudios.cameraview.Flash.AUTO,
        drawableId = R.drawable.ic_flash_auto
    )
    com.otaliastudios.cameraview.Flash.ON -> FlashInfo(
        type = com.otaliastudios.cameraview.Flash.ON,
        drawableId = R.drawable.ic_flash_on
    )
    com.otaliastudios.cameraview.Flash.OFF -> FlashInfo(
        type = com.otaliastudios.cameraview.Flash.OFF,
        drawableId = R.drawable.ic_flash_off
    )
    // TORCH has no flash info, so it maps to null and getSupportedFlashInfos drops it.
    com.otaliastudios.cameraview.Flash.TORCH -> null
}

/**
 * Returns -1 when no entry has this flash type.
 */
fun List<FlashInfo>.indexOfFlash(flash: com.otaliastudios.cameraview.Flash) = indexOfFirst { it.type == flash }

/**
 * The result is always ordered OFF, AUTO, ON, whatever the set's order. Modes not in the set are
 * left out, and an empty set gives an empty list.
 */
fun getSupportedFlashInfos(supportedSet: Set<com.otaliastudios.cameraview.Flash>) =
    listOf(
        com.otaliastudios.cameraview.Flash.OFF,
        com.otaliastudios.cameraview.Flash.AUTO,
        com.otaliastudios.cameraview.Flash.ON
    ).filter {
        supportedSet.contains(it)
    }.mapNotNull { it.toFlashInfo() }
