package com.privovio.publicfeature.datacenter.repository.aichat.imageupload

import java.io.File

/**
 * Failures come back as Result values, so callers need no try/catch.
 */
interface AiChatImageUploadRepository {
    /**
     * 上傳圖片檔案到 imageanalysis 服務，成功回傳此圖片的可存取 URL 字串。
     * 失敗回傳 [Result.failure]。
     */
    suspend fun uploadImage(imageFile: File): Result<String>
}
