package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation

/**
 * Turns one raw row (the values of a config's columnNames, in order) into its information, and back.
 */
interface DataParser {
    fun parse(informationRaw: List<String>): AdditionalInformation

    fun toOrigin(information: AdditionalInformation): List<String>
}
