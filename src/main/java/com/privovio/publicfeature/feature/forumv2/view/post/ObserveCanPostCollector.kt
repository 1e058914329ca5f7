/*
 * Maps each UI state to true only when the draft post's text content is non-empty, and forwards
 * that Boolean downstream.
 */
package com.privovio.publicfeature.feature.forumv2.view.post

import com.privovio.publicfeature.feature.forumv2.view.post.data.ForumPostUiStateV2
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCanPostCollector(
    collector: FlowCollector<Boolean>
) : FlowCollector<ForumPostUiStateV2> {
    override suspend fun emit(value: ForumPostUiStateV2) {
        collector.emit(value.postContent.content.isNotEmpty())
    }

    private val collector = collector
}
