/*
 * Binds one result item to the store-click callback. The result is a no-argument function that
 * passes that item on every call.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

import com.privovio.publicfeature.feature.inventory.view.imagerecognition.data.ImageRecognitionResultItem

/**
 * Handle store clicked.
 */
private class ItemStoreClickHandler(
    private val onItemStoreClicked: (ImageRecognitionResultItem) -> Unit,
    private val item: ImageRecognitionResultItem
) : () -> Unit {

    override fun invoke() {
        onItemStoreClicked.invoke(item)
    }
}
