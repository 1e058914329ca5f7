package com.privovio.publicfeature.feature.search.view.component.forum.model

import com.privovio.forum.core.articles.entities.QuestionContent

/**
 * myCommentIndexes is filled from myAnswerCommentIds(), so its entries are comment ids, not list
 * positions.
 */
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
