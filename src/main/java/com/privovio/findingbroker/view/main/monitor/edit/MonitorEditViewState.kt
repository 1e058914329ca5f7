/*
 * Holds what the monitor edit screen shows: a stock, a broker, a strategy and a volume that may be
 * null.
 */
package com.privovio.findingbroker.view.main.monitor.edit

import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy

data class MonitorEditViewState(
    val stock: Stock,
    val broker: Broker,
    val strategy: MonitorStrategy,
    val volume: Long?
)
