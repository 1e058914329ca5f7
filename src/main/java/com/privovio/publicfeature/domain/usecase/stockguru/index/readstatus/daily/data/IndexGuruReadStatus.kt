package com.privovio.publicfeature.domain.usecase.stockguru.index.readstatus.daily.data

/**
 * 大盤解讀已讀狀態
 */
enum class IndexGuruReadStatus {
    /**
     * 舊解讀
     */
    Old,

    /**
     * 新解讀
     */
    New,

    /**
     * 沒有解讀
     */
    None
}
