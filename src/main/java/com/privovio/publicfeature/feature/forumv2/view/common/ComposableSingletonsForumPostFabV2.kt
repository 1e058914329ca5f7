/*
 * Holds one reusable composable lambda that draws ForumPostFabV2 with an empty callback.
 */
package com.privovio.publicfeature.feature.forumv2.view.common

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostFabV2 {
  internal val lambda1: @Composable () -> Unit = {
    ForumPostFabV2({  })
  }
}
