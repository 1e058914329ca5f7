/*
 * Provides a fixed composable lambda that draws the settlement warning table with three sample
 * rows, plus a preview lambda that shows it inside OrderTheme for Brokerage.Pocket.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import java.util.Calendar
import java.util.Date

/**
 * 交割款警示表格的預覽內容
 *
 */
@Suppress("FunctionName")
internal object `ComposableSingletons$PocketSettlementWarningTableKt` {

    internal val tableContent: @Composable () -> Unit = @Composable {
        // The modifier comes first here, and settlements is passed by name, so the argument order
        // does not matter. The background is set before the padding, so the color also covers the
        // 12dp bands.
        PocketSettlementWarningTable(
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                ),
            settlements = listOf(
                SettlementWarningItem(Date(), 36132),
                SettlementWarningItem(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time, -3451563),
                SettlementWarningItem(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.time, 0),
            )
        )
    }

    internal val tablePreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, tableContent)
    }
}
