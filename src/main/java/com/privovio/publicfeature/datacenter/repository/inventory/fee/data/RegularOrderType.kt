package com.privovio.publicfeature.datacenter.repository.inventory.fee.data

/**
 * 盤中零股委託方式
 */
enum class RegularOrderType {
    /**
     * Used by the built-in defaults of every broker other than 6620.
     */
    FIXED_SINGLE, // 固定收取
    SAME_AS_TRADE, // 同交易(整股)
    NON_FIXED_CUSTOM // 非固定費用(自訂)
}
