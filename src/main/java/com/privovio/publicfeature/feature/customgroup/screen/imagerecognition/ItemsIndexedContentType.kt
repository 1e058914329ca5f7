/*
 * Gives every row the same null content type. The items lookup still runs, so an index outside the
 * list throws.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem

class ItemsIndexedContentType(
    private val items: List<CustomGroupImageRecognitionStockItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
