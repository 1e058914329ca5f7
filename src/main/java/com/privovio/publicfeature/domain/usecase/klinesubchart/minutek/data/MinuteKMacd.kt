package com.privovio.publicfeature.domain.usecase.klinesubchart.minutek.data

import java.util.Calendar

/**
 * MACD
 */
data class MinuteKMacd(
    val date: Calendar,

    val dif: Double?,

    val macd: Double?,

    val histogram: Double?
)
