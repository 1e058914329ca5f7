/*
 * Keeps two ready-made ForumPostTopBarV2 renderings with no-op send and close actions: a post bar
 * with its text disabled and a question bar with it enabled.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostTopBarV2Kt {
  /**
   * Leaves isQuestion at its default, unlike questionTopBar.
   */
  internal val postTopBar: @Composable () -> Unit = @Composable { ForumPostTopBarV2(
      text = "發文",
      textEnable = false,
      onClickSend = { },
      onClickClose = { },
  ) }

  internal val questionTopBar: @Composable () -> Unit = @Composable { ForumPostTopBarV2(
      text = "提問",
      textEnable = true,
      isQuestion = true,
      onClickSend = { },
      onClickClose = { },
  ) }
}
