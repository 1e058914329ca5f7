/*
 * Bundles recognized stock items into four separate lists and converts that bundle between the UI
 * model and the use-case InventoryImageRecognitionResult. Each direction maps the four lists one
 * by one with the per-item list mappers, so every list keeps its size and order and no item moves
 * to another list.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.data

import com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data.InventoryImageRecognitionResult

data class ImageRecognitionResult(
    val newStocks: List<ImageRecognitionResultItem>,
    val addShareOrUpdateStocks: List<ImageRecognitionResultItem>,
    val reduceShareStocks: List<ImageRecognitionResultItem>,
    val maintainStocks: List<ImageRecognitionResultItem>
)

fun InventoryImageRecognitionResult.toUiImageRecognitionResult(): ImageRecognitionResult {
    return ImageRecognitionResult(
        newStocks = this.newStocks.mapToUiImageRecognitionResultItems(),
        addShareOrUpdateStocks = this.addShareOrUpdateStocks.mapToUiImageRecognitionResultItems(),
        reduceShareStocks = this.reduceShareStocks.mapToUiImageRecognitionResultItems(),
        maintainStocks = this.maintainStocks.mapToUiImageRecognitionResultItems()
    )
}

/**
 * Mirrors toUiImageRecognitionResult field for field; a round trip returns equal items only if the
 * holding-type converters used on each item undo each other.
 */
fun ImageRecognitionResult.toUseCaseImageRecognitionResult(): InventoryImageRecognitionResult {
    return InventoryImageRecognitionResult(
        newStocks = this.newStocks.mapToUseCaseImageRecognitionResultItems(),
        addShareOrUpdateStocks = this.addShareOrUpdateStocks.mapToUseCaseImageRecognitionResultItems(),
        reduceShareStocks = this.reduceShareStocks.mapToUseCaseImageRecognitionResultItems(),
        maintainStocks = this.maintainStocks.mapToUseCaseImageRecognitionResultItems()
    )
}
