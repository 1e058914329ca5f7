/*
 * Renders ForumComment for a comment built by getPreviewComment with 1 and
 * ForumSubCommentsState.Hide. It passes false, an empty list and an action handler that discards
 * every action. On a skippable recomposition it jumps to the end of its group. Tracing brackets
 * only the draw path.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

import kotlin.collections.emptyList

internal object ForumCommentLambda2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // For example, changed = 3 gives (3 and 11) = 3 and 3 xor 2 = 1. That is non-zero, so the
        // comment is drawn even if the composer could skip.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1118589640,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-2.<anonymous> (ForumComment.kt:620)"
                )
            }
            // Compared with the Empty sample, this one passes 1 positionally and uses the Hide
            // state. Neither this sample nor the Empty one receives a scroll modifier.
            ForumComment(
                getPreviewComment(
                    1,
                    ForumSubCommentsState.Hide
                ),
                false,
                emptyList(),
                ForumCommentLambda2Item,
                null,
                composer, 3512, 16
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // When both skip conditions hold, this is the only call made.
            composer.skipToGroupEnd()
        }
    }
}
