/*
 * Draws one SettingSheetToggleRow with the order icon, a fixed Chinese title, checked fixed at
 * true and a change handler that does nothing.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.R

// Preview content for SettingSheetToggleRow
internal object SettingSheetToggleRowSamples {
  internal val quickOrderButtonRowChecked: @Composable () -> Unit = {
        SettingSheetToggleRow(iconResId =
            R.drawable.public_feature_ui_foundation_ic_order, title = "快速下單按鈕", checked =
            true, onCheckedChange = { })
      }
}
