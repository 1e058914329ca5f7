package com.privovio.publicfeature.feature.inventory.view.edit.fee

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.extension.logInvBrokerageFeeClosed

/**
 * Holds the shared flag rather than its value, so dispose sees updates made after this was
 * created.
 */
class FeeSettingsCloseLogger(
    private val hasFinished: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        // Logs a close only when the sheet is left without a successful update.
        if (!hasFinished.value) {
            analyticsAdapter.logInvBrokerageFeeClosed()
        }
    }
}
