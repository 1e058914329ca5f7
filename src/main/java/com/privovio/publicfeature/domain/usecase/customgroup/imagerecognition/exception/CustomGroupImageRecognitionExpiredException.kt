package com.privovio.publicfeature.domain.usecase.customgroup.imagerecognition.exception

/**
 * 辨識結果過期例外。
 */
class CustomGroupImageRecognitionExpiredException(
    override val message: String = "辨識結果已過期"
) : CustomGroupImageRecognitionException(message)
