package com.privovio.publicfeature.datacenter.repository.dtno.dtno26124975.data

import java.util.Calendar

/**
 * 布林通道
 * @property date 日期
 * @property bollingerBandTop 布林通道上線
 * @property bollingerBandAverage 布林通道中線
 * @property bollingerBandBottom 布林通道下線
 */
data class Dtno26124975(
    val date: Calendar,
    val bollingerBandTop: Double,
    val bollingerBandAverage: Double,
    val bollingerBandBottom: Double
)
