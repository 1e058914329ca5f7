/*
 * Key function that yields null for every item, whatever is passed.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

object NullItemKey : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
