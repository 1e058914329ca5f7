/*
 * Holds one dated row of three rates; any rate may be null when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data

import java.util.Calendar

data class Dtno528886(
    val date: Calendar,
    val employeeHoldingRate: Double?,
    val majorHoldingRate: Double?,
    val retailHoldingRate: Double?
)
