/*
 * Copies a forum QuestionContent's points, best-answer id, anonymity, reply permission, interest
 * count and the user's own answer ids into a search-result value, one field per getter.
 */
package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.QuestionContent

data class SearchForumQuestionContent(
    val askPoint: Int,
    val rewardPoint: Int,
    val bestAnswerCommentId: Long,
    val isAnonymous: Boolean,
    val hasAuthToReply: Boolean,
    val interestedCount: Int,
    val myCommentIndexes: List<Long>,
)

fun QuestionContent.toSearchForumQuestionContent(): SearchForumQuestionContent {
    return SearchForumQuestionContent(
        askPoint = askPoint(),
        rewardPoint = rewardPoint(),
        bestAnswerCommentId = bestAnswerCommentId(),
        isAnonymous = isAnonymous(),
        hasAuthToReply = hasAuthToReply(),
        interestedCount = interestedCount(),
        myCommentIndexes = myAnswerCommentIds(),
    )
}
