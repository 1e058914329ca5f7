package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.text.input.edit
import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.order.ext.logPocEntered
import com.privovio.publicfeature.order.ext.logPocLoginPageEntered
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.theme.CmoneyTheme
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * This stateful overload owns the text field states and the view model, and passes them to the
 * stateless overload.
 */
@Composable
fun PocketLoginScreen(
    onLoginFinished: () -> Unit,
    from: String?,
    modifier: Modifier = Modifier,
    pocketLoginViewModel: PocketLoginViewModel = koinViewModel()
) {
    // Both fields start empty. The id is later filled from the loaded state, but the password is
    // never filled from state.
    val idNumberTextFieldState = rememberTextFieldState("")
    val passwordTextFieldState = rememberTextFieldState("")
    val pocketUiState by pocketLoginViewModel.uiState.collectAsStateWithLifecycle()

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
            .background(color = ColorFF252525)
    ) {
        PocketLoginScreen(
            pocketLoginUiState = pocketUiState,
            idNumberTextFieldState = idNumberTextFieldState,
            passwordTextFieldState = passwordTextFieldState,
            onUiAction = { action ->
                handleUiAction(
                    action = action,
                    from = from,
                    viewModel = pocketLoginViewModel
                )
            }
        )

        // While a connection resolve is loading, this empty full-width dialog blocks touches on
        // the screen below. Back press cancels the resolve, and taps outside are ignored.
        if (pocketUiState.connectionResolveWorkingState is WorkingState.Loading) {
            Dialog(
                onDismissRequest = {
                    pocketLoginViewModel.setUiRequest(PocketLoginUiRequest.CancelConnectionResolve)
                },
                properties = DialogProperties(
                    dismissOnBackPress = true,
                    dismissOnClickOutside = false,
                    usePlatformDefaultWidth = false
                ),
                content = {
                    // Transparent
                }
            )
        }

        // Dismissing any login dialog ends the flow through onLoginFinished.
        PocketLoginDialog(
            type = pocketUiState.dialogType,
            onDismiss = onLoginFinished,
            vm = pocketLoginViewModel
        )
    }

    // 監聽各種變化並且進行事件處理
    HandleTextFieldStateChange(
        idNumberTextFieldState = idNumberTextFieldState,
        passwordTextFieldState = passwordTextFieldState,
        vm = pocketLoginViewModel
    )

    HandleUiEvent(
        uiEventFlow = pocketLoginViewModel.uiEvent,
        vm = pocketLoginViewModel,
        onLoginFinished = onLoginFinished
    )

    // Keyed on the init state, so this reruns on every change of that state but acts only once it
    // is Loaded.
    LaunchedEffect(
        key1 = pocketUiState.initUiStateWorkingState
    ) {
        if (pocketUiState.initUiStateWorkingState is WorkingState.Loaded) {

            // The entry is logged only when a source is given. An Idle login logs the login page,
            // a Loaded login logs the order page, and any other login state logs nothing.
            if (null != from) {
                when (pocketUiState.loginWorkingState) {
                    is WorkingState.Idle -> {
                        analyticsAdapter.logPocEntered(
                            from = from,
                            pageName = "LoginPage"
                        )
                    }

                    is WorkingState.Loaded -> {
                        analyticsAdapter.logPocEntered(
                            from = from,
                            pageName = "OrderPage"
                        )
                    }

                    else -> {

                    }
                }
            }

            val uiEtIdNumber = pocketUiState.idNumber
            val inputEtIdNumber = idNumberTextFieldState.text

            // The field is rewritten only when its text differs from the view model's id. This
            // keeps an identical value from being replaced and its edit from being re-reported.
            if (uiEtIdNumber != inputEtIdNumber) {
                idNumberTextFieldState.edit {
                    //將所有的文字去除重新替換
                    replace(
                        0,
                        length,
                        uiEtIdNumber
                    )
                }
            }

            // The initial check is requested only after the id field has been synced with the
            // loaded state.
            pocketLoginViewModel.setUiRequest(
                PocketLoginUiRequest.ExecuteInitialCheck
            )
        }
    }

    // Keyed on Unit, so this logs once each time the screen enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        if (null != from) {
            analyticsAdapter.logPocLoginPageEntered(from = from)
        }
    }
}

@Composable
@Preview
private fun PocketOrderScreenPreview() {
    val idNumberTextFieldState = rememberTextFieldState("1234567890")
    val passwordTextFieldState = rememberTextFieldState("1234567890")

    CmoneyTheme {
        PocketLoginScreen(
            pocketLoginUiState = PocketLoginUiState(
                isLoginNameValid = false,
                isPasswordValid = false,
            ),
            idNumberTextFieldState = idNumberTextFieldState,
            passwordTextFieldState = passwordTextFieldState,
            onUiAction = {}
        )
    }
}

@Composable
@Preview(
    name = "Phone",
    device = Devices.PIXEL
)
@Preview(
    name = "TabletLandscape",
    device = Devices.PIXEL_TABLET,
)
@Preview(
    name = "TabletPortrait",
    device = Devices.PIXEL_TABLET,
)
@Preview(
    name = "TabletPortraitXL",
    device = Devices.PIXEL_TABLET,
)
/**
 * A 640dp width on a phone gives a landscape-shaped preview.
 */
@Preview(
    name = "PhoneLandscape",
    device = Devices.PIXEL,
    widthDp = 640,
)
private fun PhoneLoginScreenPreview() {
    CmoneyTheme {
        // Ten repeats make a 100-character value, to show how the layout handles long input.
        val idNumberTextFieldState = rememberTextFieldState("1234567890".repeat(times = 10))
        val passwordTextFieldState = rememberTextFieldState("1234567890".repeat(times = 10))
        PocketLoginScreen(
            pocketLoginUiState = PocketLoginUiState(
                isLoginNameValid = false,
                isPasswordValid = false,
            ),
            idNumberTextFieldState = idNumberTextFieldState,
            passwordTextFieldState = passwordTextFieldState,
            onUiAction = {}
        )
    }
}

@Composable
@PreviewLightDark
private fun LoadingDialogPreview() {
    val idNumberTextFieldState = rememberTextFieldState("")
    val passwordTextFieldState = rememberTextFieldState("")

    CmoneyTheme {
        PocketLoginScreen(
            pocketLoginUiState = PocketLoginUiState(
                connectionResolveWorkingState = WorkingState.Loading
            ),
            idNumberTextFieldState = idNumberTextFieldState,
            passwordTextFieldState = passwordTextFieldState,
            onUiAction = {}
        )
    }
}
