/*
 * Maps a list index to the key of the DealItem stored at that index.
 */
package com.privovio.publicfeature.order.feature.deal

internal class DealItemKeyAt(private val key: (DealItem) -> Any, private val items: List<DealItem>) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
