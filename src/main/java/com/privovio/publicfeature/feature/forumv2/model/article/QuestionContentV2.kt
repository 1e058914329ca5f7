package com.privovio.publicfeature.feature.forumv2.model.article

/**
 * bestAnswerCommentId is -1 when no best answer is chosen.
 */
data class QuestionContentV2(
    val askPoint: Int,
    val rewardPoint: Int,
    val bestAnswerCommentId: Long,
    val isAnonymous: Boolean,
    val hasAuthToReply: Boolean,
    val interestedCount: Int,
    val isInterested: Boolean = false,
    val myCommentIndexes: List<Long>,
)
