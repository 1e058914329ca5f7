/*
 * Exposes a stateless ColorProducer that returns the theme color ColorFF999999 on every call,
 * giving callers a constant color.
 */
package com.privovio.publicfeature.feature.search.view.component.brokerreport.composable

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer

import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999

@JvmField
internal val SummaryInfoViewColorProducer2: ColorProducer = object : ColorProducer {
    override fun invoke(): Color {
        return ColorFF999999
    }
}
