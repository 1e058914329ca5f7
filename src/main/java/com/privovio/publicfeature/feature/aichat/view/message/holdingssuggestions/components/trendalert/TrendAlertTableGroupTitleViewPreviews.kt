/*
 * Supplies one sample of the group title row: a StrongObservation title with an amount of 5, shown
 * expanded because isCollapsed is false, stretched to full width over the ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.message.holdingssuggestion.StockTrendAlertGroup
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

internal object TrendAlertTableGroupTitleViewPreviews {
    /**
     * The getter runs on every read, so each access builds a new lambda instead of returning a
     * stored one.
     */
    val previewStrongObservation: @Composable () -> Unit
        @Composable
        get() = {
            TrendAlertTableGroupTitleView(
                type = StockTrendAlertGroup.Type.StrongObservation,
                amount = 5,
                isCollapsed = false,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }
}
