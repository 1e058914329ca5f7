/*
 * Holds reusable composable lambdas that render ForumArticleCardV2 with previewRegularArticleV2
 * and empty callbacks.
 */
package com.privovio.publicfeature.feature.forumv2.view.articlelist

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ForumArticleCardV2Kt` {
  internal val `lambda$272503242`: @Composable () -> Unit = { }

  internal val `lambda$10409086`: @Composable () -> Unit = {
    ForumArticleCardV2(previewRegularArticleV2, { }, { }) {
      // The trailing slot draws nothing because lambda$272503242 has an empty body.
      `lambda$272503242`()
    }
  }
}
