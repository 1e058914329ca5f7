package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType

/**
 * Do initialize task.
 *
 * @param articleId Article identity.
 * @param commentId Comment identity.
 * @param reactionTypes Occurred reaction types.
 */
internal fun ForumCommentReactionDetailViewModel.initializeForumCommentReactionDetail(
    articleId: Long,
    commentId: String,
    reactionTypes: List<ForumReactionType>,
) {
    // Passes all three arguments to the view model's initialize as given, including an empty
    // reaction type list.
    initialize(articleId, commentId, reactionTypes)
}
