/*
 * Renders ForumCommentImages for the two-image sample from getPreviewImages(2), with an index
 * callback that ignores its input. It is the same skip-or-draw flow as the one-image case.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ForumCommentImagesLambda2 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // With changed = 6, (6 and 11) = 2 and 2 xor 2 = 0, so this branch depends only on
        // composer.skipping. If the composer is skipping, control falls to skipToGroupEnd.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -584156505,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentImagesKt.lambda-2.<anonymous> (ForumCommentImages.kt:118)"
                )
            }
            // Only the argument to getPreviewImages differs from the other two image samples. The
            // callback object and flags are the same shape.
            ForumCommentImages(getPreviewImages(2), ForumCommentImagesLambda2Item, null, composer, 56, 4)
            if (isTraceInProgress()) {
                // This closes the trace section opened above only when tracing is active, so the
                // start and end calls stay paired within one invocation.
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
