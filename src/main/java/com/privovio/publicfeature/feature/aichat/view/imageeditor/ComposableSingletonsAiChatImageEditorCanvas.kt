/*
 * Keeps one fixed composable lambda that draws the editor canvas over a 200 by 200 bitmap created
 * on each run. It passes no strokes, a white brush, isLoading true, and a stroke callback that
 * ignores points.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap

internal object `ComposableSingletons$AiChatImageEditorCanvasKt` {
  // Canvas over a blank 200x200 bitmap with a no-op stroke callback
  internal val `lambda$1784700973`: @Composable () -> Unit = {
    AiChatImageEditorCanvas(
        sourceBitmap = ImageBitmap(200, 200),
        strokes = emptyList(),
        selectedBrushColor = Color.White,
        isLoading = true,
        onStrokePointAdded = {
        }
    )
  }
}
