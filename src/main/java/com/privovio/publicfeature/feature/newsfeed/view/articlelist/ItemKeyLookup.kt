/*
 * Maps a list index to its item's key by applying the key function to that item.
 */
package com.privovio.publicfeature.feature.newsfeed.view.articlelist

internal class ItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? = key(items[index])
}
