/*
 * Pairs a work state with the notification rows to display.
 */
package com.privovio.findingbroker.view.main.monitor.notification

import com.privovio.findingbroker.stuff.WorkState

data class MonitorNotificationViewState(
    val workState: WorkState,
    val items: List<MonitorNotificationItem>
)
