/*
 * Routes fee-settings UI events to side effects: a successful update is marked finished, logged
 * and passed to the caller, a failure shows a toast, and a dismiss closes the sheet.
 */
package com.privovio.publicfeature.feature.inventory.view.edit.fee

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerageFeeFinished
import com.privovio.publicfeature.feature.inventory.view.edit.fee.data.FeeSettingsUiEvent

fun handleFeeSettingsEvent(
    event: FeeSettingsUiEvent,
    brokerId: String,
    onUpdateSuccess: () -> Unit,
    context: Context,
    onClose: () -> Unit,
    hasFinished: MutableState<Boolean>
) {
    when (event) {
        is FeeSettingsUiEvent.UpdateSuccess -> {
            // Set first, so if onUpdateSuccess disposes the sheet, FeeSettingsCloseLogger sees the
            // flag and skips logging a close.
            hasFinished.value = true
            analyticsAdapter.logInvBrokerageFeeFinished(
                brokerId,
                event.tradeFeeDiscount.toString()
            )
            onUpdateSuccess()
        }

        is FeeSettingsUiEvent.UpdateFailed -> {
            // A blank message falls back to a fixed default, so the toast always shows text.
            val message = event.message.ifBlank { "更新失敗，請稍後重試" }
            Toast.makeText(context, message, Toast.LENGTH_SHORT)
                .show()
        }

        is FeeSettingsUiEvent.Dismiss -> {
            onClose()
        }
    }
}
