/*
 * Holds fixed composable lambdas that each draw one piece of the Pocket settlement warning on its
 * own: the title, the body, the dismiss-today checkbox in both states, and the button row. Each
 * piece comes as a pair. A content lambda calls the component with the same ColorFF252525
 * background and 12dp vertical padding. A preview lambda passes that content to OrderTheme with
 * Brokerage.Pocket. Every callback is empty, so each piece shows a static state that no tap can
 * change.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.settlementwarning.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * 交割款警示元件的預覽內容
 *
 */
@Suppress("FunctionName")
internal object `ComposableSingletons$PocketSettlementWarningComponentsKt` {

    /**
     * The background is applied before the padding, so the color also fills the 12dp bands above
     * and below the title. Reversing the two calls would leave those bands unpainted. The other
     * content lambdas use the same chain, so all pieces look alike side by side.
     */
    internal val titleContent: @Composable () -> Unit = @Composable {
        PocketSettlementWarningTitle(
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                )
        )
    }

    /**
     * The preview reuses titleContent instead of repeating the call, so a change to the content
     * lambda appears in the themed preview too.
     */
    internal val titlePreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, titleContent)
    }

    internal val bodyContent: @Composable () -> Unit = @Composable {
        PocketSettlementWarningBody(
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                )
        )
    }

    internal val bodyPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, bodyContent)
    }

    /**
     * The checked state is fixed at true, and onCheckedChange ignores the new value, so tapping
     * the box never clears it.
     */
    internal val checkedCheckboxContent: @Composable () -> Unit = @Composable {
        PocketSettlementWarningDismissTodayCheckbox(
            isChecked = true,
            onCheckedChange = {},
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                )
        )
    }

    internal val checkedCheckboxPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, checkedCheckboxContent)
    }

    /**
     * This matches checkedCheckboxContent except for isChecked = false, so the two previews differ
     * only in the box state.
     */
    internal val uncheckedCheckboxContent: @Composable () -> Unit = @Composable {
        PocketSettlementWarningDismissTodayCheckbox(
            isChecked = false,
            onCheckedChange = {},
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                )
        )
    }

    internal val uncheckedCheckboxPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, uncheckedCheckboxContent)
    }

    /**
     * Both button callbacks are no-ops, so pressing confirm or view accounting has no effect here.
     */
    internal val buttonRowContent: @Composable () -> Unit = @Composable {
        PocketSettlementWarningButtonRow(
            onConfirmUnderstood = {},
            onViewAccounting = {},
            modifier = Modifier
                .background(color = ColorFF252525)
                .padding(
                    vertical = 12.dp,
                )
        )
    }

    internal val buttonRowPreview: @Composable () -> Unit = @Composable {
        OrderTheme(Brokerage.Pocket, buttonRowContent)
    }
}
