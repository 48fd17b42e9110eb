/*
 * Maps camera flash modes to FlashInfo entries that pair each mode with its drawable, and builds
 * the ordered list of modes a camera supports. getSupportedFlashInfos keeps the order OFF, AUTO,
 * ON and drops modes missing from the set, and indexOfFlash then finds a mode's position in that
 * list.
 */
package com.valvilio.shopping.common.camera

import com.otaliastudios.cameraview.controls.Flash
import jp.co.valvilio.Shopping.global.R

fun com.otaliastudios.cameraview.controls.Flash.toFlashInfo(): FlashInfo? = when (this) {
    com.otaliastudios.cameraview.controls.Flash.AUTO -> FlashInfo(
        type = com.otaliastudios.cameraview.controls.Flash.AUTO,
        iconId = R.drawable.ic_flash_auto
    )
    com.otaliastudios.cameraview.controls.Flash.ON -> FlashInfo(
        type = com.otaliastudios.cameraview.controls.Flash.ON,
        iconId = R.drawable.ic_flash_on
    )
    com.otaliastudios.cameraview.controls.Flash.OFF -> FlashInfo(
        type = com.otaliastudios.cameraview.controls.Flash.OFF,
        iconId = R.drawable.ic_flash_off
    )
    // TORCH has no entry, so it never appears in the supported list.
    com.otaliastudios.cameraview.controls.Flash.TORCH -> null
}

/**
 * Returns -1 when the mode is not in the list, for example TORCH.
 */
fun List<FlashInfo>.indexOfFlash(flash: com.otaliastudios.cameraview.controls.Flash) = indexOfFirst { it.type == flash }

fun getSupportedFlashInfos(supportedSet: Set<com.otaliastudios.cameraview.controls.Flash>) =
    listOf(
        com.otaliastudios.cameraview.controls.Flash.OFF,
        com.otaliastudios.cameraview.controls.Flash.AUTO,
        com.otaliastudios.cameraview.controls.Flash.ON
    ).filter {
        supportedSet.contains(it)
    }.mapNotNull { it.toFlashInfo() }
