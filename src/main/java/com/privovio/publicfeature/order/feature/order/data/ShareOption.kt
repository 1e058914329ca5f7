package com.privovio.publicfeature.order.feature.order.data

/**
 * 交易股數選項
 */
enum class ShareOption {
    /**
     * 整股
     */
    BoardLot,

    /**
     * 零股
     */
    OddLot
}
