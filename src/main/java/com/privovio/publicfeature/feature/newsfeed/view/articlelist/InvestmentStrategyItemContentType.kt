package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry

/**
 * Maps a list index to the content type of the item at that index.
 */
class InvestmentStrategyItemContentType(
    val contentType: (Any) -> Any?,
    val items: List<TimelineEntry>
) : (Int) -> Any? {
    /**
     * Indexes items directly; an out-of-range index throws instead of yielding null.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
