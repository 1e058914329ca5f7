/*
 * Holds a preview lambda that draws DefaultTextConversationView with the RecommendStockGuru
 * response, a random StockGuru image and a full-width, padded, ColorFF333333-backed layout.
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
 * The image index comes from Random.nextInt(size), so each run of this lambda may pick another
 * entry; with three images, index 0, 1 or 2, and an empty list makes nextInt throw.
 */
internal val defaultTextConversationPreviewContent: @Composable () -> Unit = {
        DefaultTextConversationView(
            response = ResponseType.DefaultResponse.RecommendStockGuru,
            resourceId = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
