/*
 * Implements the empty-expanded sample's action handler, which discards any action passed to it.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

internal object ForumCommentLambda4Item : (ForumCommentUiAction) -> Unit {
    override fun invoke(it: ForumCommentUiAction) {
    }
}
