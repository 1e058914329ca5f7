/*
 * Turns a per-item key function into a per-index one over items.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

class BrokerListItemsKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
): (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
