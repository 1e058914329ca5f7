package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception

/**
 * 圖片辨識失敗例外。
 */
class CustomGroupImageRecognitionFailureException(
    override val message: String = "圖片辨識失敗"
) : CustomGroupImageRecognitionException(message)
