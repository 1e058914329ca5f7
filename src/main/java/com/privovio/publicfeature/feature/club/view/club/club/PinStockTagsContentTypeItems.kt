/*
 * Adapts a per-item contentType lambda into an index lookup that reads items[index] and passes it
 * through.
 */
package com.privovio.publicfeature.feature.club.view.club.club

class PinStockTagsContentTypeItems(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        val item = items[index]
        return contentType.invoke(item)
    }
}
