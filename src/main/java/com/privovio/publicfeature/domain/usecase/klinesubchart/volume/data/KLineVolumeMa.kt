/*
 * Groups dated volume values, each possibly null, under one integer period.
 */
package com.privovio.publicfeature.domain.usecase.klinesubchart.volume.data

import java.util.Calendar

data class KLineVolumeMa(
    val maPeriod: Int,
    val values: List<Value>
) {
    data class Value(
        val date: Calendar,
        val volume: Double?
    )
}
