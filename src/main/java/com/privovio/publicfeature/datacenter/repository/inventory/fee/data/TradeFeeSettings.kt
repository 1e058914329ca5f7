package com.privovio.publicfeature.datacenter.repository.inventory.fee.data

/**
 * 庫存手續費設定
 *
 * @param brokerId 券商代號
 * @param tradeFeeDiscount 交易手續費折扣（例：0.6 = 6 折）
 * @param tradeBoardMinFee 交易整股最低手續費（元/天）
 * @param tradeOddLotMinFee 交易零股最低手續費（元/天）
 * @param regularOrderType 盤中零股委託方式
 * @param regularOrderFixFeeLimit 非定額每筆固定手續費上限（元/天）
 * @param regularOrderMinFee 非定額每筆最低手續費（元/天）
 * @param regularOrderFixFee 固定委託方式(盤中零股)，每筆固定收取之手續費(元/天)
 * @param isFeeEnabled 是否啟動手續費模式
 */
data class TradeFeeSettings(
    val brokerId: String,
    val tradeFeeDiscount: Double,
    val tradeBoardMinFee: Double,
    val tradeOddLotMinFee: Double,
    val regularOrderType: RegularOrderType,
    val regularOrderFixFeeLimit: Double,
    // 非定額每筆最低手續費
    val regularOrderMinFee: Double,
    val regularOrderFixFee: Double,
    val isFeeEnabled: Boolean
)
