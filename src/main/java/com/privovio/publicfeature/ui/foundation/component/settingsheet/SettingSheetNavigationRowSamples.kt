/*
 * Draws one SettingSheetNavigationRow with the edit icon, a fixed Chinese title and value, and a
 * click handler that does nothing, so it needs no screen state.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.R

// Preview content for SettingSheetNavigationRow
internal object SettingSheetNavigationRowSamples {
  internal val stockArrangementRow: @Composable () -> Unit = {
        SettingSheetNavigationRow(iconResId =
            R.drawable.public_feature_ui_foundation_ic_edit, title = "股票排列方式", value =
            "方塊", onClick = { })
      }
}
