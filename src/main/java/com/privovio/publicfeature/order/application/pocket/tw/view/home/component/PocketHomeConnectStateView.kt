/*
 * Shows the pocket home screen's reconnect status as dialogs. The public overload reads the view
 * model's UI state, turns each button press into a UiRequest, and passes the reconnect state to a
 * private overload that decides what to draw. While the screen is resumed, it asks the view model
 * to subscribe to monitoring, and it switches that off again on pause or dispose. Pending draws
 * nothing, Reconnecting shows a loading dialog, and ReconnectFailed shows an error dialog offering
 * reconnect or back to login.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.home.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.home.PocketHomeViewModel
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.home.data.PocketHomeUiState
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.common.PocketDialog
import org.koin.androidx.compose.koinViewModel

@Composable
internal fun PocketHomeConnectStateView(
    modifier: Modifier = Modifier,
    viewModel: PocketHomeViewModel = koinViewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, and reading value here makes this
    // composable recompose whenever a new state arrives.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    PocketHomeConnectStateView(
        state = uiState.value.reconnectState,
        onClickReconnect = {
            viewModel.setUiRequest(PocketHomeUiRequest.Reconnect)
        },
        onClickBackToLogin = {
            viewModel.setUiRequest(PocketHomeUiRequest.BackToLogin)
        },
        onDismissReconnecting = {
            viewModel.setUiRequest(PocketHomeUiRequest.CancelReconnect)
        },
        modifier = modifier
            .fillMaxWidth()
    )
    // Keying on Unit keeps recomposition from restarting the effect, so it only runs on lifecycle
    // events: each resume sends true, and the paired pause or dispose sends false.
    LifecycleResumeEffect(key1 = Unit) {
        viewModel.setUiRequest(PocketHomeUiRequest.SetSubscribeMonitorStatus(true))
        onPauseOrDispose {
            viewModel.setUiRequest(PocketHomeUiRequest.SetSubscribeMonitorStatus(false))
        }
    }
}

@Composable
private fun PocketHomeConnectStateView(
    state: PocketHomeUiState.ReconnectState,
    onClickReconnect: () -> Unit,
    onClickBackToLogin: () -> Unit,
    onDismissReconnecting: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The reconnect state alone decides what is drawn, so switching states swaps the dialog or
    // removes it.
    when (state) {
        PocketHomeUiState.ReconnectState.Pending -> {
            //Do nothing
        }

        PocketHomeUiState.ReconnectState.Reconnecting -> {
            val annotatedString = buildAnnotatedString {
                append(stringResource(id = R.string.order_reconnecting))
            }
            // A back press goes to onDismissReconnecting and cancels the reconnect, while taps
            // outside the dialog do nothing. Turning off the platform default width lets the
            // caller's full-width modifier size the loading layout.
            Dialog(
                onDismissRequest = onDismissReconnecting,
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                )
            ) {
                LoadingLayout(text = annotatedString, modifier = modifier)
            }
        }

        PocketHomeUiState.ReconnectState.ReconnectFailed -> {
            // Dismissing this dialog calls the reconnect callback, so it has the same effect as
            // the positive button.
            PocketDialog(
                positiveText = stringResource(id = R.string.order_reconnect),
                onPositive = onClickReconnect,
                negativeText = stringResource(id = R.string.order_back_to_login),
                onNegative = onClickBackToLogin,
                onDismissRequest = onClickReconnect,
                title = stringResource(id = R.string.order_error),
                message = stringResource(R.string.order_request_timeout)
            )
        }
    }
}

/**
 * The previews pass no-op callbacks and cover only the two states that draw something.
 */
@Preview(showBackground = true)
@Composable
private fun PocketHomeReconnectingStateViewPreview() {
    PocketHomeConnectStateView(
        state = PocketHomeUiState.ReconnectState.Reconnecting,
        onClickReconnect = {},
        onClickBackToLogin = {},
        onDismissReconnecting = {}
    )
}

@Preview(showBackground = true)
@Composable
private fun PocketHomeDisconnectStateViewPreview() {
    PocketHomeConnectStateView(
        state = PocketHomeUiState.ReconnectState.ReconnectFailed,
        onClickReconnect = {},
        onClickBackToLogin = {},
        onDismissReconnecting = {}
    )
}
