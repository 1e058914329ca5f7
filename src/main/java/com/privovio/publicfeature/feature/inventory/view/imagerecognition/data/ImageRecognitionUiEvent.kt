/*
 * Describes the one-time events an image recognition screen reacts to: opening images, leaving the
 * page, picking one or many images, and reporting recognition results or failures.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.exception.openai.OpenAiImageRecognitionException

/**
 * Sealed, so a when over these events can cover each case without an else branch.
 */
sealed class ImageRecognitionUiEvent {
    /**
     * 跳轉瀏覽大圖
     *
     * @param images 所有圖片的uri
     * @param index 當前圖片的index
     */
    data class RedirectBrowseImage(val images: List<     String>, val index: Int) : ImageRecognitionUiEvent()

    /**
     * 回上一頁
     */
    data object ClosePage : ImageRecognitionUiEvent()

    /**
     * 導向拍照功能
     */
    data object RedirectPickSingleImage : ImageRecognitionUiEvent()

    /**
     * 導向拍照功能
     */
    data object RedirectPickMultipleImages : ImageRecognitionUiEvent()

    data class StoreRecognitionResultSuccess(val brokerId: String) : ImageRecognitionUiEvent()

    data object BrokerRecognitionPartialSuccess : ImageRecognitionUiEvent()

    /**
     * Keeps the typed recognition exception together with the broker id it concerns.
     */
    data class OpenAiImageRecognitionError(
        val exception: OpenAiImageRecognitionException,
        val brokerId: String
    ) : ImageRecognitionUiEvent()

    /**
     * Carries any other failure as a plain Throwable.
     */
    data class Error(val throwable: Throwable) : ImageRecognitionUiEvent()

    data class RedirectOffsetStatement(val brokerId: String) : ImageRecognitionUiEvent()
}
