/*
 * Implements the single-nested-comment sample's action handler, which ignores every
 * ForumCommentUiAction.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

internal object ForumCommentLambda3Item : (ForumCommentUiAction) -> Unit {
    override fun invoke(it: ForumCommentUiAction) {
    }
}
