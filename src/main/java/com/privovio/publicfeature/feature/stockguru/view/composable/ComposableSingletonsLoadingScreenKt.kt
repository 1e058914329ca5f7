/*
 * Keeps two reusable composable lambdas: one shows LoadingScreen with its defaults, the other
 * passes a fixed text string.
 */
package com.privovio.publicfeature.feature.stockguru.view.composable

import androidx.compose.runtime.Composable

public object ComposableSingletonsLoadingScreenKt {
  internal val `lambda-1`: @Composable () -> Unit = {
    LoadingScreen()
  }

  internal val `lambda-2`: @Composable () -> Unit = {
    LoadingScreen(text = "等等等等等......")
  }
}
