/*
 * Turns a per-item content-type lambda into an index-based one by looking up the item in items
 * before calling contentType.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

class ItemContentTypeFunction(private val contentType: (item: Any) -> Any?, private val items: List<Any>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
