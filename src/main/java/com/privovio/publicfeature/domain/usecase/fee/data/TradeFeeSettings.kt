package com.privovio.publicfeature.domain.usecase.fee.data

/**
 * 可編輯的交易手續費設定。
 *
 * @property brokerId 券商代辦編號
 * @property tradeFeeDiscount 券商折扣
 * @property tradeBoardMinFee 整股最小手續費
 * @property tradeOddLotMinFee 零股最小手續費
 * @property regularOrderType 閉市單設定
 * @property isFeeEnabled 手續費功能開關
 */
data class TradeFeeSettings(
    val brokerId: String,
    val tradeFeeDiscount: Double,
    val tradeBoardMinFee: Double,
    val tradeOddLotMinFee: Double,
    val regularOrderType: RegularOrderType,
    val isFeeEnabled: Boolean
)
