/*
 * Renders ForumComment for a comment whose sub-comment state is ForumSubCommentsState.Empty, with
 * false, an empty list and an action handler that ignores every action. When the change mask shows
 * no change and the composer is skipping, it jumps past its group instead. The trace section wraps
 * only the drawing path.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

import kotlin.collections.emptyList

internal object ForumCommentLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The test is ((changed and 11) xor 2) != 0. For changed = 2 the result is 0, and the
        // group is skipped if composer.skipping is true.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    126605541,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-1.<anonymous> (ForumComment.kt:605)"
                )
            }
            // The sub-comment state is passed by name, so any other getPreviewComment parameters
            // keep their defaults. No modifier is supplied here, unlike the scrolling samples.
            ForumComment(
                getPreviewComment(
                    subCommentsState = ForumSubCommentsState.Empty
                ),
                false,
                emptyList(),
                ForumCommentLambda1Item,
                null,
                composer, 3512, 16
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This reuses the existing composition for this group instead of building the comment
            // again.
            composer.skipToGroupEnd()
        }
    }
}
