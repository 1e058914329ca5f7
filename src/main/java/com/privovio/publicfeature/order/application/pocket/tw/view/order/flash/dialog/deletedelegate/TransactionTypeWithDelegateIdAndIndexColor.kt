package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

/**
 * Fixed grey color used by the transaction type row with delegate id and index.
 */
internal object TransactionTypeWithDelegateIdAndIndexColor : ColorProducer {

    /**
     * This is one shared object, so every caller gets the same producer and the same fixed grey.
     */
    override fun invoke(): Color {
        return ColorFF999999
    }
}
