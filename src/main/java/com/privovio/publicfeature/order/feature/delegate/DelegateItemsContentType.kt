/*
 * Turns a content-type function over items into a lookup by index on a fixed list.
 */
package com.privovio.publicfeature.order.feature.delegate

import com.privovio.publicfeature.order.usecase.internal.delegate.DelegateItem

internal class DelegateItemsContentType(
    private val contentType: (DelegateItem) -> Any?,
    private val items: List<DelegateItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // A null result passes straight through.
        return contentType(items[index])
    }
}
