package com.privovio.publicfeature.datacenter.repository.dtno.dtno27955767.data

import java.util.Calendar

/**
 * 日收盤價資料
 *
 * @property date 日期
 * @property closePrice 收盤價
 */
data class Dtno27955767(
    val date: Calendar,
    val closePrice: Double?
)
