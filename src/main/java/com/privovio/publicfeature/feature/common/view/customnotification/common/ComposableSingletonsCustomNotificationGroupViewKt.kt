/*
 * Holds two composable lambdas that render CustomNotificationGroupView for a
 * PriceAndVolumeMonitorInMarket group built from the items value in scope. Each fixes the status
 * at Idle, marks the group as the first items, fills the width over a ColorFF252525 background and
 * ignores clicks, so both draw the same view.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.common.view.customnotification.data.CustomNotificationPageStatus
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationGroupUiType
import com.privovio.publicfeature.feature.common.view.customnotification.data.group.CustomNotificationUiGroup
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * As an object, its vals are built once on first use and then shared by every caller.
 */
internal object ComposableSingletonsCustomNotificationGroupViewKt {
    /**
     * Binds Idle to a local before the call; otherwise identical to the lambda below.
     */
    val lambda790370928: @Composable () -> Unit = {
        val uiGroup = CustomNotificationUiGroup(
            type = CustomNotificationGroupUiType.PriceAndVolumeMonitorInMarket,
            items = items
        )
        val status = CustomNotificationPageStatus.Idle
        CustomNotificationGroupView(
            uiGroup = uiGroup,
            status = status,
            isFirstItems = true,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525),
            onClick = { }
        )
    }
    /**
     * Same arguments as the lambda above, with the Idle status written inline.
     */
    val lambda1815248990: @Composable () -> Unit = {
        val uiGroup = CustomNotificationUiGroup(
            type = CustomNotificationGroupUiType.PriceAndVolumeMonitorInMarket,
            items = items
        )
        CustomNotificationGroupView(
            uiGroup = uiGroup,
            status = CustomNotificationPageStatus.Idle,
            isFirstItems = true,
            modifier = Modifier
                .fillMaxWidth()
                .background(color = ColorFF252525),
            onClick = { }
        )
    }
}
