package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

/** Default key/content type for list items: none. */
object StockTagOtherItemsNullKey : (Any?) -> Nothing? {
    /**
     * Returns null for any input; the item is never read.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
