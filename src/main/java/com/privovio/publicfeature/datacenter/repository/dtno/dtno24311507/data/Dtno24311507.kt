/*
 * Holds one dated row of retail and major holdings counts, a closing price and a people total as
 * immutable values. Being a data class, it gets value equality, copy and toString over all fields.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data

import java.util.Calendar

/**
 * Calendar is mutable, so changing date after construction also changes this row's equality and
 * hash code.
 */
data class Dtno24311507(
    val date: Calendar,
    val retailHoldings10: Long,
    val retailHoldings20: Long,
    val retailHoldings30: Long,
    val retailHoldings40: Long,
    val retailHoldings50: Long,
    val retailHoldings100: Long,
    val retailHoldings200: Long,
    val retailHoldings400: Long,
    val majorHoldings100: Long,
    val majorHoldings200: Long,
    val majorHoldings400: Long,
    val majorHoldings600: Long,
    val majorHoldings800: Long,
    val majorHoldings1000: Long,
    val closingPrice: Double,
    val totalPeople: Long,
)
