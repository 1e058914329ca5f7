/*
 * Pairs a work state and the condition rows with an optional monitor wrapper from the use case
 * layer.
 */
package com.privovio.findingbroker.view.main.monitor.setting

import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper
import com.privovio.findingbroker.stuff.WorkState

data class MonitorSettingViewState(
    val workState: WorkState,
    val items: List<MonitorSettingItem>,
    val monitorState: UseCaseMonitorWrapper?
)
