/*
 * Holds two fixed composable lambdas that each render PocketLoginScreen with empty username and
 * password fields and an action handler that ignores every action. They differ only in their
 * state.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Composable singletons
 */
object `ComposableSingletons$PocketLoginScreenKt` {
    /**
     * Uses a default PocketLoginUiState.
     */
    internal val `lambda$1054941677`: @Composable () -> Unit = {
        PocketLoginScreen(
            state = PocketLoginUiState(),
            userNameField = TextFieldState(),
            passwordField = TextFieldState(),
            onAction = { },
        )
    }

    /**
     * Sets workingState to WorkingState.Loading, so the screen renders in its loading state.
     */
    internal val `lambda$-2029120879`: @Composable () -> Unit = {
        PocketLoginScreen(
            state = PocketLoginUiState(
                workingState = WorkingState.Loading
            ),
            userNameField = TextFieldState(),
            passwordField = TextFieldState(),
            onAction = { },
        )
    }
}
