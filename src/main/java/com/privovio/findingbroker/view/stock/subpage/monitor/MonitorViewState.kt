/*
 * Bundles the monitor subpage's state into one immutable value, so any change produces a new
 * instance; only monitorState may be null.
 */
package com.privovio.findingbroker.view.stock.subpage.monitor

import com.privovio.findingbroker.internal.Combination
import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper
import com.privovio.findingbroker.stuff.WorkState
import com.privovio.findingbroker.view.main.monitor.setting.MonitorSettingItem

data class MonitorViewState(
    val workState: WorkState,
    val combination: Combination,
    val items: List<MonitorSettingItem>,
    val monitorState: UseCaseMonitorWrapper?
)
