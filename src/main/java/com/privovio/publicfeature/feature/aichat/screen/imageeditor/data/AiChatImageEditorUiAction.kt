/*
 * Lists the user interactions the image editor screen can report: mode and brush colour choices,
 * adding strokes, undo and redo, cropping, and finishing or cancelling. Each is a data class or
 * data object, so actions carrying equal values compare equal.
 */
package com.privovio.publicfeature.feature.aichat.screen.imageeditor.data

import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode

/**
 * 圖片編輯器 UI Action
 */
internal sealed class AiChatImageEditorUiAction {
    data class ChangeMode(val mode: AiChatImageEditorMode) : AiChatImageEditorUiAction()
    data object CropClick : AiChatImageEditorUiAction()
    /**
     * Picks a colour to draw with; adding a new custom colour goes through AddCustomColor.
     */
    data class SelectColor(val color: AiChatBrushColor) : AiChatImageEditorUiAction()

    /** 加入使用者自訂的顏色 */
    data class AddCustomColor(val color: AiChatBrushColor.Custom) : AiChatImageEditorUiAction()
    data class AddStroke(val stroke: AiChatImageEditOperation.BrushStroke) : AiChatImageEditorUiAction()
    data object Undo : AiChatImageEditorUiAction()
    data object Redo : AiChatImageEditorUiAction()
    data object Done : AiChatImageEditorUiAction()
    data object Cancel : AiChatImageEditorUiAction()
}
