/*
 * Holds one composable lambda, built once and reused, that shows NewsConversationView with this
 * package's newsResponse and remainedType, a randomly chosen stock guru image, two empty
 * callbacks, and a full-width ColorFF333333 background with 12 dp horizontal padding.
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
 * Random.nextInt(size) gives an index from 0 to size minus one, so stockGuruList must not be empty
 * or the call throws; the pick isn't remembered, so each recomposition may show a different image.
 */
internal object `ComposableSingletons$AnimatedNewsConversationViewKt` {
  // Sample news conversation with a randomly picked stock guru image.
  internal val `lambda$-39390082`: @Composable () -> Unit = {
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
