/*
 * Holds one immutable snapshot of the news timeline screen: items, day entries, separate progress
 * for the first page and for paging, and a refresh flag.
 */
package com.privovio.publicfeature.feature.forumv2.news.viewmodel.data

import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineDay
import com.privovio.publicfeature.feature.forumv2.news.model.ForumNewsTimelineItem
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * By default, both lists are empty, the first page is Loading and paging is Idle.
 */
data class ForumNewsTimelineUiState(
    val items: List<ForumNewsTimelineItem> = emptyList(),
    val timelineDays: List<ForumNewsTimelineDay> = emptyList(),
    val firstPageState: WorkingState = WorkingState.Loading,
    val loadMoreState: WorkingState = WorkingState.Idle,
    val isRefreshing: Boolean = false
)
