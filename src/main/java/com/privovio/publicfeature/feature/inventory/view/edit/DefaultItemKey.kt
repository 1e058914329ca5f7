/*
 * A key function that ignores its argument and always returns null.
 */
package com.privovio.publicfeature.feature.inventory.view.edit

private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
