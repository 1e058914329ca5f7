package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import java.util.concurrent.TimeUnit

/**
 * 美國ETF報酬率
 *
 * @param commKey [String] 股票代碼
 * @param dayRemunerationRate [Double?] 日報酬率
 * @param weekRemunerationRate [Double?] 周報酬率
 * @param twoWeekRemunerationRate [Double?] 雙周報酬率
 * @param monthRemunerationRate [Double?] 月報酬率
 * @param seasonRemunerationRate [Double?] 季報酬率
 * @param yearToDateRemunerationRate [Double?] 今年以來報酬率
 * @param oneYearRemunerationRate [Double?] 一年報酬率
 * @param threeYearRemunerationRate [Double?] 三年報酬率
 * @param fiveYearRemunerationRate [Double?] 五年報酬率
 * @param tenYearRemunerationRate [Double?] 十年報酬率
 */
data class ETFRemunerationRateUSA(
    val commKey: String,
    val dayRemunerationRate: Double? = null,
    val weekRemunerationRate: Double? = null,
    val twoWeekRemunerationRate: Double? = null,
    val monthRemunerationRate: Double? = null,
    val seasonRemunerationRate: Double? = null,
    val yearToDateRemunerationRate: Double? = null,
    val oneYearRemunerationRate: Double? = null,
    val threeYearRemunerationRate: Double? = null,
    val fiveYearRemunerationRate: Double? = null,
    val tenYearRemunerationRate: Double? = null,
) : AdditionalInformation() {
    companion object{
        const val TYPE_NAME = "ETFRemunerationRateUSA"
        /**
         * Lists "CommKey" as the key path, which matches the commKey field.
         */
        val KEY_NAME_PATH = listOf("CommKey")
        val CACHE_STRATEGY = CacheStrategy.Plus(
            duration = 1,
            timeUnit = TimeUnit.MINUTES
        )
    }

    /**
     * Only the day rate decides the result, and the other rates are ignored. A same-type
     * comparison returns 0 or -1 and never 1.
     */
    override fun compareTo(other: AdditionalInformation): Int {
        return if (other is ETFRemunerationRateUSA) {
            // a missing rate on either side never counts as equal
            if (dayRemunerationRate == (other.dayRemunerationRate ?: Double.NaN)) {
                // Returned only when both day rates are present and equal: 1.5 vs 1.5 gives 0, and
                // 1.5 vs 2.0 gives -1.
                0
            } else {
                -1
            }
        } else super.compareTo(other)
    }
}
