/*
 * Maps a list index to the key of the item at that position in items.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

internal class ItemKeyLambda(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
