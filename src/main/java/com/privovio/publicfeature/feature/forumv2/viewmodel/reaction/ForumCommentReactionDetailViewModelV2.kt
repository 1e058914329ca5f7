/*
 * Loads the reactions on one comment, grouped by reaction type, and pages through them per type.
 * initializeAll resets all state, stores one Pagination per requested type, fetches each type's
 * first page in turn and then publishes the whole map at once. fetchMore appends later pages for a
 * single type using the stored pagination.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.reaction

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.forum.core.pagination.Pagination
import com.privovio.forum.core.reactions.GetCommentReactions
import com.privovio.forum.core.reactions.entities.Reaction
import com.privovio.publicfeature.feature.forumv2.extension.toCoreReactionType
import com.privovio.publicfeature.feature.forumv2.extension.toForumReactionV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionTypeV2
import com.privovio.publicfeature.feature.forumv2.model.reaction.ForumReactionV2
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 留言表情回應詳情 ViewModel
 */
class ForumCommentReactionDetailViewModelV2(private val getReactions: GetCommentReactions) :
    ViewModel() {
    /**
     * Every change replaces this with a new map instead of mutating it, so collectors see each
     * update.
     */
    private val _reactionsMap =
        MutableStateFlow<Map<ForumReactionTypeV2, List<ForumReactionV2>>>(emptyMap())
    val reactionsMap: StateFlow<Map<ForumReactionTypeV2, List<ForumReactionV2>>> =
        _reactionsMap.asStateFlow()

    /**
     * Each type keeps its own cursor here, so types page independently.
     */
    private val paginationMap = mutableMapOf<ForumReactionTypeV2, Pagination<Reaction>>()

    private var loadJob: Job? = null

    fun initializeAll(articleId: Long, commentId: String, reactionTypes: List<ForumReactionTypeV2>) {
        // Cancelling first stops an earlier load from publishing a stale map after this reset.
        loadJob?.cancel()
        _reactionsMap.value = emptyMap()
        paginationMap.clear()
        loadJob = viewModelScope.launch {
            val map = mutableMapOf<ForumReactionTypeV2, List<ForumReactionV2>>()
            reactionTypes.forEach { type ->
                val coreTypes = listOf(type.toCoreReactionType())
                val pagination = getReactions.execute(commentId, coreTypes)
                paginationMap[type] = pagination

                // A failed first page becomes an empty list, so the type still appears in the map.
                val items = pagination.next().getOrNull()?.map { it.toForumReactionV2() } ?: emptyList()
                map[type] = items
            }
            // This is published only after every type has loaded.
            _reactionsMap.value = map
        }
    }

    fun fetchMore(type: ForumReactionTypeV2) {
        // Does nothing for a type that was not passed to the last initializeAll call.
        val pagination = paginationMap[type] ?: return
        viewModelScope.launch {
            val items = pagination.next().getOrNull()?.map { it.toForumReactionV2() } ?: emptyList()
            // An empty or failed page leaves the state unchanged.
            if (items.isNotEmpty()) {
                val current = _reactionsMap.value.toMutableMap()
                val existing = current[type] ?: emptyList()
                current[type] = existing + items
                _reactionsMap.value = current
            }
        }
    }
}
