/*
 * Holds one shared composable lambda that shows DefaultTextConversationView for the
 * RecommendStockGuru default response. The view is laid out full width on a ColorFF333333
 * background with 12 dp horizontal padding.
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

object `ComposableSingletons$DefaultTextConversationViewKt` {
    /**
     * Random.nextInt(size) returns a value from 0 up to size minus 1, so the index stays in range.
     * With four images, for example, it is 0 to 3. An empty stockGuruList makes nextInt throw
     * IllegalArgumentException.
     */
    internal val `lambda$196368453`: @Composable () -> Unit = {
        val responseType = ResponseType.DefaultResponse.RecommendStockGuru
        // Picks a random general stock guru image on each composition
        val image = StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)]
        DefaultTextConversationView(
            responseType = responseType,
            image = image,
            modifier = Modifier
                .fillMaxWidth()
                .background(ColorFF333333)
                .padding(horizontal = 12.dp)
        )
    }
}
