package com.privovio.publicfeature.feature.club.view.club.common.ui.comment.reaction

import com.privovio.publicfeature.feature.club.view.club.common.data.reaction.ForumReactionType

/**
 * Do initialize task.
 *
 * @param articleId Article identity.
 * @param reactionTypes Occurred reaction types.
 */
internal fun ForumReactionDetailViewModel.initializeForumReactionDetail(
    articleId: Long,
    reactionTypes: List<ForumReactionType>,
) {
    // Forwards the article id and reaction types to initialize; this overload takes no comment id.
    initialize(articleId, reactionTypes)
}
