package com.privovio.publicfeature.domain.usecase.fee.data

/**
 * 閉市單手續費設定類型。
 */
sealed class RegularOrderType {
    /**
     * 固定級距 + 單筆金額
     * @param fixFeeLimit 金額
     */
    data class FixedSingle(val fixFeeLimit: Double) : RegularOrderType()

    /**
     * 非固定級距 + 自訂訂單金額
     * @param fixFeeLimit 自訂訂單金額
     * @param fixFee 手續費費率
     */
    data class NonFixedCustom(val fixFeeLimit: Double, val fixFee: Double) : RegularOrderType()

    /**
     * 與一般交易相同
     * @param minFee 最小手續費
     */
    data class SameAsTrade(val minFee: Double) : RegularOrderType()
}
