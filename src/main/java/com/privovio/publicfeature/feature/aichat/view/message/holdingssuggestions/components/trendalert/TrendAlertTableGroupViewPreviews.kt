/*
 * Draws the same previewTrendAlertGroup data twice, once per permission type, so the Vip and
 * Civilian previews differ only in permissionType. Both fill the width over the ColorFF333333
 * background.
 */
package com.privovio.publicfeature.feature.aichat.view.message.holdingssuggestions.components.trendalert

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333

internal object TrendAlertTableGroupViewPreviews {
    /**
     * Vip variant; its arguments match previewCivilian below except for permissionType.
     */
    val previewVip: @Composable () -> Unit
        @Composable
        get() = {
            TrendAlertTableGroupView(
                permissionType = AiChatPermissionType.Vip,
                trendAlertGroup = previewTrendAlertGroup,
                onLockButtonClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }

    val previewCivilian: @Composable () -> Unit
        @Composable
        get() = {
            TrendAlertTableGroupView(
                permissionType = AiChatPermissionType.Civilian,
                trendAlertGroup = previewTrendAlertGroup,
                onLockButtonClick = {},
                modifier = Modifier
                    .fillMaxWidth()
                    .background(ColorFF333333)
            )
        }
}
