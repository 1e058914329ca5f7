package com.privovio.publicfeature.domain.usecase.aichat.streaming

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.aichat.imageupload.AiChatImageUploadRepository
import java.io.File
import kotlinx.coroutines.withContext

/**
 * 圖片上傳用例
 * 負責上傳圖片至 AI Chat 服務
 */
class UploadImageUseCase(
    private val aiChatImageUploadRepository: AiChatImageUploadRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * 上傳圖片用例請求參數
     *
     * @param imageFile 欲上傳的圖片檔案
     */
    data class Request(
        val imageFile: File
    )

    /**
     * 上傳圖片用例回應結果
     *
     * @param imageUrl 上傳成功後的圖片 URL
     */
    data class Response(
        val imageUrl: String
    )

    /**
     * 執行圖片上傳用例
     *
     * @param request 包含圖片檔案的請求參數
     * @return [Result] 上傳成功時回傳 [Response]，若失敗則回傳失敗的 [Result]
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(
        dispatcherProvider.compute()
    ) {
        /**
         * runCatching turns any exception from the upload into a failed Result, so callers get a
         * Result and no thrown upload error.
         */
        runCatching {
            // getOrThrow rethrows the repository's failure so that runCatching carries the same
            // exception into the returned Result.
            val imageUrl = aiChatImageUploadRepository.uploadImage(request.imageFile).getOrThrow()
            Response(imageUrl = imageUrl)
        }
    }
}
