/*
 * Holds one fixed composable lambda that shows UnsavedChangesDialog with its discard, cancel and
 * save callbacks all left empty.
 */
package com.privovio.publicfeature.feature.common.view.fontsize

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AppFontSizeSettingScreenKt` {
  internal val `lambda$2041302422`: @Composable () -> Unit = {
    UnsavedChangesDialog(
        onDiscard = {},
        onCancel = {},
        onSave = {},
    )
  }
}
