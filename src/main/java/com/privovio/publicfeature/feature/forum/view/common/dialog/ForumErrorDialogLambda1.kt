/*
 * Supplies button label content for a dialog as a RowScope composable that shows the localized
 * public_feature_feature_forum_i_got_it string.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forum.R

@Composable
internal fun RowScope.ForumErrorDialogLambda1() {
    // stringResource resolves against the current configuration, so the label follows the device
    // locale.
    Text(
        stringResource(id = R.string.public_feature_feature_forum_i_got_it)
    )
}
