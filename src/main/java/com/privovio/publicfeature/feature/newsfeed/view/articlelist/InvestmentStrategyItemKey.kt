package com.privovio.publicfeature.feature.newsfeed.view.articlelist

import com.privovio.publicfeature.feature.newsfeed.view.common.TimelineEntry

/**
 * Maps a list index to the key of the item at that index.
 */
class InvestmentStrategyItemKey(
    val key: (Any) -> Any,
    val items: List<TimelineEntry>
) : (Int) -> Any? {
    /**
     * Indexes items directly, so an out-of-range index throws rather than returning null.
     */
    override fun invoke(index: Int) = key(items[index])
}
