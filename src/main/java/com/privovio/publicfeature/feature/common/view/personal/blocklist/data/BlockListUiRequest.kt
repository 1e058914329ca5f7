/*
 * Lists the actions the block-list screen sends upward. ClickUnblock carries the memberId that
 * BlockedUserRow reports.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist.data

sealed class BlockListUiRequest {
    /**
     * 載入封鎖清單
     */
    data object LoadBlockList : BlockListUiRequest()
    /**
     * 載入更多封鎖清單
     */
    data object LoadMoreBlockList : BlockListUiRequest()

    /**
     * 點擊解除封鎖按鈕
     * @param memberId 要解除封鎖的會員 ID
     */
    data class ClickUnblock(val memberId: Long) : BlockListUiRequest()

    /**
     * 點擊返回按鈕
     */
    data object ClickBack : BlockListUiRequest()

}
