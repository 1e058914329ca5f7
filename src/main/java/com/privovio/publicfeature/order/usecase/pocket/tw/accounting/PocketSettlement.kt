/*
 * Holds one settlement's date together with its amount as a Long.
 */
package com.privovio.publicfeature.order.usecase.pocket.tw.accounting

import java.util.Date

data class PocketSettlement(
    val date: Date,
    val amount: Long
)
