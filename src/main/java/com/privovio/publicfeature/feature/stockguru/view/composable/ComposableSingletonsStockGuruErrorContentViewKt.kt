package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

public object ComposableSingletonsStockGuruErrorContentViewKt {
  /**
   * The view's full size and ColorFF333333 background come from the modifier passed here.
   */
  internal val `lambda-1`: @Composable () -> Unit = {
    StockGuruErrorContentView(Modifier.fillMaxSize().background(ColorFF333333))
  }
}
