/*
 * Turns an index-and-item key function into an index-only lookup over items.
 */
package com.privovio.publicfeature.feature.inventory.view.imagerecognition.composable.recognition

fun <T> IndexedItemKey(
    items: List<T>,
    key: (index: Int, item: T) -> Any
): (index: Int) -> Any {
    return { index -> key(index, items[index]) }
}
