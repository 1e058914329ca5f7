/*
 * One monitor condition row: a stock and broker combination, a buy or sell strategy, a volume
 * threshold and a notify flag, keyed by conditionId; stock and broker are read through from the
 * combination.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import com.privovio.findingbroker.internal.Broker
import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.internal.Stock
import com.privovio.findingbroker.view.main.monitor.MonitorStrategy

data class MonitorSettingItem(
    val isNeedGuide: Boolean,
    val conditionId: Long,
    val combination: Combination,
    val strategy: MonitorStrategy,
    val volume: Long,
    val isNotifiable: Boolean
) {
    val stock: Stock get() = combination.stock
    val broker: Broker get() = combination.broker
}
