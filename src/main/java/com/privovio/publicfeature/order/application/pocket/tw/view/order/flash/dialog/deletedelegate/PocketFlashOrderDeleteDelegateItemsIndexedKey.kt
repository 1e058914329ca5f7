package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.deletedelegate

/**
 * Item key lookup for an indexed lazy list: passes the index and the item at that index to [key].
 */
class PocketFlashOrderDeleteDelegateItemsIndexedKey(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {

    /**
     * The key gets both the index and the item, so equal items at different positions can still
     * get distinct keys.
     */
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
