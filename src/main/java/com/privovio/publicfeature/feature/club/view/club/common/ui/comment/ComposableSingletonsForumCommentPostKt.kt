/*
 * Holds fixed composable lambdas for previewing a forum comment post. The first draws a 36dp-high,
 * full-width box whose only behavior comes from the modifier it is given. The second renders
 * ForumCommentPost with a sample comment and no-op callbacks. The third shows that post inside
 * ForumPreviewBox.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.view.club.club.TouchState
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$ForumCommentPostKt` {
    /**
     * Ignores the TouchState argument. userActionModifier is appended after the size, so whatever
     * it adds covers the whole 36dp-high, full-width area.
     */
    internal val `lambda$-261945401`: @Composable (Modifier, TouchState) -> Unit =
        { userActionModifier, _ ->
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth()
                    .then(userActionModifier)
            )
        }

    /**
     * Builds the sample comment from the current clock time and takes both icon tints from the
     * same theme color. Every event callback is empty, so taps and long presses in the preview do
     * nothing.
     */
    internal val `lambda$589236033`: @Composable () -> Unit = {
        val comment = rememberTestForumComment(System.currentTimeMillis())
        ForumCommentPost(
            comment = comment,
            dismissIconTint = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            speedToTextTranscriptionIconTint = ColorFilter.tint(LocalExtensionColorScheme.current.textAndIconPrimary),
            // No images are loaded in the preview.
            imageGetter = { null },
            onUserErrorEvent = {},
            onPostClickListener = {},
            onReactionClick = {},
            onDismissPostEvent = {},
            onClickCommentMemberImage = {},
            onLongClickCommentAction = {}
        )
    }

    /**
     * Calls the post lambda above through ForumPreviewBox instead of on its own.
     */
    internal val `lambda$-178006887`: @Composable () -> Unit = {
        ForumPreviewBox(content = `lambda$589236033`)
    }
}
