/*
 * Holds one calendar date paired with an optional netOpen integer.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345193.data

import java.util.Calendar

data class Dtno345193(
    val date: Calendar,
    val netOpen: Int?
)
