package com.privovio.publicfeature.order.usecase.internal.delegate

/**
 * 委託類型列舉，表示委託的種類
 */
enum class DelegateType {
    /**
     * 預約委託
     */
    Reserve,

    /**
     * 盤中委託
     */
    InMarket,

    /**
     * 未知委託類型
     */
    Unknown
}
