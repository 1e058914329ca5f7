/*
 * One dated row of main-force, foreign-investor, investment-trust and financing figures with
 * Bollinger band top, average and bottom; each figure may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data

import java.util.Calendar

data class Dtno12582883(
    val date: Calendar,
    val mainForce: Double?,
    val foreignInvestors: Double?,
    val investmentTrust: Double?,
    val financing: Double?,
    val bollingerBandTop: Double?,
    val bollingerBandAverage: Double?,
    val bollingerBandBottom: Double?
)
