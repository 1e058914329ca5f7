/*
 * RowScope composable that draws one Text holding the localized
 * public_feature_feature_forum_go_to_bind string.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forum.R

// Label of the "go to bind" text button
@Composable
internal fun RowScope.ForumErrorDialogLambda4() {
    // The RowScope receiver limits callers to a Row context such as a button's content slot.
    Text(
        stringResource(id = R.string.public_feature_feature_forum_go_to_bind)
    )
}
