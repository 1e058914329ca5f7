/*
 * Gives the fixed ColorFFFFFFFF as a ColorProducer, the type that BasicText's color parameter
 * takes, for the banner's body line.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

internal object PromoteBodyColor : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
