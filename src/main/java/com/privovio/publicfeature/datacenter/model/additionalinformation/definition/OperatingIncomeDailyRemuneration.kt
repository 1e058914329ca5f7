/*
 * Stores one day's remuneration entry as an AdditionalInformation subtype whose companion gives
 * its type name.
 */
package com.privovio.publicfeature.datacenter.model.additionalinformation.definition

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * 營業收益-日薪
 * @param date 天數
 * @param dailyRemuneration 日薪
 */
data class OperatingIncomeDailyRemuneration(
    val date: Int,
    val dailyRemuneration: String?
) : AdditionalInformation() {
    companion object {
        const val TYPE_NAME = "OperatingIncomeDailyRemuneration"
    }
}
