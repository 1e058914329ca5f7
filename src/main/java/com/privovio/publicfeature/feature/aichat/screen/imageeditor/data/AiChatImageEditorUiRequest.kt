package com.privovio.publicfeature.feature.aichat.screen.imageeditor.data

import android.content.Context
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatBrushColor
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditOperation
import com.privovio.publicfeature.feature.aichat.view.imageeditor.data.AiChatImageEditorMode

/**
 * 影像編輯器全螢幕畫面的 UI 請求。
 */
sealed class AiChatImageEditorUiRequest {
    /** 載入要編輯的影像。 */
    class LoadImage(val context: Context) : AiChatImageEditorUiRequest()

    /** 使用者新增一筆筆刷筆跡。 */
    data class AddStroke(val stroke: AiChatImageEditOperation.BrushStroke) : AiChatImageEditorUiRequest()

    /** 使用者選取新的筆刷顏色。 */
    data class SelectColor(val color: AiChatBrushColor) : AiChatImageEditorUiRequest()

    /** 切換編輯模式。 */
    data class ChangeMode(val mode: AiChatImageEditorMode) : AiChatImageEditorUiRequest()

    /** 新增一筆自訂調色盤顏色。 */
    data class AddCustomColor(val color: AiChatBrushColor.Custom) : AiChatImageEditorUiRequest()

    /** 使用者點擊 Done。 */
    class Done(val context: Context) : AiChatImageEditorUiRequest()

    /** 使用者點擊裁切圖示。 */
    class CropClick(val context: Context) : AiChatImageEditorUiRequest()

    /** 裁切後的檔案路徑。 */
    data class CropResult(val croppedFilePath: String) : AiChatImageEditorUiRequest()

    /** 撤銷上一步操作。 */
    data object Undo : AiChatImageEditorUiRequest()

    /** 重做上一步撤銷的操作。 */
    data object Redo : AiChatImageEditorUiRequest()
}
