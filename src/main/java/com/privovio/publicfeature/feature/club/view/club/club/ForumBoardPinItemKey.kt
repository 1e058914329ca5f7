/*
 * Adapts a per-item key function to an index-based one by applying it to the item at each index.
 */
package com.privovio.publicfeature.feature.club.view.club.club

/**
 * Board page pin item key
 */
internal class ForumBoardPinItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(
            items[index]
        )
    }
}
