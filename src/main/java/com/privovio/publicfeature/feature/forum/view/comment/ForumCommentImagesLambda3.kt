/*
 * Renders ForumCommentImages for three images from getPreviewImages(3) with a no-op index
 * callback, and skips its group when the change mask and composer allow it.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ForumCommentImagesLambda3 : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // A mask of 10 also gives (10 and 11) = 2, so it is skipped exactly like 2 when the
        // composer is skipping. A mask of 0 gives 2 and always draws.
        if ((changed and 0x0000000B).xor(0x00000002) != 0 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    17458453,
                    changed,
                    -1,
                    "com.privovio.publicfeature.feature.forum.view.comment.ComposableSingletons\$ForumCommentImagesKt.lambda-3.<anonymous> (ForumCommentImages.kt:129)"
                )
            }
            // The image count passed to getPreviewImages is the only value that tells this sample
            // apart from the other two.
            ForumCommentImages(getPreviewImages(3), ForumCommentImagesLambda3Item, null, composer, 56, 4)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // This keeps the previously composed output for this group instead of calling
            // ForumCommentImages again.
            composer.skipToGroupEnd()
        }
    }
}
