/*
 * Accepts an argument of any type, ignores it and always returns null.
 */
package com.privovio.publicfeature.order.feature.accounting.historystatement

object DefaultItemKey : (Any) -> Void? {
    override fun invoke(index: Any): Void? {
        return null
    }
}
