/*
 * Maps a list index to the content type of the item at that position in items, which may be null.
 */
package com.privovio.publicfeature.feature.search.view.layout.content

internal class ContentTypeLambda(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
