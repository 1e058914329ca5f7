/*
 * Holds a composable lambda that draws the group title view once with fixed sample values. This
 * lets the title be shown on its own, with no real alert data behind it.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.holdingssuggestion.common.trendalert.table.group

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.response.holdingssuggestion.alert.StockTrendAlertType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

/**
 * Draws the collapsed state (hasClicked false) with a stock count of 5, at full width on a dark
 * background.
 */
internal val TrendAlertTableGroupTitleViewLambda: @Composable () -> Unit = {
    TrendAlertTableGroupTitleView(
        type = StockTrendAlertType.StrongObservation,
        count = 5,
        hasClicked = false,
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF333333)
    )
}
