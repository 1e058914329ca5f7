/*
 * Holds two composable lambdas that draw StockCustomNotificationTitleView with different titles
 * and no-op callbacks, each in a full-width row at least 44 dp tall. The first passes the outlined
 * Info icon and the second passes null for it.
 */
package com.privovio.publicfeature.feature.common.view.customnotification.common

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object CustomNotificationTitleViewLambdas {

    internal val ContentLambda1: @Composable () -> Unit = {
        StockCustomNotificationTitleView(
            "個股監控",
            {},
            {},
            Icons.Outlined.Info,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )
    }

    /**
     * Differs from ContentLambda1 only in its title string and the null icon argument.
     */
    internal val ContentLambda2: @Composable () -> Unit = {
        StockCustomNotificationTitleView(
            "重大事件篩選",
            {},
            {},
            null,
            Modifier
                .fillMaxWidth()
                .heightIn(min = 44.dp)
        )
    }
}
