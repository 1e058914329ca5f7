/*
 * Fetches the next page of nested comments, converts each to a ForumComment, keeps only unreported
 * ones in the NONE state, and passes that list to dealWithNestComments before returning it.
 */
package com.privovio.publicfeature.feature.club.view.club.common.model

import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumComment
import com.privovio.publicfeature.feature.club.view.club.common.data.comment.ForumCommentContentState
import com.privovio.publicfeature.feature.club.view.club.common.funandext.asForumComment

internal suspend fun ForumCommentsModel.NestCommentLayoutHelper.fetchNestComments(): List<ForumComment> {
    // When next() yields no value, getOrNull gives null and the result falls back to an empty
    // list, which is still passed on.
    val result = pagination.next().getOrNull()
        ?.map { it.asForumComment() }
        ?.filter { it.isReported.not() && it.state == ForumCommentContentState.NONE }
        ?: emptyList()
    dealWithNestComments(result)
    return result
}
