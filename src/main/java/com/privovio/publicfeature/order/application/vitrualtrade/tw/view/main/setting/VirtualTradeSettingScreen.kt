/*
 * Builds the virtual-trade account settings screen in Jetpack Compose. A stateless layout shows
 * the current account and two footer buttons, and a view-model-backed entry point collects state
 * and wires up those buttons. Pressing the virtual-account button calls showAccountOptions, and
 * the account dialog appears whenever the view model's accountOptions list is non-empty. Picking a
 * row calls selectAccount with that account, and cancelling or dismissing calls it with null; the
 * dialog keeps no visibility flag of its own, so it closes only once the list it receives becomes
 * empty.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwAccount
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.feature.setting.AccountState
import com.privovio.publicfeature.order.feature.setting.OrderSettingAccountView
import com.privovio.publicfeature.order.feature.setting.OrderSettingNavButton
import org.koin.androidx.compose.koinViewModel

/**
 * Entry point that takes the view model from Koin by default and collects both of its flows here,
 * so the layout and the dialog below receive only plain values and callbacks.
 */
@Composable
fun VirtualTradeSettingScreen(
    onBack: () -> Unit,
    onRedirectPocket: () -> Unit,
    viewModel: VirtualTradeSettingViewModel = koinViewModel()
) {

    // collectAsState subscribes to the flow, and reading value here makes this composable
    // recompose on every new state emission.
    val state = viewModel.state.collectAsState().value

    // Delegates to the private overload of the same name, which takes no view model and can
    // therefore be previewed on its own.
    VirtualTradeSettingScreen(
        state = state,
        onBack = onBack,
        onRedirectPocket = onRedirectPocket,
        onChangeAccount = viewModel::showAccountOptions
    )

    // This is always composed after the screen, but AccountOptionDialog draws nothing while the
    // options list is empty, so it overlays the screen only when options are present.
    AccountOptionDialog(
        state = state,
        list = viewModel.accountOptions.collectAsState().value,
        onDismiss = { viewModel.selectAccount(null) }
    ) {
        viewModel.selectAccount(it)
    }
}

@Composable
private fun VirtualTradeSettingScreen(
    state: AccountState,
    onBack: () -> Unit,
    onRedirectPocket: () -> Unit,
    onChangeAccount: () -> Unit
) {
    // The Scaffold's contentPadding keeps the Box below the top bar. Inside the Box, the footer is
    // a later child aligned to BottomCenter, so it is drawn over the bottom of the full-size
    // scrolling content rather than below it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = stringResource(id = R.string.order_account_center),
                onDismiss = onBack,
                modifier = Modifier.fillMaxWidth()
            )
        },
        content = { contentPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .background(colorResource(id = R.color.order_color_252525)),
                contentAlignment = Alignment.TopStart
            ) {
                // Content
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    //Account
                    OrderSettingAccountView(
                        accountState = state,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 15.dp, vertical = 14.dp)
                    )
                }

                // Footer
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(start = 34.dp, top = 0.dp, end = 34.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Real securities account
                    val dest = "切換實體證券帳號"
                    // The screen does no navigation itself: this button only forwards to
                    // onRedirectPocket, and the one below only forwards to onChangeAccount.
                    OrderSettingNavButton(
                        text = dest,
                        color = colorResource(id = R.color.order_color_f95868),
                        onClick = onRedirectPocket,
                        modifier = Modifier
                            .fillMaxWidth()
                    )

                    // Virtual account
                    OrderSettingNavButton(
                        text = "切換虛擬帳號",
                        color = colorResource(id = R.color.order_color_d9d9d9),
                        onClick = onChangeAccount,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }
            }
        }
    )
}

/**
 * Account picker that takes the currently chosen account from state and the choices from list, and
 * reports each outcome back through the two callbacks.
 */
@Composable
private fun AccountOptionDialog(
    state: AccountState,
    list: List<TwAccount>,
    onDismiss: () -> Unit,
    onSelectAccount: (TwAccount) -> Unit,
) {
    // Returning before Dialog is the only thing that hides the picker, so an empty list means no
    // dialog.
    if (list.isEmpty()) {
        return
    }
    // Dialog calls onDismissRequest on a back press or a tap outside, and that goes to the same
    // onDismiss as the cancel text.
    Dialog(
        onDismissRequest = { onDismiss() }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.order_color_252525),
                    shape = RoundedCornerShape(8.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            list.forEach {
                // state.account is a string, so it is parsed before the comparison. For "1340613",
                // the row whose accountId is 1340613 is marked; a non-numeric string gives null,
                // and then no row is marked.
                val isSelected = state.account.toLongOrNull() == it.accountId
                // Padding before selectable leaves a margin outside the touch and ripple area, and
                // the padding after it adds space inside that area. Tapping anywhere in the row
                // calls onSelectAccount with that account, the same as tapping the radio button.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                        .selectable(
                            selected = isSelected,
                            onClick = {
                                onSelectAccount(it)
                            }
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // This repeats the isSelected comparison, so the radio button and the row's
                    // selectable state always agree.
                    val isSelectedInside = state.account.toLongOrNull() == it.accountId
                    RadioButton(
                        selected = isSelectedInside,
                        onClick = {
                            onSelectAccount(it)
                        },
                        colors = RadioButtonDefaults.colors(
                            unselectedColor = colorResource(id = R.color.order_color_ffffff)
                        )
                    )
                    // The label joins name and accountId with a single space.
                    Text(
                        text = "${it.name} ${it.accountId}",
                        color = colorResource(id = R.color.order_color_ffffff),
                        fontSize = 18.textDp
                    )
                }
            }
            // Cancel sits at the dialog's end edge. As with the rows, the outer padding lies
            // outside the click area and the inner 8.dp enlarges the touch target.
            Text(
                text = stringResource(id = R.string.order_cancel),
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(end = 16.dp, bottom = 16.dp)
                    .clickable(onClick = { onDismiss() })
                    .padding(8.dp),
                color = colorResource(id = R.color.order_color_ffffff),
                fontSize = 18.textDp
            )
        }
    }
}

/**
 * Light and dark previews of the layout alone, with no-op callbacks, so no view model or Koin
 * setup is needed.
 */
@PreviewLightDark()
@Composable
private fun VirtualTradeSettingScreenPreview() {
    VirtualTradeSettingScreen(
        state = getPreviewAccountState(),
        onBack = {},
        onRedirectPocket = {},
        onChangeAccount = {}
    )
}

@PreviewLightDark()
@Composable
private fun AccountOptionDialogPreview() {
    // These sample options are needed because the dialog draws nothing for an empty list.
    val list = listOf(
        TwAccount(
            1340613,
            "小資族",
            0,
            0,
            null,
            null
        ),
        TwAccount(
            1340614,
            "大富翁",
            0,
            0,
            null,
            null
        ),
        TwAccount(
            1340615,
            "K顧問",
            0,
            0,
            null,
            null
        )
    )
    AccountOptionDialog(
        state = getPreviewAccountState(),
        list = list,
        onDismiss = {  },
        onSelectAccount = {

        }
    )
}

/**
 * Shared by both previews, so the screen and the dialog render against the same account state.
 */
private fun getPreviewAccountState() = AccountState(
    "大富翁-虛擬下單",
    "小資族",
    "1340613"
)
