package com.privovio.publicfeature.feature.aichat.screen.common

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * 圖片附件輸入的共用介面，提供暫存圖片路徑狀態與圖片上傳流程。
 */
interface AiChatImageInputModelDelegate {

    /**
     * 圖片附件輸入狀態，透過 StateFlow 廣播目前選取的圖片路徑。
     */
    val inputImageFilePathState: StateFlow<String?>

    /**
     * 圖片上傳的背景 coroutine scope
     */
    val imageInputCoroutineScope: CloseableCoroutineScope

    /**
     * 記錄使用者編輯過的圖片路徑。
     */
    fun onImageEdited(imageFilePath: String)

    /**
     * 移除圖片附件，[isLocked] 為 true 時不執行。
     */
    fun onRemoveInputImage(isLocked: Boolean)

    /**
     * 上傳圖片，成功後以圖片網址回呼 [onUploaded]；失敗時呼叫 [onUploadError]，
     * 未成功上傳時以 [onRestore] 還原。
     *
     */
    fun submitImageQuestion(
        imageFilePath: String,
        onLock: () -> Unit,
        onRestore: () -> Unit,
        onClearText: () -> Unit,
        onUploaded: (imageUrl: String) -> Unit,
        onUploadError: suspend () -> Unit,
    )

    /** 上傳中途取消。 */
    fun cancelInFlightUpload()
}
