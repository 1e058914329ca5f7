package com.privovio.publicfeature.domain.usecase.klinesubchart.margintrade.data

import java.util.Calendar

/**
 * K 線資訊 - 融資券
 */
data class KLineMarginTrade(
    val date: Calendar,

    val dayTradeVolume: Long?,

    val spotDayTradeVolume: Long?,

    val lendingSellVolume: Long?
)
