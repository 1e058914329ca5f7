/*
 * Keeps one fixed composable lambda that shows the image editor bottom bar in brush mode with
 * white selected and no custom colors. All four callbacks ignore their input, and because it
 * captures nothing it is built once and shared.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode

internal object `ComposableSingletons$AiChatImageEditorBottomBarKt` {
  // Bottom bar in brush mode with no-op callbacks
  internal val `lambda$1795748643`: @Composable () -> Unit = {
    AiChatImageEditorBottomBar(
        activeMode = AiChatImageEditorMode.Brush,
        selectedBrushColor = AiChatBrushColor.White,
        customColors = emptyList(),
        onColorSelected = {
        },
        onOpenCustomColorPicker = {
        },
        onDeleteCustomColor = {
        },
        onModeChange = {
        }
    )
  }
}
