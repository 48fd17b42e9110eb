package com.valvilio.shopping.common.extension

import androidx.recyclerview.widget.RecyclerView

/**
 * Remove all decorations from this [RecyclerView].
 */
fun <T : RecyclerView> T.removeItemDecorations() {
    // Each removal shifts the rest down, so index 0 is always the next one to remove.
    while (itemDecorationCount > 0) {
        removeItemDecorationAt(0)
    }
}
