/*
 * Maps OpenAI image-recognition status codes to exception subclasses with fixed messages,
 * returning null for other codes; the partial-failure subclass has no code here.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai

open class OpenAiImageRecognitionException(
    override val message: String,
) : Exception(message) {
    companion object {
        /**
         * 支援的錯誤代碼：
         * - 404: 圖片解析失敗
         * - 429: 圖片上傳次數已達上限
         */
        fun valueOf(code: Int): OpenAiImageRecognitionException? {
            // Unlike the broker mapping, valueOf(400) returns null.
            return when (code) {
                404 -> OpenAiImageRecognitionRecognitionFailureException()
                429 -> OpenAiImageRecognitionReachUsageLimitException()
                else -> null
            }
        }
    }
}
