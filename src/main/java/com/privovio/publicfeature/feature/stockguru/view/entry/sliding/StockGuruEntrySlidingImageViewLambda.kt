/*
 * Holds a composable lambda that draws the stock guru sliding entry image in its default open
 * state, sized to a fixed 60 dp square.
 */
package com.privovio.publicfeature.feature.stockguru.view.entry.sliding

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.stockguru.view.entry.data.type.StockGuruEntryVisibilityState

/**
 * Typed as a no-argument composable lambda, so callers supply neither the state nor the modifier.
 */
val stockGuruEntrySlidingImageViewLambda = @Composable {
  StockGuruEntrySlidingImageView(
    visibilityState = StockGuruEntryVisibilityState.Open.Default,
    modifier = Modifier
      .size(60.dp)
  )
}
