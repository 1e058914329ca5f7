/*
 * Holds a question article's points, best-answer id, reply permission and the viewer's own
 * answers, converted from the core question entity.
 */
package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.QuestionContent as CoreQuestionContent

data class QuestionContent(
    val askPoint: Int,
    val rewardPoint: Int,
    val bestAnswerCommentId: Long,
    val isAnonymous: Boolean,
    val hasAuthToReply: Boolean,
    val interestedCount: Int,
    val myCommentIndexes: List<Long>,
)

/**
 * Any value other than -1, including 0, counts as having a solution.
 */
fun QuestionContent.hasSolution(): Boolean {
    //無最佳解答時, 最佳解答 commentId 為 -1
    return bestAnswerCommentId != -1L
}

/**
 * myCommentIndexes is filled from myAnswerCommentIds, the ids of the viewer's own answer comments.
 */
fun CoreQuestionContent.toUiQuestionContent(): QuestionContent {
    return QuestionContent(
        askPoint = askPoint(),
        rewardPoint = rewardPoint(),
        bestAnswerCommentId = bestAnswerCommentId(),
        isAnonymous = isAnonymous(),
        hasAuthToReply = hasAuthToReply(),
        interestedCount = interestedCount(),
        myCommentIndexes = myAnswerCommentIds()
    )
}
