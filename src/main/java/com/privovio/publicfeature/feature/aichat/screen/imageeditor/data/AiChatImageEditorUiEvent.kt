/*
 * Signals the screen acts on: start cropping from one file into another, or finish with an image
 * path.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor.data

/**
 * 圖片編輯器 UI Event
 */
sealed class AiChatImageEditorUiEvent {
    data class LaunchCrop(
        val sourceFilePath: String,
        val destinationFilePath: String
    ) : AiChatImageEditorUiEvent()

    data class Done(val imageFilePath: String) : AiChatImageEditorUiEvent()
}
