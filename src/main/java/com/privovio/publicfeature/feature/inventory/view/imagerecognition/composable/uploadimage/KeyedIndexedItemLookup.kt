/*
 * Maps a lazy-list index to a key computed from both the index and the item at it.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.uploadimage

class KeyedIndexedItemLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int) = key(index, items[index])
}
