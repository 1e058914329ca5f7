package com.privovio.publicfeature.datacenter.repository.dtno.dtno872092.data

import java.util.Calendar

/**
 * dtno: 872092: 大戶量
 * @param date 日期。
 * @param richManVolume 大戶股數。
 */
data class Dtno872092(
    val date: Calendar,
    val richManVolume: Long?
)
