/*
 * Holds one composable lambda that shows the unavailable-add-image alert dialog, with dismiss
 * doing nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostUnavailableAddImageAlertDialogV2 {
  internal val `lambda$1376432802`: @Composable () -> Unit = {
    ForumPostUnavailableAddImageAlertDialogV2(onDismiss = { })
  }

}
