/*
 * Holds the whole state of a forum post editor screen as one immutable value, so each change means
 * copying it with new field values. The defaults describe an empty draft: posting is disabled,
 * there are no tags, images or video, adding a tag is allowed, and no search, request or dialog is
 * pending.
 */
package com.privovio.publicfeature.feature.forum.view.post.data

import com.privovio.publicfeature.feature.forum.model.article.StockTag
import com.privovio.publicfeature.feature.forum.view.post.popup.data.ForumPostStockTagSearchResult

/**
 * PostContent keeps youtubeUrl and youtubeId as two independent strings, both empty by default.
 * AddYoutubeVideoState is a separate value holding the isAdding flag and the copied URL.
 */
data class ForumPostUiState(
    /** 發文狀態 */
    val canPost: Boolean = false,
    /** 發文內容 */
    val postContent: PostContent = PostContent(),
    /** 股票標籤可用狀態 */
    val stockTagState: ForumPostStockTagState = ForumPostStockTagState.CanAddTag,
    /** 股票標籤搜尋結果 */
    val stockTagSearchResult: ForumPostStockTagSearchResult = ForumPostStockTagSearchResult.None,
    /** 打API狀態 */
    val operationState: ForumPostOperationState = ForumPostOperationState.Default,
    /** 加入Youtube影片Dialog 狀態 */
    val addYoutubeVideoState: AddYoutubeVideoState = AddYoutubeVideoState(),
    /** Dialog狀態 */
    val dialogState: ForumPostDialogState = ForumPostDialogState.None
) {
    /** 發文內容 */
    data class PostContent(
        val title: String = "",
        val content: String = "",
        val stockTags: List<StockTag> = emptyList(),
        val images: List<String> = emptyList(),
        val youtubeUrl: String = "",
        val youtubeId: String = "",
    )

    /** 加入Youtube影片Dialog 狀態 */
    data class AddYoutubeVideoState(
        val isAdding: Boolean = false,
        val copiedUrl: String = ""
    )
}
