/*
 * Adapts a key function that takes an index and its stock item into the index-only key lambda a
 * lazy list expects.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem

class ImageRecognitionItemKey(
    private val items: List<CustomGroupImageRecognitionStockItem>,
    private val key: (Int, CustomGroupImageRecognitionStockItem) -> Any
) : (Int) -> Any {
    /**
     * The lazy list needs the returned keys to be distinct across items.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
