/*
 * Turns a list index into its item's key using the key function.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any?
    {
        return key(items[index])
    }
}
