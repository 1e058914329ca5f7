/*
 * Previews two states of the nested comments hint, stacked in a column with a 1dp line between
 * them, and wraps that column in ForumPreviewBox. The first hint formats a string resource with
 * the number 10. The second uses a string resource with no arguments. Both share a 64dp start
 * padding and have empty click listeners.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.comment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.club.R
import com.privovio.publicfeature.feature.club.view.club.common.funandext.ForumPreviewBox
import com.privovio.publicfeature.ui.foundation.theme.LocalExtensionColorScheme

internal object `ComposableSingletons$ForumNestCommentsHintKt` {
    internal val `lambda$681595379`: @Composable () -> Unit = {
        Column {
            // Passes 10 as the format argument, so the preview shows the formatted text with that
            // number. Its bottom padding is 12dp, against 8dp on the second hint.
            ForumNestCommentsHint(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 64.dp, bottom = 12.dp),
                text = stringResource(
                    id = R.string.public_feature_feature_club_view_other_comments,
                    10
                ),
                onClickListener = {}
            )
            // A full-width 1dp line in the secondary text-and-icon color separates the two hint
            // states.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(LocalExtensionColorScheme.current.textAndIconSecondary)
            )
            // Second state: a string resource with no format arguments and a smaller 8dp bottom
            // padding.
            ForumNestCommentsHint(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(start = 64.dp, bottom = 8.dp),
                text = stringResource(
                    id = R.string.public_feature_feature_club_hide_comments,
                ),
                onClickListener = {}
            )
        }
    }

    /**
     * Shows the whole column, with both hints and the line between them, inside ForumPreviewBox.
     */
    internal val `lambda$1202082123`: @Composable () -> Unit = {
        ForumPreviewBox(content = `lambda$681595379`)
    }
}
