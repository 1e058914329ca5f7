package com.privovio.publicfeature.feature.club.view.club.common.ui.stocktag

/**
 * 股票卡載入資訊
 */
enum class StockTagFinderErrorState {
    /**
     * 沒任何訊息
     */
    NONE,

    /**
     * 載入中
     */
    LOADING,

    /**
     * 錯誤
     */
    ERROR
}
