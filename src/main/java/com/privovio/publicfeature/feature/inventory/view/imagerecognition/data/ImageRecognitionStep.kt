/*
 * Models the image recognition flow as two singleton steps, each holding an ordinal and a display
 * title.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

/**
 * 圖片辨識步驟
 *
 * @property stepValue 步驟序號
 * @property title 步驟名稱標題
 */
sealed class ImageRecognitionStep(
    val stepValue: Int,
    val title: String
) {
    data object UploadImage : ImageRecognitionStep(
        stepValue = 1,
        title = "上傳圖片"
    )
    data object RecognitionResult : ImageRecognitionStep(
        stepValue = 2,
        title = "解析結果"
    )

    companion object {
        /**
         * Lists steps in ascending stepValue order; a new step appears here only if added.
         */
        fun getAll(): List<ImageRecognitionStep> = listOf(
            UploadImage,
            RecognitionResult,
        )
    }
}
