/*
 * Maps a list position to a key by passing both index and items[index] to key.
 */
package com.privovio.publicfeature.feature.inventory.view.selectcustomgroup

private class ItemKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
