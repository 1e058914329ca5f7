package com.privovio.publicfeature.order.application.pocket.tw.view.order.flash.dialog.nontradinghours

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp

@Suppress("ktlint:standard:function-naming")
internal object ComposableSingletons {
    /**
     * Lambdas are stored as vals in an object, so each is created once and the same instance is
     * reused on every recomposition. iKnowButtonText has a RowScope receiver so it fits a button's
     * row content slot.
     */
    object PocketFlashOrderNonTradingHoursDialogKt {
        // Preview content showing the dialog with no-op callbacks
        internal val nonTradingHoursDialogPreview: @Composable () -> Unit = {
            PocketFlashOrderNonTradingHoursDialog(
                onDismissRequest = {
                },
                onNeverShowToday = {
                },
            )
        }

        // Label of the dialog's "I know" text button
        internal val iKnowButtonText: @Composable RowScope.() -> Unit = {
            Text(
                text = stringResource(id = R.string.order_i_know_la),
                fontSize = 16.textDp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
