/*
 * Keeps one fixed composable lambda showing the editor top bar with isLoading true and canUndo
 * false. Its undo, duplicate, delete and back callbacks all do nothing.
 */
package com.privovio.publicfeature.feature.aichat.view.imageeditor

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AiChatImageEditorTopBarKt` {
  // Top bar with no-op callbacks
  internal val `lambda$-871037203`: @Composable () -> Unit = {
    AiChatImageEditorTopBar(
        isLoading = true,
        canUndo = false,
        onUndo = {
        },
        onDuplicate = {
        },
        onDelete = {
        },
        onBack = {
        }
    )
  }
}
