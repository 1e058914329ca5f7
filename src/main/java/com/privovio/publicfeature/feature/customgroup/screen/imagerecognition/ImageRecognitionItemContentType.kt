/*
 * Gives the lazy list a content type for each index. It reads the item at that index but always
 * returns null, so every row shares one type.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem

class ImageRecognitionItemContentType(
    private val items: List<CustomGroupImageRecognitionStockItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].run { null }
}
