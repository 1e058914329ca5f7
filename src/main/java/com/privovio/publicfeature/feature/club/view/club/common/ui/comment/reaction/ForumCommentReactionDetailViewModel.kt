/*
 * Loads a comment's reactions page by page for display. initialize obtains a pagination from
 * GetCommentReactions and puts its first page in showReactions, and fetchMore appends each next
 * page. Both read the shared reactionPagination through fetchReactions, so fetchMore yields
 * nothing until initialize's coroutine has set it.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.GetCommentReactions
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReaction
import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asCoreReactionType
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumReaction
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ForumCommentReactionDetailViewModel(
    private val getReactions: GetCommentReactions
) : ViewModel() {

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean>
        get() = _isLoading

    private val _showReactions = MutableLiveData<List<ForumReaction>>()
    val showReactions: LiveData<List<ForumReaction>>
        get() = _showReactions

    /**
     * Stays null until initialize's coroutine assigns it, and a new initialize replaces it.
     */
    private var reactionPagination: Pagination<Reaction>? = null

    /**
     * Kept so that a later initialize can cancel a load that is still running.
     */
    private var initializeJob: Job? = null

    /**
     * Each call replaces the pagination and overwrites the list with its first page, so calling
     * again starts over; a slower earlier call is cancelled and cannot overwrite it.
     */
    fun initialize(articleId: Long, commentId: String, targetTypes: List<ForumReactionType>) {
        initializeJob?.cancel()
        initializeJob = viewModelScope.launch {
            val coreReactionTypes = targetTypes.map { reactionType ->
                reactionType.asCoreReactionType()
            }
            reactionPagination = getReactions.execute(commentId, coreReactionTypes)
            _showReactions.value = fetchReactions()
        }
    }

    fun fetchMore() {
        viewModelScope.launch {
            // 增加到表情列表
            val reactions = fetchReactions()
            // An empty page, whether there are no more items or the fetch failed, leaves the list
            // and its observers untouched.
            if (reactions.isNotEmpty()) {
                val current = _showReactions.value
                // Copies into a new list instead of changing the current one in place, so
                // observers get a new value; for example, 20 shown plus 20 fetched gives a list of
                // 40. If nothing is loaded yet, the page itself becomes the list.
                val result = current?.toMutableList()?.apply {
                    addAll(reactions)
                } ?: reactions
                _showReactions.value = result
            }
        }
    }

    private suspend fun fetchReactions(): List<ForumReaction> {
        reactionPagination ?: return emptyList()
        // A failed Result reads as an empty page, the same as the end of the data.
        val reactions = reactionPagination?.next()?.getOrNull() ?: emptyList()
        return reactions.map { reaction ->
            reaction.asForumReaction()
        }
    }
}
