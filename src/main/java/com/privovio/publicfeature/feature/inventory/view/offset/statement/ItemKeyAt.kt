/*
 * Adapts a per-item key function to an index lookup over items.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

private class ItemKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // An index outside items fails at the list read.
        return key(items[index])
    }

}
