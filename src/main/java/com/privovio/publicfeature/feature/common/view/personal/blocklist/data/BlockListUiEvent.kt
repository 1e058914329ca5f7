/*
 * Lists the one-off outcomes the block-list screen reacts to: load or unblock results, and
 * navigating back.
 */
package com.privovio.publicfeature.feature.common.view.personal.blocklist.data

sealed class BlockListUiEvent {
    /**
     * 列表載入失敗
     */
    data object ShowLoadFail : BlockListUiEvent()

    /**
     * 解除封鎖成功
     */
    data object ShowUnblockSuccess : BlockListUiEvent()

    /**
     * 解除封鎖失敗
     */
    data object ShowUnblockFail : BlockListUiEvent()

    /**
     * 返回上一頁
     */
    data object NavigateBack : BlockListUiEvent()
}
