/*
 * Holds one dated reference price per day, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno97638961.data

import java.util.Calendar

data class Dtno97638961(
    val date: Calendar,
    val referencePricePerDay: Double?
)
