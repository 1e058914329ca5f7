package com.privovio.publicfeature.domain.usecase.apprating.data

/**
 * 頁面類型
 */
enum class PageType {
    /**
     * Reordering these constants changes their ordinal values.
     */
    SINGLE_STOCK, // 個股頁
    CALCULATION // 試算結果
}
