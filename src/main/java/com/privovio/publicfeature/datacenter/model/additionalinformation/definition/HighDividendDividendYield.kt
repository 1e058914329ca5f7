package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Design keyName 高股息-成分股近N年平均股利殖利率
 *
 * @param commKey     Comm key
 * @param averageYield 近N年連續平均現金股利殖利率
 * @param condition 符合高股息策略條件
 */
data class HighDividendDividendYield(
    val commKey: String?,
    val averageYield: Double?,
    val condition: String?
) : AdditionalInformation() {

    /**
     * Every field may be null. This type keeps the inherited compareTo because it defines none of
     * its own.
     */
    companion object {
        const val TYPE_NAME = "HighDividendDividendYield"
    }
}
