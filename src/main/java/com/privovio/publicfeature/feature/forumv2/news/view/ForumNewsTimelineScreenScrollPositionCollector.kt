/*
 * Sends each reported last visible index to the view model as an UpdateScrollPosition request.
 */
package com.privovio.publicfeature.feature.forumv2.news.view

import com.privovio.publicfeature.feature.forumv2.news.viewmodel.ForumNewsTimelineViewModel
import com.privovio.publicfeature.feature.forumv2.news.viewmodel.data.ForumNewsTimelineUiRequest
import kotlinx.coroutines.flow.FlowCollector

internal class ForumNewsTimelineScreenScrollPositionCollector(
    private val viewModel: ForumNewsTimelineViewModel
): FlowCollector<Int?> {
    override suspend fun emit(value: Int?) {
        // Null values are dropped, so the view model only ever gets real indices.
        value?.let {
            viewModel.onRequest(ForumNewsTimelineUiRequest.UpdateScrollPosition(lastVisibleLazyIndex = it))
        }
    }
}
