package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Design keyName 高股息-成分股連續配息
 *
 * @param commKey     Comm key
 * @param releaseCashDividendCumulativeYear 公告累積現金盈餘股利年數
 * @param condition 符合高股息策略條件
 */
data class HighDividendContinuousDividend(
    val commKey: String?,
    val releaseCashDividendCumulativeYear: Double?,
    val condition: String?
) : AdditionalInformation() {

    /**
     * Every field may be null. This type keeps the inherited compareTo because it defines none of
     * its own.
     */
    companion object {
        const val TYPE_NAME = "HighDividendContinuousDividend"
    }
}
