/*
 * Supplies button label content as a RowScope composable showing the localized
 * public_feature_feature_forum_cancel string in a single Text.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forum.R

@Composable
internal fun RowScope.ForumErrorDialogLambda3() {
    // Looked up at composition, so the text follows the current locale.
    Text(
        stringResource(id = R.string.public_feature_feature_forum_cancel)
    )
}
