package com.privovio.publicfeature.feature.forum.view.post.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.publicfeature.feature.forum.R

/**
 * A singleton providing common composable lambdas for use in the
 * [ForumPostUnavailableAddImageAlertDialog] composable.
 */
internal object ComposableSingletonsForumPostUnavailableAddImageAlertDialog {

    // Confirm button label
    internal val lambda1: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_forum_i_got_it)
        )
    }

    // Lambda for title content
    internal val lambda2: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_forum_unavailable_add_image_or_video_title)
        )
    }

    // Lambda for content
    internal val lambda3: @Composable () -> Unit = {
        Text(
            text = stringResource(id = R.string.public_feature_feature_forum_unavailable_add_image_content)
        )
    }

    // Lambda for preview
    internal val lambda4: @Composable () -> Unit = {
        ForumPostUnavailableAddImageAlertDialog(onDismiss = {

        })
    }
}
