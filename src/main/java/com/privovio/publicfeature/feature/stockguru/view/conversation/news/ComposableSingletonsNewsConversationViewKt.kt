/*
 * Keeps a single reusable composable lambda that draws NewsConversationView from newsResponse and
 * remainedType, a stock guru image picked at random, no-op callbacks, and a full-width
 * ColorFF333333 strip inset 12 dp on each side.
 */
package com.privovio.publicfeature.feature.stockguru.view.conversation.news

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.stockguru.model.image.StockGuruImage
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import kotlin.random.Random

/**
 * The image index comes from Random.nextInt over stockGuruList.size, which throws on an empty
 * list; it runs during composition without remember, so the image can change whenever the lambda
 * recomposes.
 */
internal object `ComposableSingletons$NewsConversationViewKt` {
  // Sample news conversation with a randomly picked stock guru image.
  internal val `lambda$-1656656546`: @Composable () -> Unit = {
    NewsConversationView(
      newsResponse,
      remainedType,
      StockGuruImage.General.stockGuruList[Random.nextInt(StockGuruImage.General.stockGuruList.size)],
      {},
      {},
      Modifier.fillMaxWidth().background(ColorFF333333).padding(horizontal = 12.dp),
    )
  }
}
