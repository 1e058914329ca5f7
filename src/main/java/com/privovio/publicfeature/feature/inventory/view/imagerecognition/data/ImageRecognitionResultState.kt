package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

/**
 * A new state will not compile in text or recognitionResultHeader until both handle it.
 */
sealed class ImageRecognitionResultState {

    data object Add : ImageRecognitionResultState()
    data object Update : ImageRecognitionResultState()
    data object Sell : ImageRecognitionResultState()
}
