package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * [高股息] 現金股利殖利率
 * @property commKey 商品代號
 * @property year 現金股利年份
 * @property dividendYield 現金股利殖利率
 */
data class SingleHighDividendDividendYield(
    val commKey: String,
    val year: Int?,
    val dividendYield: Double?
): AdditionalInformation() {
    /**
     * Compile-time constant text; it stays the same even if the class is renamed.
     */
    companion object {
        const val TYPE_NAME = "HighDividendDividendYieldSource"
    }
}
