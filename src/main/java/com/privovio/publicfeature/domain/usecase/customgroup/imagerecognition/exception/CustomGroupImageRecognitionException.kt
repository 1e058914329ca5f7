package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception

/**
 * 類股辨識相關的 Domain 層例外基類。
 *
 * @property message 錯誤訊息
 */
open class CustomGroupImageRecognitionException(
    override val message: String
) : Exception(message) {

    companion object {
        /**
         * 將錯誤碼轉換為對應的 Domain 例外。
         *
         * @param code 錯誤碼
         * @return 對應的例外實例；若錯誤碼無法識別則回傳 null
         */
        fun valueOf(code: Int): CustomGroupImageRecognitionException? {
            // Only 400 and 429 map to a subclass, and each call builds a new instance. Any other
            // code yields null, so the caller decides the fallback.
            return when (code) {
                400
                    -> CustomGroupImageRecognitionImageValidationException()
                429
                    -> CustomGroupImageRecognitionReachUploadLimitException()
                else -> null
            }
        }
    }
}
