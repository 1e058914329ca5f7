/*
 * Adapts a MemberUpperLimitViewModel to a Compose DisposableEffectResult, so disposing the effect
 * calls disconnectToPlayStore on it.
 */
package com.privovio.publicfeature.feature.trialmechanism.view.memberupperlmit

import androidx.compose.runtime.DisposableEffectResult

internal class DisposeMemberUpperLimitViewModel(
    private val viewModel: MemberUpperLimitViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.disconnectToPlayStore()
    }
}
