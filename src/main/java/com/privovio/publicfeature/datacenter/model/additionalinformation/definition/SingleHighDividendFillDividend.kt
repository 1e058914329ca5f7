package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * [高股息] 填息天數
 * @property commKey 商品代號
 * @property season 填息季
 * @property day 排除調整後填息天數
 */
data class SingleHighDividendFillDividend(
    val commKey: String,
    val season: Int?,
    val day: Int?
): AdditionalInformation() {
    /**
     * A literal string, not derived from the class name, so refactors do not alter it.
     */
    companion object {
        const val TYPE_NAME = "HighDividendFillDividendSource"
    }
}
