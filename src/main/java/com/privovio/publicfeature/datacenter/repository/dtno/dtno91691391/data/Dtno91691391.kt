/*
 * Carries one contract's year, last trading date, ID, name and settlement quarter, with every
 * field nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91691391.data

import java.util.Calendar

data class Dtno91691391(
    val year: String?,
    val lastTradingDate: Calendar?,
    val contractId: String?,
    val contractName: String?,
    val settlementQuarter: String?
)
