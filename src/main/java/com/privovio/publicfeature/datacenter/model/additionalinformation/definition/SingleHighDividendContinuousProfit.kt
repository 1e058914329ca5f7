package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * [高股息] 持續獲利
 * @property commKey 商品代號
 * @property year 最高年資
 * @property singleShareSurplus 每股稅後盈餘
 */
data class SingleHighDividendContinuousProfit(
    val commKey: String,
    val year: Int?,
    val singleShareSurplus: Double?
): AdditionalInformation() {
    /**
     * The value is a literal, so renaming this class or its package leaves it unchanged.
     */
    companion object {
        const val TYPE_NAME = "HighDividendContinuousProfitSource"
    }
}
