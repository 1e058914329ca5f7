/*
 * Holds three fixed composable lambdas, each rendering ForumPostTitleTextFieldV2 with a preset
 * title and question flag. Every callback is a no-op, so typing or the trailing action leaves the
 * shown title unchanged.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable

object ComposableSingletonsForumPostTitleTextFieldV2Kt {
  internal val emptyTitleField: @Composable () -> Unit = @Composable { ForumPostTitleTextFieldV2(
      title = "",
      onValueChange = { _: String -> },
      isQuestion = false,
      { },
  ) }

  internal val longTitleField: @Composable () -> Unit = @Composable { ForumPostTitleTextFieldV2(
      title = "標題最多只能３０個字，如果超過的話，就不能發布貼文ㄌ噢！！！",
      onValueChange = { _: String -> },
      isQuestion = false,
      { },
  ) }

  /**
   * Only variant with isQuestion set to true; it pairs that flag with a long, repeated title.
   */
  internal val questionTitleField: @Composable () -> Unit = @Composable { ForumPostTitleTextFieldV2(
      title = "今天怎麼那麼漲OAO今天怎麼那麼漲OAO今天怎麼那麼漲OAO",
      onValueChange = { _: String -> },
      isQuestion = true,
      { },
  ) }
}
