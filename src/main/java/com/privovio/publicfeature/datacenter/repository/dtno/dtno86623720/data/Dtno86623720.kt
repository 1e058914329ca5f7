/*
 * One dated row per broker, with an estimate that may be missing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86623720.data

import java.util.Calendar

data class Dtno86623720(
    val date: Calendar,
    val brokerId: String,
    val estimateEps: Double?
)
