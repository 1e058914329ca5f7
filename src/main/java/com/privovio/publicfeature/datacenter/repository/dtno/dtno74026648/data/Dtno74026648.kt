/*
 * Holds one row of figures keyed by a yearMonth string, with six Double metrics per row.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno74026648.data

data class Dtno74026648(
    val yearMonth: String,
    val peRatio: Double,
    val priceRatio: Double,
    val yield: Double,
    val yoy: Double,
    val eps: Double,
    val roe: Double
)
