package com.privovio.publicfeature.datacenter.repository.dtno.dtno150256978.data

import java.util.Calendar

/**
 * @property date 日期
 * @property netValue 單位淨值
 */
data class Dtno150256978(
    val date: Calendar,
    val netValue: Double?
)
