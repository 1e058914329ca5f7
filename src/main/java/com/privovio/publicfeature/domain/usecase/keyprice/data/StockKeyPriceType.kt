package com.privovio.publicfeature.domain.usecase.keyprice.data

/**
 * 個股關鍵價格類型
 */
enum class StockKeyPriceType {
    /**
     * 短期均線
     */
    ShortAverage,

    /**
     * 三價
     */
    ThreePrice,

    /**
     * CDP
     */
    Cdp
}
