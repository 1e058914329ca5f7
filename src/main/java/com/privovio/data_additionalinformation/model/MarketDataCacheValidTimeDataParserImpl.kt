/*
 * Converts a market data valid time row to and from its three raw strings.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.MarketDataCacheValidTime

/**
 * Raw positions (the config's column order): 0 expiredTime, 1 commodityType, 2 startTime.
 */
class MarketDataCacheValidTimeDataParserImpl : DataParser {
    /**
     * Missing or non-numeric times become 0, and a missing type becomes empty: ["x", "A"] gives
     * expiredTime 0, commodityType A, startTime 0.
     */
    override fun parse(informationRaw: List<String>): AdditionalInformation = MarketDataCacheValidTime(
        commodityType = informationRaw.getOrNull(1) ?: "",
        expiredTime = informationRaw.getOrNull(0)?.toLongOrNull() ?: 0,
        startTime = informationRaw.getOrNull(2)?.toLongOrNull() ?: 0
    )

    /**
     * Writes the positions in the same order parse reads them.
     */
    override fun toOrigin(information: AdditionalInformation): List<String> =
        (information as MarketDataCacheValidTime).run {
            listOf(expiredTime.toString(), commodityType, startTime.toString())
        }
}
