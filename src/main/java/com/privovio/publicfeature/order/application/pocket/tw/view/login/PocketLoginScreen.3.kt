package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiAction
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiState
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

// Main login page: a scrollable column holding the title, the input fields, the remember
// and forget-password row, the disclaimer, the login and sign-up buttons and the campaign image.
@Composable
private fun PocketLoginMainLayout(
    state: PocketLoginUiState,
    idNumberTextFieldState: TextFieldState,
    passwordTextFieldState: TextFieldState,
    onUiAction: (PocketLoginUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Background is applied before verticalScroll so it fills the whole viewport, while padding
    // comes after it and scrolls with the content. verticalScroll gives the column unbounded
    // height, so children must not use fillMaxHeight or weight.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(ColorFF252525)
            .verticalScroll(rememberScrollState())
            .padding(
                start = 20.dp,
                top = 20.dp,
                end = 20.dp,
                bottom = 24.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PocketLoginTitleAndDescription()
        Spacer(modifier = Modifier.height(21.dp))
        // The typed ID and password live in the caller's TextFieldState objects, not in
        // PocketLoginUiState. Only visibility and checkbox flags come from state.
        PocketLoginIdNumberTextField(
            state = idNumberTextFieldState
        )
        Spacer(modifier = Modifier.height(16.dp))
        // The field does not keep its own visibility flag. The eye toggle only sends an action,
        // and the text shows as plain only after state.isPasswordVisible changes.
        PocketLoginPasswordTextField(
            state = passwordTextFieldState,
            passwordVisible = state.isPasswordVisible,
            onToggle = {
                onUiAction(
                    PocketLoginUiAction.TogglePasswordVisibility
                )
            }
        )
        Spacer(modifier = Modifier.height(18.dp))
        PocketLoginRememberIdNumberAndForgetPassword(
            rememberIdNumber = state.isRememberIdNumber,
            onRememberIdNumberChange = { isChecked ->
                onUiAction(
                    PocketLoginUiAction.ChangeRememberIdNumberState(isChecked)
                )
            },
            onForgetPassword = {
                onUiAction(
                    PocketLoginUiAction.ClickForgetPassword
                )
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        PocketLoginDisclaimer(
            hasReadDisclaimer = state.hasReadDisclaimer,
            onHasReadDisclaimerChange = { isChecked ->
                onUiAction(
                    PocketLoginUiAction.ChangeReadDisclaimerState(isChecked)
                )
            },
            onDisclaimerClick = {
                onUiAction(
                    PocketLoginUiAction.ClickDisclaimer
                )
            }
        )
        Spacer(modifier = Modifier.height(17.dp))
        // Login is gated solely by state.canLogin. This layout runs no checks of its own.
        PocketLoginButton(
            onClick = {
                onUiAction(
                    PocketLoginUiAction.ClickLogin
                )
            },
            enabled = state.canLogin,
            text = stringResource(id = R.string.pocket_login)
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Account creation is always enabled, whatever the form contents.
        PocketLoginButton(
            onClick = {
                onUiAction(
                    PocketLoginUiAction.ClickCreateAccount
                )
            },
            enabled = true,
            text = stringResource(id = R.string.pocket_online_open_account)
        )
        Spacer(modifier = Modifier.height(24.dp))
        // With no campaign the model is null, yet the image stays clickable.
        AsyncImage(
            model = state.campaign?.image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().clickable {
                // The URL is read at click time and may be null. ClickCampaign must handle a
                // missing URL.
                val url = state.campaign?.url
                onUiAction(PocketLoginUiAction.ClickCampaign(url))
            }
        )
    }
}
