/*
 * Pairs the latest monitor data with a flag for switching to settings.
 */
package com.privovio.findingbroker.view.main.monitor

import com.privovio.findingbroker.repositoryusecase.monitor.UseCaseMonitorWrapper

data class MonitorWrapperViewState(
    val monitorState: UseCaseMonitorWrapper,
    val isNeedChangeToSetting: Boolean
)
