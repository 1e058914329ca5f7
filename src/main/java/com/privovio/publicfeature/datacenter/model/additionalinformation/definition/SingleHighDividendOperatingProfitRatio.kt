/*
 * Carries one commodity's operating-profit-ratio year and industry percentile as
 * AdditionalInformation, with both values nullable.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * @property commKey 商品代號
 * @property year 營益率年份
 * @property percentageOfTheIndustryRate 營益率產業百分位
 */
class SingleHighDividendOperatingProfitRatio(
    val commKey: String,
    val year: Int?,
    val percentageOfTheIndustryRate: Double?
): AdditionalInformation() {
    companion object {
        /**
         * A compile-time constant, readable without an instance as
         * SingleHighDividendOperatingProfitRatio.TYPE_NAME.
         */
        const val TYPE_NAME = "HighDividendOperatingProfitRatioSource"
    }
}
