/*
 * The items are fixed at construction, so a new instance is needed whenever the timeline list
 * changes. Otherwise keys will not match rows.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineEntry

/**
 * 依 index 取出對應的時間線項目，再交給 [key] 產生 LazyList 使用的 key。
 */
internal class ForumNewsTimelineLoadedViewItemKey(
    private val key: (ForumNewsTimelineEntry) -> Any,
    private val items: List<ForumNewsTimelineEntry>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
