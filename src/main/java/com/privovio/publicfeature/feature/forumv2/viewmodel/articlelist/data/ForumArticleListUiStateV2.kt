/*
 * Holds the immutable state for a forum article list screen: the loaded articles, refresh and
 * paging flags, the sort choice, and which dialog or snackbar is open. The computed properties
 * derive the loading, error, empty and content conditions from loadingState together with whether
 * articles is empty.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data

import com.privovio.publicfeature.feature.forumv2.model.article.ArticleV2
import com.privovio.publicfeature.feature.forumv2.model.sort.ForumSortOptionV2
import com.privovio.publicfeature.feature.forumv2.view.common.block.data.ForumBlockConfirmStateV2
import com.privovio.publicfeature.feature.forumv2.view.common.error.data.ForumErrorDialogTypeV2
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * A null dialog field means that dialog is hidden. errorDialogState pairs the dialog type with its
 * cause. hasMoreData defaults to true, and Recommend is the default sort.
 */
data class ForumArticleListUiStateV2(
    val articles: List<ArticleV2> = emptyList(),
    val loadingState: WorkingState = WorkingState.Idle,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMoreData: Boolean = true,
    val availableSortOptions: List<ForumSortOptionV2> = ForumSortOptionV2.getAll(),
    val selectedSortOption: ForumSortOptionV2 = ForumSortOptionV2.Recommend,
    val errorDialogState: Pair<ForumErrorDialogTypeV2, Throwable>? = null,
    val reportDialogArticleId: Long? = null,
    val reactionDetailState: ReactionDetailStateV2? = null,
    val deleteConfirmArticleId: Long? = null,
    val blockConfirmState: ForumBlockConfirmStateV2? = null,
    val showBookmarkSnackbar: Boolean = false,
    val interestedConfirmArticleId: Long? = null
) {
    val isLoading: Boolean get() = loadingState is WorkingState.Loading
    val isError: Boolean get() = loadingState is WorkingState.Error
    /**
     * Null both when the state is not Error and when the throwable carries no message.
     */
    val errorMessage: String? get() = (loadingState as? WorkingState.Error)?.throwable?.message
    val error: Throwable? get() = (loadingState as? WorkingState.Error)?.throwable

    /** true when content is loaded and non-empty */
    val showContent: Boolean get() = loadingState is WorkingState.Loaded && articles.isNotEmpty()

    /** true when load succeeded but with empty data */
    val showEmpty: Boolean get() = loadingState is WorkingState.Loaded && articles.isEmpty()

    /** true when in the error state with no articles to show */
    val showError: Boolean get() = isError && articles.isEmpty()

    companion object {
        // Starting in Loading makes isLoading true and keeps showContent and showEmpty false until
        // loadingState becomes Loaded.
        val INITIAL = ForumArticleListUiStateV2(
            loadingState = WorkingState.Loading
        )
    }
}
