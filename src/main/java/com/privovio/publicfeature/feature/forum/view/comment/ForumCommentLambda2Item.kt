/*
 * Implements the Hide-state sample's action handler, which ignores any ForumCommentUiAction it is
 * given.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

internal object ForumCommentLambda2Item : (ForumCommentUiAction) -> Unit {
    override fun invoke(it: ForumCommentUiAction) {
    }
}
