package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception

/**
 * 圖片驗證失敗例外（400）。
 */
class CustomGroupImageRecognitionImageValidationException : CustomGroupImageRecognitionException(
    "圖片驗證失敗（格式不支援或檔案過大）"
)
