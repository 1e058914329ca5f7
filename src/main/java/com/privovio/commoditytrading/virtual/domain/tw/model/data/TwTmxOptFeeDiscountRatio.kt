package com.privovio.commoditytrading.virtual.domain.tw.model.data

/**
 * 選擇權手續費折扣
 */
data class TwTmxOptFeeDiscountRatio(
    /**
     * Key值
     */
    val commKey:String?,

    /**
     * 選擇權手續費折扣
     */
    val feeDiscountRatio:Float?
)
