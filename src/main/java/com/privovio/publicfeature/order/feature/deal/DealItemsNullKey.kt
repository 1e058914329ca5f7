/*
 * Returns null for any item, which means the item has no key.
 */
package com.privovio.publicfeature.order.feature.deal

internal object DealItemsNullKey : (Any?) -> Nothing?{
    override fun invoke(item: Any?): Nothing? = null
}
