package com.privovio.publicfeature.order.usecase.pocket.tw.order.setting.data

/**
 * 一鍵交易模式
 */
sealed class PocketOrderMode {

    /**
     * 閃電下單
     */
    object FlashOrder : PocketOrderMode()

    /**
     * 一般下單
     */
    object RegularOrder : PocketOrderMode()
}
