package com.privovio.publicfeature.domain.usecase.tickprice.data

/**
 * 十檔價格類型
 *
 */
sealed class TickPriceDataType {

    /**
     * 一般十檔價格
     */
    data object Normal : TickPriceDataType()

    /**
     * 虛擬十檔價格
     */
    data object Virtual : TickPriceDataType()
}
