/*
 * One dated row of nullable K and D values plus their original counterparts.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data

import java.util.Calendar

data class Dtno20188679(
    val date: Calendar,
    val kValue: Double?,
    val dValue: Double?,
    val originalKValue: Double?,
    val originalDValue: Double?,
)
