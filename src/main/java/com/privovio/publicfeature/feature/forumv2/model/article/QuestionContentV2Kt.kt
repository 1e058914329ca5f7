package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.QuestionContent

/**
 * -1 marks a question with no best answer yet.
 */
fun QuestionContentV2.hasSolution() = bestAnswerCommentId != -1L

/**
 * isInterested is not read from the source; callers supply it, otherwise false.
 */
fun QuestionContent.toUiQuestionContentV2(
    isInterested: Boolean = false,
) = QuestionContentV2(
    askPoint = askPoint(),
    rewardPoint = rewardPoint(),
    bestAnswerCommentId = bestAnswerCommentId(),
    isAnonymous = isAnonymous(),
    hasAuthToReply = hasAuthToReply(),
    interestedCount = interestedCount(),
    isInterested = isInterested,
    myCommentIndexes = myAnswerCommentIds()
)
