/*
 * Previews a nested comment post. One lambda renders ForumNestCommentPost with a sample comment,
 * theme-colored icon tints and no-op callbacks. The other places that lambda inside
 * ForumPreviewBox.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$ForumNestCommentPostKt` {
    /**
     * The sample comment is built from the current clock time. Unlike the top-level post preview,
     * no dismiss callback is passed, and clicks go to an empty nested-comment listener.
     */
    internal val `lambda$119020225`: @Composable () -> Unit = {
        val comment = rememberTestForumComment(System.currentTimeMillis())
        ForumNestCommentPost(
            comment = comment,
            dismissIconTint = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            speedToTextTranscriptionIconTint = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            // No images are loaded in the preview.
            imageGetter = { null },
            onUserErrorEvent = {},
            onPostNestCommentClickListener = {},
            onReactionClick = {},
            onClickCommentMemberImage = {},
            onLongClickCommentAction = {}
        )
    }

    internal val `lambda$432410649`: @Composable () -> Unit = {
        ForumPreviewBox(content = `lambda$119020225`)
    }
}
