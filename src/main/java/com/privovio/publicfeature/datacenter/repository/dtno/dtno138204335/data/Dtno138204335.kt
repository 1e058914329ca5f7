/*
 * Holds a commodity's id and name with five nullable close-price values, each possibly absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno138204335.data

data class Dtno138204335(
    val commodityId: String,
    val commodityName: String,
    val closePriceRecent1: Double?,
    val closePriceRecent3: Double?,
    val closePriceRecent5: Double?,
    val closePriceRecent20: Double?,
    val closePriceYearToDate: Double?,
)
