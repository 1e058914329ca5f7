package com.privovio.community.model.recyclerview.pagination

/**
 * 每一頁的狀態
 */
sealed class PageState {
    /**
     * 正在讀取這一頁
     */
    object Loading : PageState()

    /**
     * 這一頁已經完成讀取。
     */
    object Loaded : PageState()

    /**
     * 這一頁讀取時有問題發生
     */
    object Error : PageState()
}
