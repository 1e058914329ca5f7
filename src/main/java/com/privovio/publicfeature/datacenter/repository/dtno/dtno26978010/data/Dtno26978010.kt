package com.privovio.publicfeature.datacenter.repository.dtno.dtno26978010.data

import java.util.Calendar

/**
 *
 * @param date 日期
 * @param openPrice 開盤
 * @param highestPrice 最高
 * @param lowestPrice 最低
 * @param closePrice 收盤
 * @param dealVolume 成交量
 */
data class Dtno26978010(
    val date: Calendar,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closePrice: Double?,
    val dealVolume: Int?
)
