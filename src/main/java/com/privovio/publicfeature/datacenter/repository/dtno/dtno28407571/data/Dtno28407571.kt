/*
 * Holds one dated rate-of-return value, where the rate may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno28407571.data

import java.util.Calendar

data class Dtno28407571(
    val date: Calendar,
    val rateOfReturn: Double?
)
