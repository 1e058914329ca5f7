/*
 * Carries one dated closing price, which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104278811.data

import java.util.Calendar

data class Dtno104278811(
        val date: Calendar,
        val closePrice: Double?
)
