/*
 * Pairs a calendar date with a volume that may be null.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data

import java.util.Calendar

data class KLineInvestorVolume(
    val date: Calendar,
    val volume: Long?
)
