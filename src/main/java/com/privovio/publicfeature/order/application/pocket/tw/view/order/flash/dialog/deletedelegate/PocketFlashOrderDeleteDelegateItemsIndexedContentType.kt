package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

/**
 * Content type lookup for an indexed lazy list: every item has no content type.
 */
class PocketFlashOrderDeleteDelegateItemsIndexedContentType(
    private val items: List<*>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // Reading the item keeps the index bounds check.
        items[index]
        // Returning null puts every item in the same content type.
        return null
    }
}
