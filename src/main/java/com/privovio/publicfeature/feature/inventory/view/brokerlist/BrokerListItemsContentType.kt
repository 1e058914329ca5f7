/*
 * Turns a per-item content-type function into a per-index one by reading items[index] first.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

class BrokerListItemsContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
): (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
