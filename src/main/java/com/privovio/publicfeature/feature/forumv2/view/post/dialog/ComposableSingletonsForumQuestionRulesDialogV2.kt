/*
 * Holds one composable lambda that shows the question rules dialog, with dismiss doing nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumQuestionRulesDialogV2 {
  internal val `lambda$856289372`: @Composable () -> Unit = {
    ForumQuestionRulesDialogV2(onDismiss = { })
  }

}
