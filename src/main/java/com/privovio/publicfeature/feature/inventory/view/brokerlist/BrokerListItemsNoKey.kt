/*
 * An item function that ignores its argument and always returns null.
 */
package com.privovio.publicfeature.feature.inventory.view.brokerlist

object BrokerListItemsNoKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
