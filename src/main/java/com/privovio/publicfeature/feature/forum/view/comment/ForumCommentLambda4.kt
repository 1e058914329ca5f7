/*
 * Renders ForumComment with an Expand sub-comment state that holds an empty list and the count 0,
 * inside a vertical scroll that starts at 0. It exercises the expanded layout with no nested
 * comments. It skips its group on an unchanged mask while the composer is skipping. Tracing wraps
 * only the drawing branch.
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

internal object ForumCommentLambda4 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // For example, changed = 0 gives (0 and 11) xor 2 = 2, which is non-zero, so drawing goes
        // ahead regardless of composer.skipping.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1272881100,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-4.<anonymous> (ForumComment.kt:656)"
                )
            }
            // The Expand state gets emptyList() and 0 here, whereas the one-nested-comment sample
            // pairs a one-item list with 1.
            ForumComment(
                getPreviewComment(
                    1,
                    ForumSubCommentsState.Expand(
                        emptyList(),
                        0
                    )
                ),
                false,
                emptyList(),
                ForumCommentLambda4Item,
                Modifier.verticalScroll(
                    rememberScrollState(
                        0,
                        composer,
                        0, 1
                    )
                ),
                composer, 3512, 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // The remembered scroll state is left untouched when this branch is taken.
            composer.skipToGroupEnd()
        }
    }
}
