package com.privovio.findingbroker.view.stock

import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Stock

/**
 * What the stock page shows: the stock and the brokers picked with it; its sub-pages get it on every change.
 */
data class StockPageBundle(
    val stock: Stock,
    val brokers: List<Broker> = emptyList()
)
