package com.privovio.publicfeature.datacenter.repository.dtno.dtno102822556.data

import java.util.Calendar

/**
 * Dtno 102822556
 * 成交價 收盤價 漲跌
 * */
data class Dtno102822556(
    val date: Calendar,
    val closingPrice: Double?,
    val increase: Double?,
)
