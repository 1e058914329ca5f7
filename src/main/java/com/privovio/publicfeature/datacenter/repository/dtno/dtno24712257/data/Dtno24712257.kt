/*
 * A dated record holding the upper, average and lower Bollinger band values.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data

import java.util.Calendar

data class Dtno24712257(
    val date: Calendar,
    val bollingerBandTop: Double,
    val bollingerBandAverage: Double,
    val bollingerBandBottom: Double
)
