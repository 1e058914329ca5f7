/*
 * Maps a positional list of strings to a CommodityValidTime and back, with index 0 expiredTime, 1
 * closeTime, 2 commKey, 3 startTime, 4 openTime and 5 liquidateTime. toOrigin writes that same
 * order, so its output parses back to equal fields. A missing or non-numeric entry becomes an
 * empty key or a zero time.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.CommodityValidTime

open class CommodityValidTimeDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>): AdditionalInformation {
        // For example, ["100", "200", "K"] gives expiredTime 100, closeTime 200, commKey "K", and
        // 0 for the other three times.
        val validTime = CommodityValidTime(
            commKey = informationRaw.getOrNull(2) ?: "",
            expiredTime = informationRaw.getOrNull(0)?.toLongOrNull() ?: 0,
            startTime = informationRaw.getOrNull(3)?.toLongOrNull() ?: 0,
            openTime = informationRaw.getOrNull(4)?.toLongOrNull() ?: 0,
            closeTime = informationRaw.getOrNull(1)?.toLongOrNull() ?: 0,
            liquidateTime = informationRaw.getOrNull(5)?.toLongOrNull() ?: 0
        )
        return mapTo(validTime)
    }

    override fun toOrigin(information: AdditionalInformation): List<String> {
        // The cast throws ClassCastException for any other AdditionalInformation type.
        return (information as CommodityValidTime).run {
            listOf(
                expiredTime.toString(),
                closeTime.toString(),
                commKey,
                startTime.toString(),
                openTime.toString(),
                liquidateTime.toString()
            )

        }
    }

    /**
     * Subclasses override this to replace what parse returns.
     */
    open fun mapTo(commodityValidTime: CommodityValidTime): AdditionalInformation {
        //map to some you want.
        return commodityValidTime
    }

}
