/*
 * Keeps the path of one pending image attachment in a StateFlow and deletes the old temporary file
 * whenever it is replaced or removed. Uploads run as a coroutine on the injected scope and report
 * back only through the caller's callbacks. Only one upload Job is tracked, so a new submission or
 * cancelInFlightUpload cancels the earlier one.
 */
package com.privovio.publicfeature.feature.aichat.screen.common

import com.privovio.publicfeature.domain.usecase.aichat.streaming.UploadImageUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * [AiChatImageInputModelDelegate] 的預設實作，負責圖片附件暫存檔的管理與上傳。
 */
internal class AiChatImageInputModel(
    private val uploadImageUseCase: UploadImageUseCase,
    override val imageInputCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : AiChatImageInputModelDelegate {

    private val _inputImageFilePath = MutableStateFlow<String?>(null)
    override val inputImageFilePathState: StateFlow<String?> = _inputImageFilePath.asStateFlow()

    private var uploadJob: Job? = null

    override fun onImageEdited(imageFilePath: String) {
        // runCatching swallows any failure to delete, so the new path is still stored even if the
        // old file stays on disk.
        _inputImageFilePath.value?.run { File(this).runCatching { delete() } }
        _inputImageFilePath.value = imageFilePath
    }

    override fun onRemoveInputImage(isLocked: Boolean) {
        // While the input is locked during an upload, the attachment and its file are left
        // untouched.
        if (isLocked) return
        _inputImageFilePath.value?.run { File(this).runCatching { delete() } }
        _inputImageFilePath.value = null
    }

    override fun submitImageQuestion(
        imageFilePath: String,
        onLock: () -> Unit,
        onRestore: () -> Unit,
        onClearText: () -> Unit,
        onUploaded: (url: String) -> Unit,
        onUploadError: suspend () -> Unit,
    ) {
        // 上傳期間先 lock，新的上傳會取消前一次尚未完成的上傳。
        onLock()
        // Cancelling the earlier job runs its finally block, so that submission's onRestore is
        // still called.
        uploadJob?.cancel()
        uploadJob = imageInputCoroutineScope.launch {
            // This flag is set only in onSuccess, so failure, cancellation or a thrown exception
            // all lead to onRestore, while a successful upload skips it.
            var uploadSucceeded = false
            try {
                uploadImageUseCase(UploadImageUseCase.Request(File(imageFilePath))).fold(
                    onSuccess = { response ->
                        uploadSucceeded = true
                        // 成功：先清空文字、刪除暫存檔與選取，再以圖片網址回呼。
                        onClearText()
                        File(imageFilePath).runCatching { delete() }
                        _inputImageFilePath.value = null
                        onUploaded(response.imageUrl)
                    },
                    onFailure = { onUploadError() },
                )
            } finally {
                // 未成功上傳（失敗、取消或例外）時還原輸入狀態。
                if (!uploadSucceeded) onRestore()
            }
        }
    }

    override fun cancelInFlightUpload() {
        uploadJob?.cancel()
    }
}
