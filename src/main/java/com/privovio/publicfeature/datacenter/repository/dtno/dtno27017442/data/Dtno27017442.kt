/*
 * Pairs a calendar date with a nullable eps value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27017442.data

import java.util.Calendar

data class Dtno27017442(
    val date: Calendar,
    val eps: Double?,
)
