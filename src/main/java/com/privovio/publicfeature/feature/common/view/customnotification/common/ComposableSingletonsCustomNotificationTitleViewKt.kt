/*
 * Holds two composable lambdas that render StockCustomNotificationTitleView at full width and at
 * least 44 dp tall, with back and subscribe-check handlers that do nothing; the two differ only in
 * the title and in checkedIcon.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCustomNotificationTitleViewKt {
    /**
     * Supplies Icons.Outlined.Info as checkedIcon.
     */
    val lambda71769311: @Composable () -> Unit = {
        StockCustomNotificationTitleView(
            title = "個股監控",
            onBackIconClick = { },
            onCheckSubscribeClick = { },
            checkedIcon = Icons.Outlined.Info,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
        )
    }
    /**
     * Covers the null checkedIcon case, paired with a different title.
     */
    val lambda438277461: @Composable () -> Unit = {
        StockCustomNotificationTitleView(
            title = "重大事件篩選",
            onBackIconClick = { },
            onCheckSubscribeClick = { },
            checkedIcon = null,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp),
        )
    }
}
