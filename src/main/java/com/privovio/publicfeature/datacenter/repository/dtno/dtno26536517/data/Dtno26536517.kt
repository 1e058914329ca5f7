/*
 * Pairs a calendar date with a yield ratio that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data

import java.util.Calendar

data class Dtno26536517(
    val date: Calendar,
    val yieldRatio: Double?
)
