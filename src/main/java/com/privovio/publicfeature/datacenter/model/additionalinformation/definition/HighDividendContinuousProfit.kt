package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Design keyName 高股息-成分股連續獲利
 *
 * @param commKey     Comm key
 * @param continuousProfitForNYears 近N年連續獲利
 * @param condition 符合高股息策略條件
 */
data class HighDividendContinuousProfit(
    val commKey: String?,
    val continuousProfitForNYears: Double?,
    val condition: String?
) : AdditionalInformation() {

    /**
     * Every field may be null. This type keeps the inherited compareTo because it defines none of
     * its own.
     */
    companion object {
        const val TYPE_NAME = "HighDividendContinuousProfit"
    }
}
