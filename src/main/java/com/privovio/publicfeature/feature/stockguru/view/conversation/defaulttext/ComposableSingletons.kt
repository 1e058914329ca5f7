/*
 * Holds one composable lambda that shows DefaultTextConversationView for the RecommendStockGuru
 * response, with a guru image picked at random and a full-width, horizontally padded, dark
 * background.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.defaulttext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.feature.stockguru.model.response.ResponseType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

import kotlin.random.Random

/**
 * The image index comes from nextInt(size), so it falls in 0 until size, and an empty
 * stockGuruList makes nextInt throw. The pick is not remembered, so each recomposition can show a
 * different image.
 */
internal object ComposableSingletons {
    // Preview content: the recommend-guru response with a randomly picked guru image
    internal val lambda_1: @Composable () -> Unit = {
        DefaultTextConversationView(
            defaultResponse = ResponseType.DefaultResponse.RecommendStockGuru,
            stockGuruImage = StockGuruImage.General.stockGuruList[Random.Default.nextInt(StockGuruImage.General.stockGuruList.size)],
            modifier = Modifier.fillMaxWidth().background(color = ColorFF333333).padding(horizontal = 12.dp)
        )
    }
}
