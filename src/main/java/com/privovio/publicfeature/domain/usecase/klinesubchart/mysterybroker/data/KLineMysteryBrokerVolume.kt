/*
 * Pairs a calendar date with a trading volume that may be null.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.mysterybroker.data

import java.util.Calendar

data class KLineMysteryBrokerVolume(
    val date: Calendar,
    val volume: Long?
)
