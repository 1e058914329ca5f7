package com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data

/**
 * 商品類型
 *
 */
enum class RepoPriceStatisticsCommodityType {
    /**
     * 一般
     */
    BoardLot,

    /**
     * 盤後
     */
    OddLot,

    /**
     * 興櫃
     */
    Emerging
}
