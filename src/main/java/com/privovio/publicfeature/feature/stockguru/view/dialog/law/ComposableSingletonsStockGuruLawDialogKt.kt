package com.privovio.publicfeature.feature.stockguru.view.dialog.law

import androidx.compose.runtime.Composable

/**
 * The two lambdas differ only in isSupport, so both states of the law dialog can be previewed.
 */
object ComposableSingletonsStockGuruLawDialogKt {
  // Preview content of the law dialog, supported
  @JvmField
  var lambda1: @Composable () -> Unit = {
    StockGuruLawDialog(isSupport = true, onCloseClick = {})
  }

  // Preview content of the law dialog, not supported
  @JvmField
  var lambda2: @Composable () -> Unit = {
    StockGuruLawDialog(isSupport = false, onCloseClick = {})
  }
}
