package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279681.data

import java.util.Calendar

/**
 * @param date 交易日
 * @param closePrice 收盤價
 */
data class Dtno104279681(
    val date: Calendar,
    val closePrice: Double?,
)
