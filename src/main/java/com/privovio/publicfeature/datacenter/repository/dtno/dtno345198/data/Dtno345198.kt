/*
 * Holds one dated entry with a ratio value that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno345198.data

import java.util.Calendar

data class Dtno345198(
    val date: Calendar,
    val pcRatio: Double?
)
