/*
 * Gives the fixed ColorFFFFD7B2 as a ColorProducer, the type that BasicText's color parameter
 * takes, for the banner title.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFD7B2

internal object PromoteTitleColor : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFD7B2
    }
}
