/*
 * Loads an article's reactions page by page and publishes them through showReactions. initialize
 * builds a pagination for the article and the chosen reaction types, then loads its first page.
 * fetchMore appends later pages from that same pagination. Both go through fetchReactions, so
 * fetchMore loads nothing until initialize has set the pagination.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.GetArticleReactions
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumReaction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class ForumReactionDetailViewModel(
    private val getReactions: GetArticleReactions
) : ViewModel() {
    /**
     * Null until initialize sets it, and replaced on each initialize, so later fetchMore calls
     * page through the newest article and types.
     */
    private var reactionPagination: Pagination<Reaction>? = null

    //region for loading start fetch reaction list.
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _showReactions = MutableLiveData<List<ForumReaction>>()
    val showReactions: LiveData<List<ForumReaction>> = _showReactions
    //endregion

    private var initializeJob: Job? = null

    fun initialize(articleId: Long,
        targetTypes: List<ForumReactionType>
    ) {
        // A newer call replaces the earlier one, so a slower earlier load cannot overwrite it.
        initializeJob?.cancel()
        initializeJob = viewModelScope.launch {
            val coreTargetTypes = targetTypes.map { it.asCoreReactionType() }
            reactionPagination = getReactions.value(articleId, coreTargetTypes)
            val reactions = fetchReactions()
            // Replaces the list instead of appending to it, so reactions from an earlier
            // initialize are dropped.
            _showReactions.value = reactions
        }
    }

    fun fetchMore() {
        viewModelScope.launch {
            val loadMoreReactions = fetchReactions()
            // An empty page, a failed load or a missing pagination leaves the published list
            // unchanged.
            if (loadMoreReactions.isNotEmpty()) {
                val currentReactions = _showReactions.value?.toMutableList()?.apply {
                    addAll(loadMoreReactions)
                }
                // If no list has been published yet, the new page becomes the whole list.
                _showReactions.value = currentReactions ?: loadMoreReactions
            }
        }
    }

    private suspend fun fetchReactions(): List<ForumReaction> {
        // A failed next() becomes null through getOrNull, so errors show up as an empty list
        // instead of an exception.
        val forumReactions = reactionPagination?.next()?.getOrNull()?.map {
            it.asForumReaction()
        }
        return forumReactions ?: emptyList()
    }
}
