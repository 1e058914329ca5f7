/*
 * Holds the ETF return rates of one product over six periods, each null when unknown; only the
 * weekly rate takes part in comparison, and the companion object supplies the type name, key path
 * and cache strategy.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * ETF的報酬率相關的資訊
 *
 * @param commKey ETF的商品代碼
 * @param weekRemunerationRate 近一週ETF報酬率
 */
data class ETFRemunerationRateTW(
    val commKey: String,
    val weekRemunerationRate: Double? = null,
    val twoWeekRemunerationRate: Double? = null,
    val monthRemunerationRate: Double? = null,
    val yearToDateRemunerationRate: Double? = null,
    val seasonRemunerationRate: Double? = null,
    val oneYearRemunerationRate: Double? = null,
) : AdditionalInformation() {

    override fun compareTo(other: AdditionalInformation): Int {
        // Example: weekly rates 1.5 and 1.5 give 0, while 1.5 against 2.0 gives -1 whichever side
        // calls, so this never reports greater.
        return if (other is ETFRemunerationRateTW) {
            // a missing rate never counts as equal
            if (weekRemunerationRate == (other.weekRemunerationRate ?: Double.NaN)) {
                0
            } else {
                -1
            }
        } else {
            super.compareTo(other)
        }
    }

    companion object {
        const val TYPE_NAME = "ETFRemunerationRateTW"

        val KEY_NAME_PATH = listOf("CommKey")

        val CACHE_STRATEGY = CacheStrategy.Plus(1L, TimeUnit.MINUTES)
    }
}
