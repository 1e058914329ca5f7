/*
 * Implements the true-flag sample's action handler, which ignores every ForumCommentUiAction.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

internal object ForumCommentLambda5Item : (ForumCommentUiAction) -> Unit {
    override fun invoke(it: ForumCommentUiAction) {
    }
}
