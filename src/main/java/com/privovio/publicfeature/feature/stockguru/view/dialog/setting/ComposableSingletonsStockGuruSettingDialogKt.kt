/*
 * Holds a composable lambda that renders StockGuruSettingDialog for the "選股頁" page, with close and
 * turn-off callbacks that do nothing and are remembered across recompositions.
 */
package com.privovio.publicfeature.feature.stockguru.view.dialog.setting

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal object ComposableSingletonsStockGuruSettingDialogKt {
  internal val `lambda$-740855454`: @Composable () -> Unit = {
      val onClickClose = remember { {} }
      val onClickTurnOff = remember { {} }
      StockGuruSettingDialog(
          pageName = "選股頁",
          onClickClose = onClickClose,
          onClickTurnOff = onClickTurnOff,
          )
  }
}
