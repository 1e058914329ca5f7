/*
 * Pairs a Calendar date with a nullable pbRatio Double for one data point.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27468129.data

import java.util.Calendar

data class Dtno27468129(
    val date: Calendar,
    val pbRatio: Double?
)
