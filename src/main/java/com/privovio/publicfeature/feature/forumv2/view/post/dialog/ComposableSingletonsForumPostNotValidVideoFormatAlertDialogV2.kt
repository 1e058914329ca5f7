/*
 * Holds one composable lambda that shows the not-valid-video-format alert dialog, with dismiss
 * doing nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostNotValidVideoFormatAlertDialogV2 {
  internal val `lambda$-1256745504`: @Composable () -> Unit = {
    ForumPostNotValidVideoFormatAlertDialogV2(onDismiss = { })
  }

}
