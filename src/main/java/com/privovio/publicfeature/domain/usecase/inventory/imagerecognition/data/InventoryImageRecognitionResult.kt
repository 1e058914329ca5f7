/*
 * Holds recognized stocks split into four lists by how each stock's holding changes, all using the
 * same item type.
 */
package com.privovio.publicfeature.domain.usecase.inventory.imagerecognition.data

data class InventoryImageRecognitionResult(
    val newStocks: List<InventoryImageRecognitionResultItem>,
    val addShareOrUpdateStocks: List<InventoryImageRecognitionResultItem>,
    val reduceShareStocks: List<InventoryImageRecognitionResultItem>,
    val maintainStocks: List<InventoryImageRecognitionResultItem>,
)
