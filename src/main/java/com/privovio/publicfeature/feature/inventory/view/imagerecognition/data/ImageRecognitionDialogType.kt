package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.feature.inventory.view.offset.multiple.data.InventoryClosePositionsUiState

/**
 * image recognition dialog type
 */
sealed class ImageRecognitionDialogType {
    /**
     * close positions dialog's state
     */
    data class ClosePositions(
        val uiState: InventoryClosePositionsUiState
    ) : ImageRecognitionDialogType()

    /**
     * sell description dialog
     */
    data object SellDescription : ImageRecognitionDialogType()

    /**
     * inventory upload failed
     */
    data class InventoryUploadFailed(
        val throwable: Throwable
    ) : ImageRecognitionDialogType()

    /**
     * analysis loading
     */
    data object AnalysisLoading : ImageRecognitionDialogType()

    /**
     * no dialog show
     */
    data object None : ImageRecognitionDialogType()

    /**
     * open ai image recognition failed
     */
    data object OpenAiImageRecognitionFailed : ImageRecognitionDialogType()

    /**
     * open ai part image recognition failed
     */
    data object OpenAiPartialRecognitionFailed : ImageRecognitionDialogType()

    /**
     * open ai upload image reach limit
     */
    data object OpenAiUploadImageReachLimit : ImageRecognitionDialogType()

    /**
     * broker image recognition failed
     */
    data object BrokerImageRecognitionFailed : ImageRecognitionDialogType()

    /**
     * broker upload image reach limit
     */
    data object BrokerUploadImageReachLimit : ImageRecognitionDialogType()
}
