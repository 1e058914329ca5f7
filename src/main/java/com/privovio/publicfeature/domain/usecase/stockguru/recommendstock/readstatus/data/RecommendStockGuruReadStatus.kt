package com.privovio.publicfeature.domain.usecase.stockguru.recommendstock.readstatus.data

/**
 * 最新一份的推薦股狀態
 */
enum class RecommendStockGuruReadStatus {

    /**
     * 舊
     */
    Old,

    /**
     * 新
     */
    New,

    /**
     * 尚未取得
     */
    None
}
