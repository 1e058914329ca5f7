/*
 * Adapts a per-item content-type function to an index lookup over items.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items fails at the list read.
        return contentType(items[index])
    }
}
