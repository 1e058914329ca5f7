package com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data

import java.util.Calendar

/**
 * 技術指標 MACD
 *
 */
data class Dtno24708991(
    val date: Calendar,
    val dif: Double,
    val macd: Double,
    val difMacd: Double,
)
