package com.privovio.domain_additionalinformation.data

/**
 * A signal of a commodity on a channel, at [signalTime] (epoch millis).
 */
open class Signal(
    open val commKey: String,
    open val signalTime: Long
) : AdditionalInformation()
