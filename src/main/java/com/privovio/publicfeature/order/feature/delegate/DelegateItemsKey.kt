/*
 * Turns a key function over items into a lookup by index on a fixed list, so an index-based keying
 * API can use it.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

internal class DelegateItemsKey(
    private val key: (DelegateItem) -> Any,
    private val items: List<DelegateItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items throws IndexOutOfBoundsException.
        return key(items[index])
    }
}
