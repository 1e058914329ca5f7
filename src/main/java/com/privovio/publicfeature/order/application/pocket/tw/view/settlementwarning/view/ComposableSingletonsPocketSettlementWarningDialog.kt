/*
 * Supplies fixed composable lambdas that draw the whole settlement warning dialog with sample data
 * in two states, each handed to OrderTheme with Brokerage.Pocket by a matching preview lambda. In
 * the first state there is one row and the dismiss-today box is unchecked. In the second there are
 * three rows and the box is checked. Every callback does nothing, so the checkbox state shown
 * never changes.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.data.SettlementWarningItem
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import java.util.Calendar
import java.util.Date

/**
 * 交割款警示對話框的預覽內容
 *
 */
@Suppress("FunctionName")
internal object `ComposableSingletons$PocketSettlementWarningDialogKt` {

    internal val dialogContent: @Composable () -> Unit = @Composable {
        // A single row dated with the current Date() and a negative amount is shown. Date() is
        // read each time this lambda runs, so the row always carries the moment of composition.
        PocketSettlementWarningDialogContent(
            settlements = listOf(
                SettlementWarningItem(Date(), -250000)
            ),
            isDismissTodayChecked = false,
            onDismissTodayCheckedChange = { _ ->
                // do nothing
            },
            onConfirmUnderstood = {
                // do nothing
            },
            onViewAccounting = {
                // do nothing
            }
        )
    }

    internal val dialogPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, dialogContent)
    }

    /**
     * The rows are dated today, tomorrow and the day after, with a positive, a negative and a zero
     * amount. Calendar.add rolls over month and year, so one day added to December 31 gives
     * January 1 of the next year.
     */
    internal val dialogContentChecked: @Composable () -> Unit = @Composable {
        PocketSettlementWarningDialogContent(
            settlements = listOf(
                SettlementWarningItem(Date(), 36132),
                SettlementWarningItem(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 1) }.time, -3451563),
                SettlementWarningItem(Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, 2) }.time, 0),
            ),
            isDismissTodayChecked = true,
            onDismissTodayCheckedChange = { _ ->
                // do nothing
            },
            onConfirmUnderstood = {
                // do nothing
            },
            onViewAccounting = {
                // do nothing
            }
        )
    }

    internal val dialogCheckedPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, dialogContentChecked)
    }
}
