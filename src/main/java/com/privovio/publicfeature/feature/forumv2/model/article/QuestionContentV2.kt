/*
 * Holds a forum question's UI fields, copied from the core QuestionContent entity by
 * toUiQuestionContentV2. The one exception is isInterested, which the caller passes in and which
 * defaults to false.
 */
package com.privovio.publicfeature.feature.forumv2.model.article

import com.privovio.forum.core.articles.entities.QuestionContent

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

/**
 * A bestAnswerCommentId of -1 means no best answer; any other id, 0 included, counts as solved.
 */
fun QuestionContentV2.hasSolution() = bestAnswerCommentId != -1L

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
