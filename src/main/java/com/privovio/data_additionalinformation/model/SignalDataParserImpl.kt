package com.privovio.data_additionalinformation.model

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.Signal

/**
 * Raw positions (the config's column order): 0 is-match, 1 commKey, 2 signalTime, 3 channel.
 * [Signal] keeps the commodity and the time; the other two columns are written back empty.
 */
class SignalDataParserImpl : DataParser {
    override fun parse(informationRaw: List<String>): AdditionalInformation = Signal(
        commKey = informationRaw.getOrNull(1) ?: "",
        signalTime = informationRaw.getOrNull(2)?.toLongOrNull() ?: 0
    )

    override fun toOrigin(information: AdditionalInformation): List<String> =
        (information as Signal).run { listOf("", commKey, signalTime.toString(), "") }
}
