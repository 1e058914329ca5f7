package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * Opt-in is required because TextFieldState belongs to the experimental foundation text input API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun DefaultScreen() {
    val uiState = PocketLoginUiState()
    // These states are not remembered, so typed text resets on recomposition; this is acceptable
    // only in a preview.
    val textState = TextFieldState()
    val passwordState = TextFieldState()
    // The empty trailing lambda makes the callback a no-op in preview.
    PocketLoginScreen(
        uiState = uiState,
        idNumberTextFieldState = textState,
        passwordTextFieldState = passwordState
    ) { }
}

@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun LoadingScreen() {
    // This differs from DefaultScreen only by workingState, to preview the loading appearance.
    val uiState = PocketLoginUiState(loginWorkingState = WorkingState.Loading)
    val textState = TextFieldState()
    val passwordState = TextFieldState()
    PocketLoginScreen(
        uiState = uiState,
        idNumberTextFieldState = textState,
        passwordTextFieldState = passwordState
    ) { }
}

// Loading overlay shown while the connection is being re-established.
@Composable
fun Reconnecting() {
    LoadingLayout(
        text = buildAnnotatedString {
            append(stringResource(id = R.string.order_reconnecting))
        }
    )
}
