package com.privovio.publicfeature.feature.forumv2.view.common.empty

import androidx.compose.runtime.Composable

/**
 * Composable function singletons for [ForumEmptyStateV2].
 */
internal object ComposableSingletonsForumEmptyStateV2Kt {
    
    /**
     * Default Empty State
     */
    val emptyState: @Composable () -> Unit = {
        ForumEmptyStateV2(
            title = "目前沒有文章"
        )
    }
    
    /**
     * Empty State with Subtitle
     */
    val emptyStateWithSubtitle: @Composable () -> Unit = {
        ForumEmptyStateWithSubtitleV2(
            title = "目前沒有文章",
            subtitle = "成為第一個發文的人吧！"
        )
    }
    
    /**
     * Article List Specific Empty State
     */
    val emptyArticleList: @Composable () -> Unit = {
        ForumArticleListEmptyStateV2()
    }
}
