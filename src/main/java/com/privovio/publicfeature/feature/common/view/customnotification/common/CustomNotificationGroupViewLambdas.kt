/*
 * Holds two composable lambdas that each draw the same CustomNotificationGroupView sample. Content
 * builds a group of the PriceAndVolumeMonitorInMarket type from items. It pairs the group with the
 * Idle page status and a no-op callback, then draws it full width on the ColorFF252525 background.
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

object CustomNotificationGroupViewLambdas {

    @Composable
    private fun Content() {
        val group = CustomNotificationUiGroup(
            CustomNotificationGroupUiType.PriceAndVolumeMonitorInMarket,
            items
        )
        // The status is fixed at Idle, so this sample only ever shows the view in that one state.
        val status: CustomNotificationPageStatus = CustomNotificationPageStatus.Idle
        CustomNotificationGroupView(
            group,
            status,
            {},
            true,
            Modifier
                .fillMaxWidth()
                .background(ColorFF252525)
        )
    }

    /**
     * ContentLambda1 and ContentLambda2 are identical: both just invoke Content, so any edit to
     * Content changes both.
     */
    internal val ContentLambda1: @Composable () -> Unit = {
        Content()
    }

    internal val ContentLambda2: @Composable () -> Unit = {
        Content()
    }
}
