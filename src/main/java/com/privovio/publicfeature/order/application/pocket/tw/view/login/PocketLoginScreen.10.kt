/*
 * Builds the Pocket login screen's popup dialog from a PocketLoginDialogType and renders two
 * preview variants of PocketLoginScreen. The dialog's title, content and button texts all come
 * from the type, resolved through the current context. Each button press or dismissal reports back
 * by assigning a PocketLoginUiRequest to model.uiRequest, and two of the types also open their url
 * in a custom tab.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.text.input.rememberTextFieldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.common.extension.openUrlWithCustomTabs
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
private fun PocketLoginDialog(
    type: PocketLoginDialogType,
    onClickSSO: () -> Unit,
    model: PocketLoginViewModel,
) {
    val context = LocalContext.current

    // The negative button and an outside dismissal both send DismissDialog, so only the positive
    // button's effect depends on the dialog type.
    PopupDialog(
        model = PopupDialogData(
            title = type.getTitle(context),
            content = type.getContent(context),
            negativeButtonText = type.getNegativeButtonText(context),
            negativeButtonFunction = { model.uiRequest = PocketLoginUiRequest.DismissDialog },
            positiveButtonText = type.getPositiveButtonText(context),
            positiveButtonFunction = {
                when (type) {
                    is PocketLoginDialogType.NoTradePermission -> {
                        // For a missing trade permission, the dialog is dismissed and then the
                        // type's url opens in a custom tab.
                        model.uiRequest =
                            PocketLoginUiRequest.DismissDialog
                        context.openUrlWithCustomTabs(type.url)
                    }
                    is PocketLoginDialogType.TradeActivationAuthentication -> {
                        // Close the dialog before opening the activation page in a custom tab
                        model.uiRequest =
                            PocketLoginUiRequest.DismissDialog
                        context.openUrlWithCustomTabs(type.url)
                    }
                    is PocketLoginDialogType.Mail -> {
                        // Mail sends no DismissDialog; it passes the dialog's email address on as
                        // an OpenMail request instead.
                        model.uiRequest =
                            PocketLoginUiRequest.OpenMail(type.email)
                    }
                    else -> {
                        // Any other dialog type's positive button only dismisses, the same as its
                        // negative button.
                        model.uiRequest = PocketLoginUiRequest.DismissDialog
                    }
                }
            }
        ),
        onDismissRequest = { model.uiRequest = PocketLoginUiRequest.DismissDialog }
    )
}

// endregion

// region preview

@Preview
@Composable
private fun PocketLoginScreenPreview() {
    PublicFeatureTheme {
        // Shows the default state with two fresh text field states, and the empty trailing lambda
        // ignores every request.
        PocketLoginScreen(
            PocketLoginUiState(),
            rememberTextFieldState(),
            rememberTextFieldState()
        ) {}
    }
}

@Preview
@Composable
private fun PocketLoginScreenLoadingPreview() {
    PublicFeatureTheme {
        // Same as the default preview except that isLoading is true.
        PocketLoginScreen(
            PocketLoginUiState(isLoading = true),
            rememberTextFieldState(),
            rememberTextFieldState()
        ) {}
    }
}

// endregion
