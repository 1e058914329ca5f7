package com.privovio.publicfeature.feature.search.view.component.forum.model

/**
 * Unlike SearchForumAuthor, every field is required and has no default.
 */
data class SearchForumQuestionContent(
    val askPoint: Int,
    val rewardPoint: Int,
    val bestAnswerCommentId: Long,
    val isAnonymous: Boolean,
    val hasAuthToReply: Boolean,
    val interestedCount: Int,
    val myCommentIndexes: List<Long>,
)
