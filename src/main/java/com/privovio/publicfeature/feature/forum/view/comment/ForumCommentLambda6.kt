/*
 * Renders ForumComment with an Expand state that holds one nested comment whose images are cleared
 * through copy(images = emptyList()), with the count 1. It is the only sample that passes a
 * non-empty third argument, a one-item list from getPreviewComment. The vertical scroll starts at
 * 0 and is remembered with the composer. As elsewhere, a skippable recomposition bypasses the
 * drawing and the trace calls.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumSubCommentsState

import kotlin.collections.emptyList
import kotlin.collections.listOf

internal object ForumCommentLambda6 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // For changed = 2 with composer.skipping true, both sides of the test are false. Control
        // then reaches skipToGroupEnd, and the list-building calls below do not run.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1738672545,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-6.<anonymous> (ForumComment.kt:696)"
                )
            }
            // copy leaves every other field of the default comment as it is and replaces only
            // images. The flag constant 3640 differs from the 3512 used in the other ForumComment
            // samples.
            ForumComment(
                getPreviewComment(
                    1,
                    ForumSubCommentsState.Expand(
                        listOf(
                            getPreviewComment().copy(images = emptyList())
                        ),
                        1
                    )
                ),
                false,
                listOf(getPreviewComment()),
                ForumCommentLambda6Item,
                Modifier.verticalScroll(
                    rememberScrollState(
                        0,
                        composer,
                        0, 1
                    )
                ),
                composer, 3640, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This path does not call getPreviewComment at all, so none of the sample comments or
            // lists are rebuilt.
            composer.skipToGroupEnd()
        }
    }
}
