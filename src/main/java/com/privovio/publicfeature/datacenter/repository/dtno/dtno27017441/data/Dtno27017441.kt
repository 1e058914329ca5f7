package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017441.data

import java.util.Calendar

/**
 * 本益比
 */
data class Dtno27017441(
    val date: Calendar,
    val closePrice: Double?,
    val peRatio: Double?
)
