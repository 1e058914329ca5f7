/*
 * A content-type function that ignores its item and always returns null.
 */
package com.privovio.publicfeature.feature.inventory.view.recentevent

/**
 * 複寫動態牆事件類型
 */
internal object InventoryRecentEventDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }

}
