/*
 * Draws ForumCommentImages with the list from getPreviewImages(1) and a do-nothing index callback,
 * or skips the group when nothing has changed.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ForumCommentImagesLambda1 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // The body runs unless the masked change bits equal 2 and the composer is skipping. For
        // example, changed = 2 gives (2 and 11) xor 2 = 0, so the group is skipped, while changed
        // = 3 gives 1 and the body runs.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -605960499,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentImagesKt.lambda-1.<anonymous> (ForumCommentImages.kt:107)"
                )
            }
            // The null argument leaves the remaining slot empty, and the trailing 56 and 4 are
            // constant call-site flags.
            ForumCommentImages(getPreviewImages(1), ForumCommentImagesLambda1Item, null, composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
