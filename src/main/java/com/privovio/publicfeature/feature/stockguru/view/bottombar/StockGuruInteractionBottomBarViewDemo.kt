/*
 * Shows StockGuruInteractionBottomBarView in a demo setup, with recommendStockGuruMainTopics, the
 * recommend main-topic button type, inert callbacks and a full-width dark background.
 */
package com.privovio.publicfeature.feature.stockguru.view.bottombar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.stockguru.model.bottombar.StockGuruBottomBarType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * The two empty lambdas are passed by position, so their roles follow the view's parameter order,
 * and neither one reacts to input here.
 */
internal val stockGuruInteractionBottomBarViewDemo: @Composable () -> Unit = {
    StockGuruInteractionBottomBarView(
        recommendStockGuruMainTopics,
        StockGuruBottomBarType.MainTopicButtons.RecommendStockGuruMainTopicButtons,
        {},
        {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
