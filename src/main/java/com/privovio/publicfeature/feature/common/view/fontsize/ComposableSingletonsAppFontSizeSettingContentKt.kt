/*
 * Holds two fixed composable lambdas that draw AppFontSizeSettingContent with hard-coded states
 * and empty callbacks, so nothing in them changes state or saves. Each is paired with a table
 * lambda that ignores the AppFontSize it receives and always draws FakeInventoryPreviewTable.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.domain.usecase.fontscale.data.AppFontSize
import com.privovio.publicfeature.feature.common.view.fontsize.data.AppFontSizeSettingUiState

internal object `ComposableSingletons$AppFontSizeSettingContentKt` {
  /**
   * The AppFontSize argument is unused, so the table looks the same for any size.
   */
  internal val `lambda$-16564731`: @Composable (AppFontSize) -> Unit = { it: AppFontSize ->
    FakeInventoryPreviewTable()
  }
  /**
   * Current and saved sizes are both Standard, so isModified is false.
   */
  internal val `lambda$1342534716`: @Composable () -> Unit = {
    val state = AppFontSizeSettingUiState(
        currentFontSize = AppFontSize.Standard,
        savedFontSize = AppFontSize.Standard,
        isModified = false
    )
    AppFontSizeSettingContent(
        state = state,
        previewTableContent = `lambda$-16564731`,
        onBack = {},
        onFontSizeSelected = {},
        onSave = {},
        modifier = Modifier.fillMaxSize()
    )
  }
  internal val `lambda$1395353424`: @Composable (AppFontSize) -> Unit = { it: AppFontSize ->
    FakeInventoryPreviewTable()
  }
  /**
   * ExtraLarge is selected while Standard is saved, and isModified is true to match that
   * difference.
   */
  internal val `lambda$-2086882183`: @Composable () -> Unit = {
    val state = AppFontSizeSettingUiState(
        currentFontSize = AppFontSize.ExtraLarge,
        savedFontSize = AppFontSize.Standard,
        isModified = true
    )
    AppFontSizeSettingContent(
        state = state,
        previewTableContent = `lambda$1395353424`,
        onBack = {},
        onFontSizeSelected = {},
        onSave = {},
        modifier = Modifier.fillMaxSize()
    )
  }
}
