package com.privovio.publicfeature.feature.forum.model.article

/**
 * bestAnswerCommentId is -1 when there is no best answer. See hasSolution.
 */
data class QuestionContent(
    val askPoint: Int,
    val rewardPoint: Int,
    val bestAnswerCommentId: Long,
    val isAnonymous: Boolean,
    val hasAuthToReply: Boolean,
    val interestedCount: Int,
    val myCommentIndexes: List<Long>,
)
