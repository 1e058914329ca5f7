/*
 * Exposes a stateless ColorProducer that returns the theme color ColorFFFFFFFF on every call,
 * giving callers a constant color.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF

@JvmField
internal val SummaryInfoViewColorProducer1: ColorProducer = object : ColorProducer {
    override fun invoke(): Color {
        return ColorFFFFFFFF
    }
}
