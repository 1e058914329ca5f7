/*
 * Turns a per-item key lambda into an index lookup that returns a non-null key for items[index].
 */
package com.privovio.publicfeature.feature.club.view.club.club

class PinStockTagsKeyedItems(
    private val key: (item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        val item = items[index]
        return key.invoke(item)
    }
}
