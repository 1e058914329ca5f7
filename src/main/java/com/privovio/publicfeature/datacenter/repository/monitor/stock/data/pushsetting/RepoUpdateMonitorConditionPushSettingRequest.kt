/*
 * Turns push notification on or off for one existing monitor condition, chosen by its id.
 */
package com.privovio.publicfeature.datacenter.repository.monitor.stock.data.pushsetting

data class RepoUpdateMonitorConditionPushSettingRequest(
    val conditionId: Long,
    val isNeedPush: Boolean
)
