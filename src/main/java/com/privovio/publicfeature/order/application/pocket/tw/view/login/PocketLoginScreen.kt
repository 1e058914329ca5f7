/*
 * Builds the Compose login screen for a Pocket account: ID-number and password fields, the
 * remember-ID and disclaimer check boxes, the login and create-account buttons, and a campaign
 * image. State comes one way from PocketLoginViewModel's uiState, and user input goes back as
 * PocketLoginUiRequest values. Taps become PocketLoginUiAction values, which handleUiAction turns
 * into analytics logs and requests. Text edits are streamed to the view model on every change.
 * One-shot uiEvent emissions open URLs, the biometric prompt or the disclaimer activity, or finish
 * the login, while uiState.dialogType picks the single dialog shown on top. Once the initial state
 * loads, the stored ID number is copied into its field before the initial check is requested.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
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
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import androidx.compose.foundation.text.input.TextFieldState
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiAction
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.privovio.publicfeature.order.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.text.input.InputTransformation
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.allCaps
import androidx.compose.foundation.text.input.maxLength
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.model.OrderConstant
import com.privovio.publicfeature.ui.foundation.component.textfield.transformation.HideLastTransformation
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFF7800
import androidx.compose.foundation.text.BasicSecureTextField
import androidx.compose.foundation.text.input.TextObfuscationMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.snapshotFlow
import com.privovio.publicfeature.ui.foundation.theme.ColorFFAEAEB2
import kotlinx.coroutines.flow.collectLatest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import android.widget.Toast.makeText
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.biometric.BiometricPrompt
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginUiEvent
import com.privovio.publicfeature.order.common.LoadingLayout
import com.privovio.publicfeature.order.ext.logPocketLoginClicked
import com.privovio.publicfeature.order.ext.logPocketLoginCreateAccountClicked
import com.privovio.publicfeature.order.ext.logPocketLoginForgetPasswordClicked
import com.privovio.publicfeature.order.ext.logPocketLoginLoginCampaignClicked
import com.privovio.publicfeature.order.ext.logPocketLoginWithAgreementClicked
import com.privovio.publicfeature.order.feature.disclaimer.DisclaimerContract
import kotlinx.coroutines.flow.SharedFlow
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketLogin
import com.privovio.publicfeature.order.application.pocket.tw.view.dialog.PocketErrorDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationApplySuccess
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationEmpty
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExpired
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExtendNoResponse
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationExtendSuccess
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.CertificationInstallNotComplete
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.EnableBiometric
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.Error
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.None
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.TradeActivationAuthentication
import com.privovio.publicfeature.order.application.pocket.tw.view.login.data.PocketLoginDialogType.Unreachable
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationApplySuccessDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationEmptyDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExpiredDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExtendNoResponseDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationExtendSuccessDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginCertificationInstallNotCompleteDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginEnableBiometricDialog
import com.privovio.publicfeature.order.application.pocket.tw.view.login.dialog.PocketLoginTradeActivationAuthenticationDialog
import com.privovio.publicfeature.order.common.PocketDialog
import com.privovio.publicfeature.order.ext.logPocketLoginApplyCertificationClicked
import com.privovio.publicfeature.order.ext.logPocketLoginApplyCertificationExpiredClicked
import com.privovio.publicfeature.order.ext.makeSystemTelephoneCall
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.feature.certification.CertificationResult
import com.privovio.publicfeature.feature.common.extension.openUrlWithCustomTabs
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.ui.text.buildAnnotatedString

/**
 * Stateful entry point that wires the view model to the stateless overload below. It owns the two
 * text field states, collects uiState, and stacks three layers in one Box: the layout, a blocking
 * dialog during connection resolve, and the login dialogs. It also starts the text, event and
 * analytics effects. The `from` value is only used for analytics, and a null `from` skips every
 * log that needs it.
 */
@Composable
internal fun PocketLoginScreen(
    onLoginFinished: () -> Unit,
    from: String?,
    modifier: Modifier = Modifier,
    pocketLoginViewModel: PocketLoginViewModel = koinViewModel()
) {
    // Both field states are held here, not in the view model, so the layout,
    // HandleTextFieldStateChange and the init effect all read and edit the same instances.
    val idNumberTextFieldState = rememberTextFieldState("")
    val passwordTextFieldState = rememberTextFieldState("")
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // screen may show the last value it got until it is visible again.
    val pocketUiState by pocketLoginViewModel.uiState.collectAsStateWithLifecycle()

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier
            .fillMaxSize()
            .background(color = ColorFF252525)
    ) {
        PocketLoginScreen(
            uiState = pocketUiState,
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

        // While the connection is being resolved, an empty full-width dialog covers the screen and
        // swallows touches. Outside taps do nothing, and only the back key dismisses it, which
        // sends CancelConnectionResolve. When the state leaves Loading, the dialog leaves
        // composition.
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

        // Placed last in the Box so that whatever dialog dialogType selects sits above the layout
        // and the connection dialog.
        PocketLoginDialog(
            type = pocketUiState.dialogType,
            onLoginFinished = onLoginFinished,
            model = pocketLoginViewModel
        )
    }

    // 監聽各種變化並且進行事件處理
    HandleTextFieldStateChange(
        idNumberTextFieldState = idNumberTextFieldState,
        passwordTextFieldState = passwordTextFieldState,
        viewModel = pocketLoginViewModel
    )

    // One-shot events are collected separately from uiState, so navigation, the biometric prompt
    // and URL launches happen once per emission instead of on every recomposition.
    HandleUiEvent(
        flow = pocketLoginViewModel.uiEvent,
        model = pocketLoginViewModel,
        onLoginFinished = onLoginFinished
    )

    // Keyed on initUiStateWorkingState, so the block restarts each time that value changes but
    // does work only when it becomes Loaded. The order matters: entry analytics first, then the
    // stored ID number is pushed into the field, and only then is ExecuteInitialCheck sent, so the
    // check runs after the field matches the state.
    LaunchedEffect(
        key1 = pocketUiState.initUiStateWorkingState
    ) {
        if (pocketUiState.initUiStateWorkingState is WorkingState.Loaded) {

            if (null != from) {
                // The destination logged depends on the login state at that moment: Idle is logged
                // as LoginPage and Loaded as OrderPage. Loading or any other state logs nothing.
                when (pocketUiState.loginWorkingState) {
                    is WorkingState.Idle -> {
                        analyticsAdapter.logPocEntered(
                            from = from,
                            to = "LoginPage"
                        )
                    }

                    is WorkingState.Loaded -> {
                        analyticsAdapter.logPocEntered(
                            from = from,
                            to = "OrderPage"
                        )
                    }

                    else -> {

                    }
                }
            }

            val uiEtIdNumber = pocketUiState.idNumber
            val inputEtIdNumber = idNumberTextFieldState.text.toString()

            // The field is overwritten only when it differs from the view model's value. Any edit
            // here is seen by HandleTextFieldStateChange and echoed back as UpdateIdNumber, so
            // skipping equal text avoids a redundant round trip. For example, a stored
            // "A123456789" against an empty field is written in, while matching text is left
            // alone.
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

            // Sent even when no edit was made, so the initial check runs once per Loaded
            // transition of initUiStateWorkingState.
            pocketLoginViewModel.setUiRequest(
                PocketLoginUiRequest.ExecuteInitialCheck
            )
        }
    }

    // Keyed on Unit, so the page-entered event is logged once each time this composable enters
    // composition, not on recompositions.
    LaunchedEffect(Unit) {
        if (null != from) {
            analyticsAdapter.logPocLoginPageEntered(from = from)
        }
    }
}

@Composable
@Preview
private fun PocketOrderScreenPreview() {
    // The preview feeds a fixed default state, so nothing shows unless PocketLoginUiState's
    // default checkInitialLoginStateWorkingState is Loaded.
    val idNumberTextFieldState = rememberTextFieldState("1234567890")
    val passwordTextFieldState = rememberTextFieldState("1234567890")

    PublicFeatureTheme {
        PocketLoginScreen(
            uiState = PocketLoginUiState(),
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
@Preview(
    name = "PhoneLandscape",
    device = Devices.PIXEL,
    widthDp = 640,
)
/**
 * The same layout under several devices and widths. The 100-character seeds (ten repeats of a
 * 10-character string) check how the rows handle long text, though the ID field's maxLength
 * applies only to user edits, not to this initial value.
 */
private fun PhoneLoginScreenPreview() {
    PublicFeatureTheme {
        // Created inside the theme block, unlike the preview above. Either way, both states are
        // remembered for the preview's lifetime.
        val idNumberTextFieldState = rememberTextFieldState("1234567890".repeat(n = 10))
        val passwordTextFieldState = rememberTextFieldState("1234567890".repeat(n = 10))
        PocketLoginScreen(
            uiState = PocketLoginUiState(),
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

    // Setting only connectionResolveWorkingState to Loading shows how the stateless overload
    // ignores it. The blocking dialog for that state lives in the stateful overload, so it is
    // absent here.
    PublicFeatureTheme {
        PocketLoginScreen(
            uiState = PocketLoginUiState(
                connectionResolveWorkingState = WorkingState.Loading
            ),
            idNumberTextFieldState = idNumberTextFieldState,
            passwordTextFieldState = passwordTextFieldState,
            onUiAction = {}
        )
    }
}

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
    // Nothing is drawn until checkInitialLoginStateWorkingState is Loaded. This is a different
    // field from the initUiStateWorkingState watched by the stateful overload, so before then the
    // screen shows only the parent's background.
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
            // Drawn after the main layout in the same Box, so any loading overlay it chooses
            // covers the fields and buttons.
            PocketLoginLoadingLayout(uiState)
        }
    }
}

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
    // verticalScroll comes before padding, so the padding is part of the scrolled content and
    // scrolls away with it instead of staying fixed at the edges.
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
        PocketLoginIdNumberTextField(
            state = idNumberTextFieldState
        )
        Spacer(modifier = Modifier.height(16.dp))
        // Password visibility is not kept locally. The toggle sends an action, and the field
        // follows isPasswordVisible once the view model updates the state.
        PocketLoginPasswordTextField(
            state = passwordTextFieldState,
            isVisible = state.isPasswordVisible,
            onToggleVisibility = {
                onUiAction(
                    PocketLoginUiAction.TogglePasswordVisibility
                )
            }
        )
        Spacer(modifier = Modifier.height(18.dp))
        PocketLoginRememberIdNumberAndForgetPassword(
            isRememberIdNumber = state.isRememberIdNumber,
            onRememberIdNumberCheckedChange = { isChecked ->
                onUiAction(
                    PocketLoginUiAction.ChangeRememberIdNumberState(isChecked)
                )
            },
            onForgetPasswordClicked = {
                onUiAction(
                    PocketLoginUiAction.ClickForgetPassword
                )
            }
        )
        Spacer(modifier = Modifier.height(10.dp))
        PocketLoginDisclaimer(
            hasReadDisclaimer = state.hasReadDisclaimer,
            onReadDisclaimerCheckedChange = { isChecked ->
                onUiAction(
                    PocketLoginUiAction.ChangeReadDisclaimerState(isChecked)
                )
            },
            onDisclaimerClicked = {
                onUiAction(
                    PocketLoginUiAction.ClickDisclaimer
                )
            }
        )
        Spacer(modifier = Modifier.height(17.dp))
        // Whether login is allowed is decided entirely by the view model's canLogin. The
        // create-account button below is always enabled.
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
        // With no campaign, the model is null and nothing loads, but the image stays clickable. A
        // tap then sends ClickCampaign(null), which handleUiAction logs but does not forward.
        AsyncImage(
            model = state.campaign?.image,
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().clickable {
                // The URL is read at click time, so it reflects the campaign in the state captured
                // by the latest composition.
                val url = state.campaign?.url
                onUiAction(PocketLoginUiAction.ClickCampaign(url))
            }
        )
    }
}

// region Component
@Composable
private fun PocketLoginTitleAndDescription(modifier: Modifier = Modifier) = Column(
    modifier = modifier,
    horizontalAlignment = Alignment.CenterHorizontally
) {
    // The width is 58% of the incoming maximum, and the height follows the 188:51 ratio. On a
    // 360dp screen, the column's 20dp side padding leaves 320dp, so the logo is 185.6dp wide and
    // about 50.3dp tall.
    Image(
        painter = painterResource(R.drawable.pocket_logo),
        contentDescription = null,
        modifier = Modifier
            .fillMaxWidth(0.58f)
            .aspectRatio(188f / 51f)
    )

    Spacer(modifier = Modifier.height(12.dp))

    // The description string resource takes OrderConstant.appName as its format argument.
    Text(
        text = stringResource(R.string.pocket_login_description, OrderConstant.appName),
        color = ColorFFD9D9D9
    )
}

/**
 * ID-number row: icon, auto-sized label, divider, then an upper-cased field capped at 10
 * characters, which masks its display through HideLastTransformation when not focused.
 */
@Composable
private fun PocketLoginIdNumberTextField(state: TextFieldState, modifier: Modifier = Modifier) = Row(
    modifier = modifier
        .fillMaxWidth()
        .clip(RoundedCornerShape(8.dp))
        .background(ColorFF414141)
        .padding(horizontal = 16.dp, vertical = 10.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically
) {
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.order_ic_user),
        contentDescription = null
    )

    // StepBased auto-size picks the largest size from 17sp down to 7sp at which the label fits its
    // space. The ColorProducer is remembered so the same instance is passed on each recomposition.
    BasicText(
        text = stringResource(R.string.pocket_id_card),
        color = remember {
            ColorProducer { Color.White }
        },
        autoSize = TextAutoSize.StepBased(7.sp, 17.sp)
    )

    // A 1dp by 28dp divider with 16dp of space on each side, separating the label from the input.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .size(width = 1.dp, height = 28.dp)
            .background(ColorFFF95868)
    )

    // This interaction source is handed to the text field below, so its focus changes can be
    // observed here.
    val interactionSource = remember {
        MutableInteractionSource()
    }

    // Drives the mask choice: true while the field has focus.
    val isFocused by interactionSource.collectIsFocusedAsState()

    // Show the full ID only while editing; otherwise mask the last characters
    val outputTransformation = remember(isFocused) {
        if (isFocused) {
            null
        } else {
            // An output transformation changes only what is drawn. state.text keeps the full
            // value, so the view model still gets the complete ID through
            // HandleTextFieldStateChange.
            HideLastTransformation(4)
        }
    }
    // weight(1f) gives the field all width left after the icon, label and divider. Input first
    // goes through allCaps with the current locale, then maxLength(10), so an edit that would take
    // the text past 10 characters is rejected. The Characters capitalization option only asks the
    // keyboard for capitals, while allCaps enforces them.
    BasicTextField(
        state = state,
        textStyle = TextStyle(
            color = Color.White,
            fontSize = 15.sp,
            lineHeight = 1.2.em
        ),
        decorator = TextFieldDecorator { innerTextField ->
            innerTextField()
        },
        lineLimits = TextFieldLineLimits.SingleLine,
        modifier = Modifier
            .weight(1f)
            .height(24.dp),
        cursorBrush = SolidColor(ColorFFFF7800),
        inputTransformation = InputTransformation
            .allCaps(Locale.current)
            .maxLength(10),
        keyboardOptions = KeyboardOptions(
            capitalization = KeyboardCapitalization.Characters,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        outputTransformation = outputTransformation,
        interactionSource = interactionSource
    )
}
// endregion

/**
 * Password input row: icon, label, divider, secure text field and a visibility toggle.
 */
@Composable
private fun PocketLoginPasswordTextField(
    state: TextFieldState,
    isVisible: Boolean,
    onToggleVisibility: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Laid out like the ID row, with the eye icon added at the end. The field's Box takes
    // weight(1f) so the icon keeps its 24dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(ColorFF414141)
            .padding(horizontal = 16.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.pocket_ic_password),
            contentDescription = null
        )
        // Here the color is a plain lambda, not a remembered ColorProducer, so a new instance is
        // passed on each recomposition.
        BasicText(
            text = stringResource(R.string.pocket_password),
            color = { Color.White },
            autoSize = TextAutoSize.StepBased(
                minFontSize = 7.sp,
                maxFontSize = 17.sp
            )
        )
        // Vertical divider between the label and the input
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .size(1.dp, 28.dp)
                .background(ColorFFF95868)
        )
        // Visible shows the password in plain text. RevealLastTyped masks it but shows the most
        // recent character briefly after typing.
        val obfuscationMode = if (isVisible) {
            TextObfuscationMode.Visible
        } else {
            TextObfuscationMode.RevealLastTyped
        }
        Box(
            modifier = Modifier.weight(1f),
            contentAlignment = Alignment.CenterStart
        ) {
            BasicSecureTextField(
                state = state,
                modifier = Modifier.height(24.dp),
                textStyle = TextStyle(
                    color = Color.White,
                    fontSize = 15.sp,
                    lineHeight = 1.2.em
                ),
                keyboardOptions = KeyboardOptions(
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Password,
                    imeAction = ImeAction.Done
                ),
                cursorBrush = SolidColor(ColorFFFF7800),
                decorator = TextFieldDecorator { innerTextField ->
                    Box {
                        innerTextField()
                    }
                },
                textObfuscationMode = obfuscationMode
            )
        }
        // The icon follows isVisible from the state. A tap only sends the toggle, and the icon
        // changes when the new state arrives.
        Image(
            imageVector = ImageVector.vectorResource(
                if (isVisible) R.drawable.pocket_ic_eye_alt else R.drawable.pocket_ic_eye_close
            ),
            contentDescription = null,
            modifier = Modifier
                .size(24.dp)
                .clickable(onClick = onToggleVisibility)
        )
    }
}

/**
 * Row with the remember-ID check box on the left half and the forget-password text right-aligned
 * on the right half, each sized by weight(1f).
 */
@Composable
private fun PocketLoginRememberIdNumberAndForgetPassword(
    isRememberIdNumber: Boolean,
    onRememberIdNumberCheckedChange: (Boolean) -> Unit,
    onForgetPasswordClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PocketLoginCheckBox(
            isChecked = isRememberIdNumber,
            onCheckedChange = onRememberIdNumberCheckedChange,
            modifier = Modifier
                .weight(1f)
                .padding(start = 4.dp),
            text = stringResource(R.string.pocket_remember_id_number)
        )
        Text(
            text = stringResource(R.string.pocket_password_area),
            modifier = Modifier
                .weight(1f)
                .clickable(onClick = onForgetPasswordClicked),
            color = ColorFFF95868,
            fontSize = 15.sp,
            textAlign = TextAlign.End
        )
    }
}

/**
 * Disclaimer row: a check box labelled as read, followed by underlined disclaimer text that opens
 * the disclaimer when tapped. Checking goes through the view model, which may refuse it.
 */
@Composable
private fun PocketLoginDisclaimer(
    hasReadDisclaimer: Boolean,
    onReadDisclaimerCheckedChange: (Boolean) -> Unit,
    onDisclaimerClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PocketLoginCheckBox(
            isChecked = hasReadDisclaimer,
            onCheckedChange = onReadDisclaimerCheckedChange,
            modifier = Modifier.padding(start = 4.dp),
            text = stringResource(R.string.pocket_already_read)
        )
        Text(
            text = stringResource(R.string.pocket_disclaimer_with_underline),
            modifier = Modifier.clickable(onClick = onDisclaimerClicked),
            color = ColorFFF95868,
            fontSize = 15.sp,
            textDecoration = TextDecoration.Underline
        )
    }
}

@Composable
private fun PocketLoginCheckBox(
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null
) {
    // Remembered with both keys, so the lambda always sees the current isChecked and sends its
    // negation. For example, if isChecked is true, a tap calls onCheckedChange(false). The
    // displayed state changes only when the caller passes the new value back.
    val onClick = remember(onCheckedChange, isChecked) { { onCheckedChange(!isChecked) } }
    Row(
        modifier = modifier.clickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val iconId = if (isChecked) {
            R.drawable.pocket_checkbox_remember_id
        } else R.drawable.pocket_checkbox_dont_remember_id
        Image(
            imageVector = ImageVector.vectorResource(id = iconId),
            contentDescription = null
        )
        // With no text, only the icon is shown, without the 8dp spacer.
        if (text != null) {
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = text,
                color = Color.White,
                fontSize = 15.sp
            )
        }
    }
}

/**
 * Full-width rounded button. When disabled, its background turns grey and the text stays white.
 */
@Composable
private fun PocketLoginButton(
    onClick: () -> Unit,
    enabled: Boolean,
    text: String,
    modifier: Modifier = Modifier
) {
    val default = ButtonDefaults
    val buttonColors = default.buttonColors(
        backgroundColor = ColorFFF95868,
        contentColor = Color.White,
        disabledBackgroundColor = ColorFFAEAEB2,
        disabledContentColor = Color.White
    )
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = buttonColors
    ) {
        Text(
            modifier = Modifier.padding(vertical = 2.dp),
            text = text,
            fontSize = 17.sp
        )
    }
}

// Forwards every text change of the two fields to the view model.
@Composable
private fun HandleTextFieldStateChange(
    idNumberTextFieldState: TextFieldState,
    passwordTextFieldState: TextFieldState,
    viewModel: PocketLoginViewModel
) {
    // snapshotFlow emits the current text when collection starts, then again whenever the text
    // changes to a different value. So the initial, possibly empty, ID is also sent on first
    // composition. Keying on the state instance restarts collection if a different TextFieldState
    // is passed in.
    LaunchedEffect(key1 = idNumberTextFieldState) {
        snapshotFlow { idNumberTextFieldState.text.toString() }
            .collectLatest { idNumber ->
                viewModel.setUiRequest(PocketLoginUiRequest.UpdateIdNumber(idNumber))
            }
    }

    // The password is sent as a plain String on every change, so the view model always holds the
    // latest value.
    LaunchedEffect(key1 = passwordTextFieldState) {
        snapshotFlow { passwordTextFieldState.text.toString() }
            .collectLatest { password ->
                viewModel.setUiRequest(PocketLoginUiRequest.UpdatePassword(password))
            }
    }
}

/**
 * Chooses at most one overlay. The when checks run in priority order: login, then certification
 * check, then install, then extend. For example, if both login and certification check are
 * Loading, only the plain login overlay appears.
 */
@Composable
private fun PocketLoginLoadingLayout(
    state: PocketLoginUiState
) {
    // Shows a loading layout only while one of the login steps is in progress
    when {
        state.loginWorkingState is WorkingState.Loading -> {
            LoadingLayout()
        }

        state.certificationCheckWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                text = AnnotatedString.Builder().apply {
                    append(
                        stringResource(
                            id = R.string.pocket_check_certification,
                        )
                    )
                }.toAnnotatedString()
            )
        }

        state.certificationInstallWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                text = AnnotatedString.Builder()
                    .apply {
                        append(
                            stringResource(
                                id = R.string.pocket_ca_apply_loading,
                            )
                        )
                    }.toAnnotatedString()
            )
        }

        state.certificationExpandWorkingState is WorkingState.Loading -> {
            LoadingLayout(
                text = AnnotatedString.Builder()
                    .apply {
                        append(
                            stringResource(
                                id = R.string.pocket_ca_update_loading,
                            )
                        )
                    }.toAnnotatedString()
            )
        }

        else -> Unit
    }
}

/**
 * Maps a UI action to analytics logs and a view-model request. It is a plain function, so it runs
 * synchronously in the click handler. `from` is used only for the create-account log and is
 * skipped when null.
 */
private fun handleUiAction(
    action: PocketLoginUiAction,
    from: String?,
    viewModel: PocketLoginViewModel
) {
    when (action) {
        PocketLoginUiAction.ClickCreateAccount -> {
            from?.let {
                analyticsAdapter.logPocketLoginCreateAccountClicked(from = from)
            }
            viewModel.setUiRequest(PocketLoginUiRequest.CreateAccount)
        }

        // Two analytics events are logged for every login tap before the manual login request,
        // whether or not the login later succeeds.
        PocketLoginUiAction.ClickLogin -> {
            analyticsAdapter.logPocketLoginClicked()
            analyticsAdapter.logPocketLoginWithAgreementClicked()

            viewModel.setUiRequest(PocketLoginUiRequest.Login(loginType = PocketLoginType.Manual))
        }

        PocketLoginUiAction.ClickForgetPassword -> {
            analyticsAdapter.logPocketLoginForgetPasswordClicked()
            viewModel.setUiRequest(PocketLoginUiRequest.ForgetPassword)
        }

        PocketLoginUiAction.TogglePasswordVisibility -> {
            viewModel.setUiRequest(PocketLoginUiRequest.TogglePasswordVisibility)
        }

        PocketLoginUiAction.ClickDisclaimer -> {
            viewModel.setUiRequest(PocketLoginUiRequest.ViewDisclaimer)
        }

        is PocketLoginUiAction.ChangeReadDisclaimerState -> {
            viewModel.setUiRequest(PocketLoginUiRequest.TryChangeReadDisclaimerState(
                isReadDisclaimer = action.isReadDisclaimer
            ))
        }

        is PocketLoginUiAction.ChangeRememberIdNumberState -> {
            viewModel.setUiRequest(PocketLoginUiRequest.ChangeRememberIdNumberState(
                isRememberIdNumber = action.isNeedRemember
            ))
        }

        is PocketLoginUiAction.ClickCampaign -> {
            analyticsAdapter.logPocketLoginLoginCampaignClicked()
            action.url?.let {
                viewModel.setUiRequest(PocketLoginUiRequest.ViewCampaign(it))
            }
        }
    }
}

/**
 * Runs the view model's one-shot events, which need an Android Context or an activity launcher and
 * so cannot be handled inside the view model.
 */
@Composable
private fun HandleUiEvent(
    flow: SharedFlow<PocketLoginUiEvent>,
    model: PocketLoginViewModel,
    onLoginFinished: () -> Unit,
) {
    val context = LocalContext.current
    // Registered during composition, as activity result launchers require. A null result is
    // ignored. Otherwise, the user's agreement choice sets the read-disclaimer state.
    val disclaimerLauncher =
        rememberLauncherForActivityResult(
            contract = DisclaimerContract()
        ) {
            it?.let {
                model.setUiRequest(PocketLoginUiRequest.ChangeReadDisclaimerState(
                    isReadDisclaimer = it.isAgree
                ))
            }
        }
    // Keyed on Unit, so there is one collector for as long as this composable stays in
    // composition. Events go to the Context and launcher captured when the effect started.
    LaunchedEffect(Unit) {
        flow.collect {
            when (it) {
                is PocketLoginUiEvent.OpenCustomTabs -> {
                    // The URL is parsed and opened with a plain ACTION_VIEW intent on the current
                    // Context.
                    Intent(Intent.ACTION_VIEW, Uri.parse(it.url)).apply {
                        context.startActivity(this)
                    }
                }

                // On successful authentication, a biometric login request is sent. If the prompt
                // is cancelled or fails, nothing is sent.
                PocketLoginUiEvent.ShowBiometricLoginDialog -> {
                    showBiometricLoginDialog(
                        context = context,
                        loginWithBiometric = {
                            model.setUiRequest(PocketLoginUiRequest.Login(PocketLoginType.Biometric))
                        }
                    )
                }

                is PocketLoginUiEvent.ShowDisclaimer -> {
                    // Opens the disclaimer activity with the event's type. Its result comes back
                    // through disclaimerLauncher above.
                    disclaimerLauncher.launch(DisclaimerContract.ExtraData(it.type))
                }

                PocketLoginUiEvent.FinishLogin -> {
                    onLoginFinished()
                }

                // The exit survey events are handled by PocketLoginFragment.
                else -> Unit
            }
        }
    }
}

/**
 * Shows the system biometric prompt and calls loginWithBiometric only on success.
 */
private fun showBiometricLoginDialog(context: Context, loginWithBiometric: () -> Unit) {
    // BiometricPrompt needs a FragmentActivity. If the context is not one, the function returns
    // without prompting and no login is attempted.
    val activity = context as? FragmentActivity ?: return
    // A negative button text is required when device-credential fallback is not allowed, and
    // build() fails without one.
    val promptInfo = BiometricPrompt.PromptInfo.Builder()
        .setTitle(context.getString(R.string.pocket_biometric_login_dialog_title))
        .setSubtitle(context.getString(R.string.pocket_enable_biometric_login_dialog_subtitle))
        .setNegativeButtonText(context.getString(R.string.order_cancel))
        .build()
    // Only success is overridden. Errors, cancellation and failed matches use the base class's
    // empty handlers, so they send nothing.
    val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            loginWithBiometric()
        }
    }
    BiometricPrompt(activity, authenticationCallback)
        .authenticate(promptInfo)
}

/**
 * Shows exactly one dialog for the current dialogType, or none. Buttons either send requests to
 * the view model, call onLoginFinished, or start the certification activity. Most buttons dismiss
 * explicitly with DismissDialog, but some finish the login without it.
 */
@Composable
private fun PocketLoginDialog(
    type: PocketLoginDialogType,
    onLoginFinished: () -> Unit,
    model: PocketLoginViewModel
) {
    val context = LocalContext.current
    // The certification launcher's callback ends the login only on CertificationResult.SUCCESS.
    // Any other result leaves the current dialog state unchanged.
    val certificationContract = CertificationContract()
    // Login is finished only when the certification flow reports success.
    val certificationLauncher =
        rememberLauncherForActivityResult(certificationContract) { result ->
            if (result == CertificationResult.SUCCESS) {
                onLoginFinished()
            }
        }

    when (type) {
        None -> {}

        // Cannot be closed by back or an outside tap. The user must pick cancel
        // (DismissUnreachable) or reconnect (RetryConnectionResolve).
        Unreachable -> {
            PocketDialog(
                onDismissRequest = {},
                properties = DialogProperties(
                    dismissOnClickOutside = false,
                    dismissOnBackPress = false
                ),
                title = stringResource(id = R.string.order_error),
                message = stringResource(id = R.string.order_request_timeout),
                onNegative = {
                    model.setUiRequest(PocketLoginUiRequest.DismissUnreachable)
                },
                negativeText = stringResource(id = R.string.order_cancel),
                onPositive = {
                    model.setUiRequest(PocketLoginUiRequest.RetryConnectionResolve)
                },
                positiveText = stringResource(id = R.string.order_reconnect)
            )
        }

        is Error -> {
            // Back and outside taps are disabled. On confirm, type.isFinishLogin decides between
            // ending the login flow and just clearing the dialog.
            PocketErrorDialog(
                throwable = type.throwable,
                onDismiss = {},
                onConfirmClicked = {
                    if (type.isFinishLogin) {
                        onLoginFinished()
                    } else {
                        model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    }
                },
                properties = DialogProperties(
                    dismissOnBackPress = false,
                    dismissOnClickOutside = false
                )
            )
        }

        // Launches the certification activity. Login finishes only if that activity returns
        // SUCCESS to certificationLauncher.
        CertificationEmpty -> {
            PocketLoginCertificationEmptyDialog(
                onApplyCertification = {
                    analyticsAdapter.logPocketLoginApplyCertificationClicked(
                        status = PocketLogin.Param.ApplyCertificationStatus.Apply
                    )
                    certificationLauncher.launch(Unit)
                }
            )
        }

        is CertificationExpired -> {
            // In both branches, the dialog is cleared before the next step. Extending sends
            // DismissDialog and then ExtendCertification in that order. Declining ends the login
            // with the expired certificate.
            PocketLoginCertificationExpiredDialog(
                expireTime = type.expireTime,
                onExtendCertification = {
                    analyticsAdapter.logPocketLoginApplyCertificationExpiredClicked(
                        status = PocketLogin.Param.ApplyCertificationStatus.Apply
                    )
                    model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    model.setUiRequest(PocketLoginUiRequest.ExtendCertification)
                },
                onNotExtendCertification = {
                    analyticsAdapter.logPocketLoginApplyCertificationExpiredClicked(
                        status = PocketLogin.Param.ApplyCertificationStatus.NotApply
                    )
                    model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    onLoginFinished()
                }
            )
        }

        // Confirm goes straight to onLoginFinished without clearing the dialog type.
        CertificationApplySuccess -> {
            PocketLoginCertificationApplySuccessDialog(onConfirmClicked = onLoginFinished)
        }

        // Both choices send a request. Neither sends DismissDialog here, so closing the dialog
        // depends on how the view model handles these requests.
        EnableBiometric -> {
            PocketLoginEnableBiometricDialog(
                onConfirmClicked = {
                    model.setUiRequest(PocketLoginUiRequest.EnableBiometric)
                },
                onCancelClicked = {
                    model.setUiRequest(PocketLoginUiRequest.DisableBiometric)
                }
            )
        }

        // The dialog is cleared first, then a fresh install is requested.
        CertificationInstallNotComplete -> {
            PocketLoginCertificationInstallNotCompleteDialog(
                onConfirmClicked = {
                    model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    model.setUiRequest(PocketLoginUiRequest.InstallCertification)
                }
            )
        }

        // Three exits: retry the extension, finish the login without extending, or clear the
        // dialog and start a call to the fixed number through makeSystemTelephoneCall.
        CertificationExtendNoResponse -> {
            PocketLoginCertificationExtendNoResponseDialog(
                onApplyAgainClicked = {
                    model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    model.setUiRequest(PocketLoginUiRequest.ExtendCertification)
                },
                onNotApplyClicked = {
                    onLoginFinished()
                },
                onCrmClicked = {
                    model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                    context.makeSystemTelephoneCall(
                        "0800000123"
                    )
                }
            )
        }

        CertificationExtendSuccess -> {
            PocketLoginCertificationExtendSuccessDialog(onConfirmClicked = onLoginFinished)
        }

        is TradeActivationAuthentication -> {
            // Dismissing clears the dialog. Online activation opens type.url with ACTION_VIEW but
            // leaves the dialog showing.
            PocketLoginTradeActivationAuthenticationDialog(
                onDismiss = {
                   model.setUiRequest(PocketLoginUiRequest.DismissDialog)
                },
                onOnlineActivationClicked = {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(type.url)))
                }
            )
        }
    }
}

// endregion

// region preview

@Preview
@Composable
private fun PocketLoginScreenPreview() {
    // Uses the trailing lambda as onUiAction, so taps do nothing in the preview.
    PublicFeatureTheme {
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
        // With loginWorkingState Loading, the overlay picks the plain LoadingLayout, provided the
        // default state lets the layout render at all.
        PocketLoginScreen(
            PocketLoginUiState(loginWorkingState = WorkingState.Loading),
            rememberTextFieldState(),
            rememberTextFieldState()
        ) {}
    }
}

// endregion

@OptIn(ExperimentalFoundationApi::class)
@Preview
@Composable
fun DefaultScreen() {
    val uiState = PocketLoginUiState()
    // These states are created without remember, so each recomposition of the preview starts with
    // new, empty fields.
    val textState = TextFieldState()
    val passwordState = TextFieldState()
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
    // Same setup as LoadingScreen's sibling above, with only loginWorkingState set to Loading.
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
    // Reuses the shared loading layout, with the reconnecting string wrapped in an AnnotatedString
    // by buildAnnotatedString.
    LoadingLayout(
        text = buildAnnotatedString {
            append(stringResource(id = R.string.order_reconnecting))
        }
    )
}
