package com.privovio.publicfeature.feature.forum.view.post.data

/**
 * 發文的 Stock tag 狀態
 */
sealed class ForumPostStockTagState {

    /**
     * 目前可以繼續加入 tag
     */
    object CanAddTag: ForumPostStockTagState()

    /**
     * 目前已無法再加入 tag
     */
    object CannotAddTag: ForumPostStockTagState()

    /**
     * @param searchingInput 正在搜尋的 Stock tag
     */
    data class SearchingTag(val searchingInput: String): ForumPostStockTagState()
}
