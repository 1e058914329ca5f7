package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

// Entry composable of the login screen: once the initial login state has loaded,
// shows the main layout with the loading layout stacked on top of it.
@Composable
internal fun PocketLoginScreen(
    uiState: PocketLoginUiState,
    idNumberTextFieldState: TextFieldState,
    passwordTextFieldState: TextFieldState,
    modifier: Modifier = Modifier,
    onUiAction: (PocketLoginUiAction) -> Unit = {}
) {
    // Any other working state of the initial login check renders nothing, not even the Box.
    if (uiState.checkInitialLoginStateWorkingState is WorkingState.Loaded) {
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart
        ) {
            PocketLoginMainLayout(
                uiState,
                idNumberTextFieldState,
                passwordTextFieldState,
                onUiAction
            )
            // Declared after the main layout so the Box draws it above the form; swapping the two
            // calls would hide the loading layout behind the form.
            PocketLoginLoadingLayout(uiState)
        }
    }
}
