package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception

/**
 * 今日上傳次數已達上限例外（429）。
 */
class CustomGroupImageRecognitionReachUploadLimitException : CustomGroupImageRecognitionException(
    "今日上傳次數已達上限"
)
