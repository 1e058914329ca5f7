/*
 * Supplies three fixed composable lambdas, each drawing ForumPostScreen from a hand-built
 * ForumPostUiState with a no-op back handler, so the screen can be shown without the activity,
 * intent or submit logic.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState

internal object ComposableSingletonsForumPostScreenKt {
  /**
   * Post with video adding enabled and the add-video panel visible with a prefilled URL; the body
   * ends with a blank line and an extra sentence, and one stock tag is attached.
   */
  val lambda113930014: @Composable () -> Unit = {
    ForumPostScreen(
      forumPostUiState = ForumPostUiState(
        isVideoAddingEnabled = true,
        postContent = ForumPostUiState.PostContent(
          title = "" + "加影片測試～～～",
          content = ("我４內容君～～～聽說內容要多一點?" + "\n") +
            ("那" + "\n") +
            ("就" + "\n") +
            ("來" + "\n") +
            ("灌個水吧～" + "\n") +
            ("灌個水吧～～～～～" + "\n") +
            ("灌個水吧～～～～～～～～～～～～～" + "\n") +
            ("灌到滿囉～～～～～～～～～～～～～～～～") + ("\n") +
            ("\n") +
            ("順便來嘗試加個影片看看吧！！！"),
          stockTags = listOf(
            StockTag(
              id = "TWA00",
              name = "加權指數"
            )
          )
        ),
        addYoutubeVideoState = ForumPostUiState.AddYoutubeVideoState(
          isVisible = true,
          url = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2"
        )
      ),
      onBack = {  }
    )
  }
  /**
   * Bare ForumPostUiState, so every field keeps its constructor default: the empty-form case.
   */
  val lambda2101143647: @Composable () -> Unit = {
    ForumPostScreen(
      forumPostUiState = ForumPostUiState(),
      onBack = {  }
    )
  }
  /**
   * Filled post with one stock tag, three image entries, a video URL and a thumbnail id, so the
   * attachment area shows both images and a video while the add-video panel keeps its default.
   */
  val lambda689665413: @Composable () -> Unit = {
    ForumPostScreen(
      forumPostUiState = ForumPostUiState(
        isVideoAddingEnabled = true,
        postContent = ForumPostUiState.PostContent(
          title = "" + "我４標題君～～～",
          content = ("我４內容君～～～聽說內容要多一點?" + "\n") +
            ("那" + "\n") +
            ("就" + "\n") +
            ("來" + "\n") +
            ("灌個水吧～" + "\n") +
            ("灌個水吧～～～～～" + "\n") +
            ("灌個水吧～～～～～～～～～～～～～" + "\n") +
            ("灌到滿囉～～～～～～～～～～～～～～～～"),
          stockTags = listOf(
            StockTag(
              id = "TWA00",
              name = "加權指數"
            )
          ),
          imageUriStringList = listOf(
            "",
            "",
            ""
          ),
          videoUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
          thumbnailId = "123456"
        )
      ),
      onBack = {  }
    )
  }
}
