/*
 * Holds one composable lambda that renders SettingSheetLayoutContent with two fixed options, a
 * grid image and a list image. Its click callback does nothing, so the content can be shown
 * without any real selection state.
 */
package com.privovio.publicfeature.ui.foundation.component.settingsheet

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.ui.foundation.R
import com.privovio.publicfeature.ui.foundation.component.settingsheet.data.SettingSheetLayoutOption

// Preview content for SettingSheetLayoutContent
internal object ComposableSingletonsSettingSheetLayoutContent {
  /**
   * Only the first option is marked selected, and because onOptionClick ignores its argument,
   * tapping an option never changes which one appears selected.
   */
  internal val `lambda$1112501691`: @Composable () -> Unit = {
        val options =
          listOf(SettingSheetLayoutOption(label ="方塊", imageResId =
              R.drawable.public_feature_ui_foundation_img_setting_layout_grid, isSelected =
              true), SettingSheetLayoutOption(label ="條列式", imageResId =
              R.drawable.public_feature_ui_foundation_img_setting_layout_list, isSelected =
              false))
        SettingSheetLayoutContent(options = options, onOptionClick = { })
      }
}
