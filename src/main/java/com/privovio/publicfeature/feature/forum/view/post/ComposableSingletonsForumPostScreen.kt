/*
 * Holds three fixed composable lambdas, each rendering ForumPostScreen with a hand-built
 * ForumPostUiState and an action handler that ignores every action. The states go from all
 * defaults, to a filled post with a title, a multiline body, one stock tag and a video link, to a
 * similar post where the video-adding field is focused.
 */
package com.privovio.publicfeature.feature.forum.view.post

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiState

/**
 * The backticked object name breaks Kotlin class naming rules, so the class-name warning is
 * suppressed.
 */
@Suppress("ClassName")
object `ComposableSingletons$ForumPostScreenKt` {
  
  /**
   * Every ForumPostUiState field keeps its default, so the screen shows whatever the defaults
   * produce.
   */
  internal val `lambda$_2101143647`: @Composable() () -> Unit = {
    ForumPostScreen(uiState = ForumPostUiState(), onAction = {})
  }

  
  /**
   * isShowContentField is true here, and displayTags holds three empty strings.
   */
  internal val `lambda$_689665413`: @Composable() () -> Unit = {
    ForumPostScreen(
      uiState = ForumPostUiState(
        isShowContentField = true,
        postContent = ForumPostUiState.PostContent(
          title = "我４標題君～～～",
          content = "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～",
          originStockTags = listOf(
            StockTag(
              category = "TWA00",
              stockName = "加權指數"
            )
          ),
          displayTags = listOf("", "", ""),
          youtubeVideoUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2",
          thumbnailUrl = "123456"
        )
      ),
      onAction = { }
    )
  }

  
  /**
   * Here the video link sits in addYoutubeVideoState with isFocus true, not in postContent.
   */
  internal val `lambda$_113930014`: @Composable() () -> Unit = {
    ForumPostScreen(
      uiState = ForumPostUiState(
        isShowContentField = true,
        postContent = ForumPostUiState.PostContent(
          title = "加影片測試～～～",
          content = "我４內容君～～～聽說內容要多一點?\n那\n就\n來\n灌個水吧～\n灌個水吧～～～～～\n灌個水吧～～～～～～～～～～～～～\n灌到滿囉～～～～～～～～～～～～～～～～\n\n順便來嘗試加個影片看看吧！！！",
          originStockTags = listOf(
            StockTag(
              category = "TWA00",
              stockName = "加權指數"
            )
          )
        ),
        addYoutubeVideoState = ForumPostUiState.AddYoutubeVideoState(
          isFocus = true,
          videoUrl = "https://www.youtube.com/watch?v=k5pjOraSvYw&amp;list=RDMMIDj_SBw3C_E&amp;index=2"
        )
      ),
      onAction = { }
    )
  }
}
