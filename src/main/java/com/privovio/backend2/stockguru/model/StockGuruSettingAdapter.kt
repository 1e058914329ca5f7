package com.privovio.backend2.stockguru.model

interface StockGuruSettingAdapter {
    /**
     * 服務網域,以 / 結尾,API 路徑直接接在後面
     */
    val domain: String
}
