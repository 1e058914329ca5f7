/*
 * Holds one dated data point: the calendar day and an optional 本益比 value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27467818.data

import java.util.Calendar

data class Dtno27467818(

    /**
     * 日期
     */
    val date: Calendar,

    /**
     * 本益比
     */
    val peRatio: Double?
)
