/*
 * Maps a lazy list index to a content type by finding the entry at that index in the given items
 * and passing it to contentType.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineEntry

internal class ForumNewsTimelineLoadedViewContentType(
    private val contentType: (ForumNewsTimelineEntry) -> Any?,
    private val items: List<ForumNewsTimelineEntry>
): (Int) -> Any?{
    /**
     * An index outside the items throws, so the list passed here must be the same list the lazy
     * list counts.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
