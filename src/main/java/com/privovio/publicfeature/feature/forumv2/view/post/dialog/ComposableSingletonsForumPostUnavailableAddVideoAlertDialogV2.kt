/*
 * Holds one composable lambda that shows the unavailable-add-video alert dialog, with dismiss
 * doing nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostUnavailableAddVideoAlertDialogV2 {
  internal val `lambda$-2009734942`: @Composable () -> Unit = {
    ForumPostUnavailableAddVideoAlertDialogV2(onDismiss = { })
  }

}
