/*
 * Adapts a per-item content type function to an index-based one by first looking up the item at
 * that index.
 */
package com.privovio.publicfeature.feature.club.view.club.club

/**
 * Board page pin item type
 */
internal class ForumBoardPinItemContentType(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(
            items[index]
        )
    }
}
