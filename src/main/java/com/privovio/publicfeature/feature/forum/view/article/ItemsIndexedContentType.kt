/*
 * Supplies the content type for the lazy list entry at an index, reading items at that index.
 */
package com.privovio.publicfeature.feature.forum.view.article

class ItemsIndexedContentType(
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? =
        when (items[index]) {
            null -> null
            else -> null
        }
}
