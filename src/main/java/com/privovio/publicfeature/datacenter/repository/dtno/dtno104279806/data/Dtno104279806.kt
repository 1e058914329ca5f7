/*
 * Holds one dated close price, and the price may be absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno104279806.data

import java.util.Calendar

data class Dtno104279806(
    val date: Calendar,
    val closePrice: Double?
)
