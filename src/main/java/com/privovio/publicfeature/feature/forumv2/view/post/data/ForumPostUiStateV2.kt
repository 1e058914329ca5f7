package com.privovio.publicfeature.feature.forumv2.view.post.data

import com.privovio.publicfeature.feature.forumv2.model.article.StockTagV2

/**
 * ForumPostV2 頁面的 UI State。
 *
 * @property canPost 是否可以發文。
 * @property postContent 當前輸入的貼文內容。
 * @property stockTagState 股票標籤的狀態。
 * @property operationState 頁面上操作的狀態。
 * @property addYoutubeVideoState YouTube 影片卡片的狀態。
 * @property dialogState 當前顯示的對話框狀態。
 * @property imageBrowserState 圖片瀏覽器的狀態。
 */
data class ForumPostUiStateV2(
    val canPost: Boolean = false,
    val postContent: PostContent = PostContent(),
    val stockTagState: ForumPostStockTagStateV2 = ForumPostStockTagStateV2.CanAddTag,
    val operationState: ForumPostOperationStateV2 = ForumPostOperationStateV2.Default,
    val addYoutubeVideoState: AddYoutubeVideoState = AddYoutubeVideoState(),
    val dialogState: ForumPostDialogStateV2 = ForumPostDialogStateV2.None,
    val imageBrowserState: ImageBrowserState = ImageBrowserState.Closed,
) {
  /**
   * 圖片瀏覽器的狀態。
   */
  sealed class ImageBrowserState {
    /**
     * 圖片瀏覽器已關閉。
     */
    object Closed : ImageBrowserState()

    /**
     * 圖片瀏覽器已開啟。
     *
     * @property initialIndex 打開時要顯示的初始圖片索引。
     */
    data class Open(val initialIndex: Int) : ImageBrowserState()
  }

  /**
   * 代表使用者在發文頁面輸入的內容。
   * @property title 文章標題。
   * @property content 文章內文。
   * @property stockTags 選取的股票標籤列表。
   * @property images 選取的圖片列表。
   * @property youtubeUrl 輸入的 YouTube 影片網址。
   * @property youtubeId YouTube 影片 ID。
   */
  data class PostContent(
      val title: String = "",
      val content: String = "",
      val stockTags: List<StockTagV2> = emptyList(),
      val images: List<String> = emptyList(),
      val youtubeUrl: String = "",
      val youtubeId: String = ""
  )

  /**
   * YouTube 影片輸入卡片的狀態。
   * @property isAdding 是否正在新增一個新的 YouTube 影片。
   * @property copiedUrl 複製的 URL。
   */
  data class AddYoutubeVideoState(
      val isAdding: Boolean = false,
      val copiedUrl: String = ""
  )
}
