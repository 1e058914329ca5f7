package com.privovio.publicfeature.domain.usecase.klinesubchart.minutek.data

import java.util.Calendar

/**
 * 分K資訊 - 成交量
 */
data class MinuteKVolume(
    val date: Calendar,

    val volume: Long?
)
