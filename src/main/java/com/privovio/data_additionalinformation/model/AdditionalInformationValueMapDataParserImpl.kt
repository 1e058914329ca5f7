/*
 * Pairs each raw value with the column name at the same position, and writes a value map back in
 * column order.
 */
package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.AdditionalInformationValueMap

/**
 * Rows of a sheet-like kind: each value keyed by its column name.
 */
class AdditionalInformationValueMapDataParserImpl(private val columnNames: List<String>) : DataParser {
    /**
     * zip stops at the shorter list: three columns and two values give two pairs, and the third
     * column is left out.
     */
    override fun parse(informationRaw: List<String>): AdditionalInformation =
        AdditionalInformationValueMap(initial = columnNames.zip(informationRaw))

    /**
     * A column the map lacks is written as an empty string, so the output always has one entry per
     * column.
     */
    override fun toOrigin(information: AdditionalInformation): List<String> =
        (information as AdditionalInformationValueMap).let { map -> columnNames.map { map[it].orEmpty() } }
}
