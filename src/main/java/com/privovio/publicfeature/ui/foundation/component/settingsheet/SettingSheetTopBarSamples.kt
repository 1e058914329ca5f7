/*
 * Two lambdas draw SettingSheetTopBar with back and dismiss handlers that do nothing; they differ
 * only in the title.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.runtime.Composable

// Preview content for SettingSheetTopBar, with and without a title
internal object SettingSheetTopBarSamples {
  internal val topBarWithTitle: @Composable () -> Unit = {
        SettingSheetTopBar(title = "股票顯示方式", onBack = { }, onDismiss = { })
      }

  /**
   * Same handlers, with the title set to null.
   */
  internal val topBarWithoutTitle: @Composable () -> Unit = {
        SettingSheetTopBar(title = null, onBack = { }, onDismiss = { })
      }
}
