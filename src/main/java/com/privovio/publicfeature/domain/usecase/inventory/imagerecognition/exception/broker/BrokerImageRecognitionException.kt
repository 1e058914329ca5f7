/*
 * Maps broker image-recognition status codes to exception subclasses with fixed messages; any code
 * not listed yields null rather than a thrown exception.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.broker

open class BrokerImageRecognitionException(
    override val message: String,
) : Exception(message) {
    companion object {
        /**
         * 支援的錯誤代碼：
         * - 400: 圖片辨識失敗
         * - 429: 圖片上傳次數已達上限
         * - 503: Google API 目前不可用
         */
        fun valueOf(code: Int): BrokerImageRecognitionException? {
            // Each call builds a new instance; for example, valueOf(404) returns null.
            return when (code) {
                400 -> BrokerImageRecognitionRecognitionFailureException()
                429 -> BrokerImageRecognitionReachUsageLimitException()
                503 -> BrokerImageRecognitionGoogleApiNotAvailableException()
                else -> null
            }
        }
    }
}
