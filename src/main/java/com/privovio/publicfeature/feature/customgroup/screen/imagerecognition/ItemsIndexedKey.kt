/*
 * Adapts a two-argument key function to the index-only form that lazy lists expect by looking up
 * the item at that index. An index outside items throws.
 */
package com.privovio.publicfeature.feature.customgroup.screen.imagerecognition

import com.privovio.publicfeature.feature.customgroup.screen.imagerecognition.data.CustomGroupImageRecognitionStockItem

class ItemsIndexedKey(
    private val key: (index: Int, item: CustomGroupImageRecognitionStockItem) -> Any,
    private val items: List<CustomGroupImageRecognitionStockItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? =
        key(index, items[index])
}
