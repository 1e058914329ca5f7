package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

/**
 * Recognized holdings grouped into four lists; nothing here stops a list from being empty.
 */
data class ImageRecognitionResult(
    val newStocks: List<ImageRecognitionResultItem>,
    val addShareOrUpdateStocks: List<ImageRecognitionResultItem>,
    val reduceShareStocks: List<ImageRecognitionResultItem>,
    val maintainStocks: List<ImageRecognitionResultItem>
)
