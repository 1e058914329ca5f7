/*
 * A single shared function object that returns null for any item, null included.
 */
package com.privovio.publicfeature.feature.inventory.view.offset.statement

/**
 * 列表項目預設的 contentType，一律為 null
 */
private object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
