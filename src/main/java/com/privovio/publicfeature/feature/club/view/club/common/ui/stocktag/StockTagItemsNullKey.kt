package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

/** Default key/content type for list items: none. */
object StockTagItemsNullKey : (Any?) -> Nothing? {
    /**
     * Ignores the item and always returns null, whatever is passed.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
