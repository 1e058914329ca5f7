/*
 * Adapts a per-tag key function to an index-based one by reading the tag at that position in
 * items.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

import com.privovio.publicfeature.feature.club.view.club.common.data.stocktag.ForumStockTag

class StockTagItemsKey(
    private val key: (ForumStockTag) -> Any?,
    private val items: List<ForumStockTag>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = kotlin.run {
        // An index outside items throws IndexOutOfBoundsException.
        key(items[index])
    }
}
