/*
 * Gives detail items a fixed light-grey colour through ColorProducer, so composables can take the
 * colour as a producer rather than a plain value.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.multiple

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0

/**
 * 明細項目使用的顏色
 */
internal object InventoryClosePositionsDialogDetailItemColorProducer : ColorProducer {
    override fun invoke(): Color {
        return ColorFFC0C0C0
    }
}
