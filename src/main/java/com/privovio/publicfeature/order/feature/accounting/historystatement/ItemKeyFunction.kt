/*
 * Index-based adapter for the key lambda: an index outside items throws before key runs.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

class ItemKeyFunction(private val key: (item: Any) -> Any?, private val items: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
