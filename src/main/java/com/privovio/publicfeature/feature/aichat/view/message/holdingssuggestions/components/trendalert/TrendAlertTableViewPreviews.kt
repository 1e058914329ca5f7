/*
 * Previews the whole trend alert table built from the previewTrendAlertGroupList sample, once with
 * Vip and once with Civilian permission, with every other argument the same.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType

internal object TrendAlertTableViewPreviews {
    val previewVip: @Composable () -> Unit
        @Composable
        get() = {
            TrendAlertTableView(
                permissionType = AiChatPermissionType.Vip,
                trendAlertGroupList = previewTrendAlertGroupList,
                onLockButtonClick = { /* no op */ },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }

    val previewCivilian: @Composable () -> Unit
        @Composable
        get() = {
            TrendAlertTableView(
                permissionType = AiChatPermissionType.Civilian,
                trendAlertGroupList = previewTrendAlertGroupList,
                onLockButtonClick = { /* no op */ },
                modifier = Modifier
                    .fillMaxWidth()
            )
        }
}
