/*
 * Function object that ignores its argument and always returns null.
 */
package com.privovio.publicfeature.order.feature.delegate

internal object DelegateItemsNullKey : (Any?) -> Any? {
    @Suppress("RedundantNullableReturnType")
    override fun invoke(p1: Any?): Any? {
        return null
    }
}
