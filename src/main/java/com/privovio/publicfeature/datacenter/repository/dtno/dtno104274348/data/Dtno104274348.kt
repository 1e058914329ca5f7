package com.privovio.publicfeature.datacenter.repository.dtno.dtno104274348.data

import java.util.Calendar

/**
 * 盤中即時資料(個股收盤價)
 *
 * @property closePrice 收盤價
 */
data class Dtno104274348(
    val date: Calendar,
    val closePrice: Double?
)
