/*
 * Renders ForumComment with an Expand sub-comment state that holds one default nested comment and
 * the count 0. It is the only sample here that passes true as the boolean argument. It also adds a
 * vertical scroll that starts at 0 and is remembered with the composer. Skipping and tracing
 * follow the same mask test as the other samples.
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

internal object ForumCommentLambda5 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A mask of 7 gives (7 and 11) = 3 and 3 xor 2 = 1, so the comment is drawn. A mask of 2
        // defers to composer.skipping.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1880643462,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentKt.lambda-5.<anonymous> (ForumComment.kt:676)"
                )
            }
            // The nested comment uses getPreviewComment with all defaults. The count given to
            // Expand is 0 even though the list holds one item. Together with the true flag, this
            // sets the sample apart from the isAllow sample.
            ForumComment(
                getPreviewComment(
                    1,
                    ForumSubCommentsState.Expand(
                        listOf(
                            getPreviewComment()
                        ),
                        0
                    )
                ),
                true,
                emptyList(),
                ForumCommentLambda5Item,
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
            // The group is skipped only when the change bits reduce to 2 and the composer reports
            // that skipping is allowed.
            composer.skipToGroupEnd()
        }
    }
}
