/*
 * Defines buy and sell actions, each holding a fixed integer code.
 */
package com.privovio.publicfeature.datacenter.repository.inventory.dealpoint.data

sealed class RepoDealPointStockAction private constructor(val code: Int) {
    data object Buy : RepoDealPointStockAction(code = 0)
    data object Sell : RepoDealPointStockAction(code = 1)
}
