@file:JvmName("QuestionContentKt")

package com.privovio.publicfeature.feature.forum.model.article

import com.privovio.forum.core.articles.entities.QuestionContent as CoreQuestionContent

/**
 * Any value other than -1, zero included, counts as having a best answer.
 */
fun QuestionContent.hasSolution(): Boolean {
    //無最佳解答時, 最佳解答 commentId 為 -1
    return bestAnswerCommentId != -1L
}

/**
 * myCommentIndexes is filled from the core myAnswerCommentIds.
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
