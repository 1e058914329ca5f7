/*
 * Implements the Empty-state sample's action handler, which accepts a ForumCommentUiAction and
 * does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

internal object ForumCommentLambda1Item : (ForumCommentUiAction) -> Unit {
    override fun invoke(it: ForumCommentUiAction) {
    }
}
