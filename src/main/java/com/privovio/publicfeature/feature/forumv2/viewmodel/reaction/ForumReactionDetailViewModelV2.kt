/*
 * Loads the reaction lists of one article, grouped by reaction type, and exposes them as a
 * read-only state flow. initializeAll must run first: it creates one pagination per type, loads
 * each first page, and stores the paginations that fetchMore later advances to append further
 * pages. Both paths fetch pages through nextPageWithRetry.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.reaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.GetArticleReactions
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.publicfeature.feature.forumv2.extension.toCoreReactionType
import com.privovio.publicfeature.feature.forumv2.extension.toForumReactionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 宣告 ViewModel，提供對應的功能。
 */
internal class ForumReactionDetailViewModelV2(
    private val getReactions: GetArticleReactions
) : ViewModel() {

    private val _reactionsMap = MutableStateFlow<Map<ForumReactionTypeV2, List<ForumReactionV2>>>(
        emptyMap()
    )

    /**
     * StateFlow 型別資料狀態管理。
     */
    val reactionsMap: StateFlow<Map<ForumReactionTypeV2, List<ForumReactionV2>>> = _reactionsMap.asStateFlow()

    /**
     * Filled by initializeAll as each type is reached; fetchMore ignores types that are missing
     * here.
     */
    private val paginationMap = mutableMapOf<ForumReactionTypeV2, Pagination<Reaction>>()

    private var loadJob: Job? = null

    /**
     * Call api to get reactions.
     */
    fun initializeAll(
        articleId: Long,
        reactionTypes: List<ForumReactionTypeV2>,
    ) {
        // Cancels an earlier load and clears both maps so results from a previous article cannot
        // mix in.
        loadJob?.cancel()
        _reactionsMap.value = emptyMap()
        paginationMap.clear()
        loadJob = viewModelScope.launch {
            // Types load one after another inside one coroutine, and the map is published only
            // after every first page is done.
            _reactionsMap.value = reactionTypes.associateWith { type ->
                val list = listOf(type.toCoreReactionType())
                val pagination = getReactions.value(articleId, list)
                paginationMap[type] = pagination
                nextPageWithRetry(pagination)
            }
        }
    }

    private companion object {
        const val PAGE_MAX_ATTEMPTS = 2
    }

    private suspend fun nextPageWithRetry(
        pagination: Pagination<Reaction>
    ): List<ForumReactionV2> {
        // A failed result, where getOrNull yields null, is retried once, while any success returns
        // at once, even an empty page.
        repeat(PAGE_MAX_ATTEMPTS) {
            pagination.next()
                .getOrNull()
                ?.let { pageResult ->
                    return pageResult.map { it.toForumReactionV2() }
                }
        }
        // Reached only when both attempts failed.
        return emptyList()
    }

    fun fetchMore(type: ForumReactionTypeV2) {
        val pagination = paginationMap[type] ?: return
        viewModelScope.launch {
            val reactions = nextPageWithRetry(pagination)
            // An empty or failed page leaves the state unchanged.
            if (reactions.isNotEmpty()) {
                _reactionsMap.value = _reactionsMap.value.toMutableMap().apply {
                    this[type] = this[type].orEmpty() + reactions
                }
            }
        }
    }
}
