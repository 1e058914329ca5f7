/*
 * Holds one dated row of active ETF holding count, holding market value and market value ratio;
 * each of the three values may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno122664070.data

data class Dtno122664070(
    val date: String,
    val activeEtfHoldingCount: Long?,
    val activeEtfHoldingMarketValue: Double?,
    val activeEtfMarketValueRatio: Double?
)
