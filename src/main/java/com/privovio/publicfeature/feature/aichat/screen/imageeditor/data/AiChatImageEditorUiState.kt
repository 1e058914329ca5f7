package com.privovio.publicfeature.feature.aichat.screen.imageeditor.data

import androidx.compose.ui.graphics.ImageBitmap
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode
import com.privovio.publicfeature.feature.common.model.data.WorkingState

/**
 * 影像編輯器畫面的 UI 狀態。
 *
 * @property workingImage 目前編輯中的圖片。
 * @property loadState 圖片載入狀態。
 * @property processState 處理狀態。
 * @property strokes 筆跡列表。
 * @property mode 目前的編輯模式。
 * @property brushColor 目前選取的筆刷顏色。
 * @property customColors 使用者建立的自訂顏色。
 * @property canUndo 是否可撤銷。
 * @property canRedo 是否可重做。
 */
data class AiChatImageEditorUiState(
    val workingImage: ImageBitmap? = null,
    val loadState: WorkingState = WorkingState.Loading,
    val processState: WorkingState = WorkingState.Idle,
    val strokes: List<AiChatImageEditOperation.BrushStroke> = emptyList(),
    val mode: AiChatImageEditorMode = AiChatImageEditorMode.Brush,
    val brushColor: AiChatBrushColor = AiChatBrushColor.White,
    val customColors: List<AiChatBrushColor.Custom> = emptyList(),
    val canUndo: Boolean = false,
    val canRedo: Boolean = false
)
