/*
 * Builds the account-center settings screen for the pocket trading account in Jetpack Compose. The
 * public entry gets its view model from Koin and collects the view model's state flows. It wraps
 * most user actions with an analytics log before handing them to the view model, then passes
 * everything to a private, stateless layout. One-shot events from the view model's uiEvent flow
 * are collected in a LaunchedEffect and routed by handleEvent to URL redirects, toasts, the logout
 * callback or the web-view activity launcher. The layout reserves space at the bottom of its
 * scrolling column equal to the measured height of the logout button drawn over it.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.setting

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.common.CenterTextAppBar
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.ext.isDeviceSupportBiometric
import com.privovio.publicfeature.order.ext.logPocketAccountCenterTabClicked
import com.privovio.publicfeature.order.ext.logPocketCAClicked
import com.privovio.publicfeature.order.ext.logPocketLogoutClicked
import com.privovio.publicfeature.order.ext.redirectUrl
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.feature.certification.CertificationResult
import com.privovio.publicfeature.order.feature.setting.AccountState
import com.privovio.publicfeature.order.feature.setting.CertState
import com.privovio.publicfeature.order.feature.setting.OrderSettingAccountView
import com.privovio.publicfeature.order.feature.setting.OrderSettingBioLockCard
import com.privovio.publicfeature.order.feature.setting.OrderSettingCertificationCard
import com.privovio.publicfeature.order.feature.setting.OrderSettingNavButton
import com.privovio.publicfeature.order.feature.setting.OrderSettingNavCard
import com.privovio.publicfeature.order.feature.setting.SettingViewEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful wrapper around the private layout. onBack and onNavInvite pass through unchanged, but
 * onLogout is not called by the logout click itself. The click calls viewModel.logout(), and
 * onLogout runs only when the view model later emits SettingViewEvent.Logout.
 */
@Composable
internal fun PocketSettingScreen(
    onBack: () -> Unit,
    onNavInvite: () -> Unit,
    onLogout: () -> Unit,
    viewModel: PocketSettingViewModel = koinViewModel(),
) {
    val context = LocalContext.current

    val commodityTradingWebViewActivityContract =
        CommodityTradingPocketTwWebViewActivityContract()

    // rememberLauncherForActivityResult keeps the registration across recompositions, so
    // handleEvent can launch the web-view activity for the PocketWebType events; the activity's
    // result type is Unit.
    val commodityTradingWebViewActivityLauncher: ManagedActivityResultLauncher<CommodityTradingPocketTwWebViewActivityContract.ExtraData, Unit> =
        rememberLauncherForActivityResult(contract = commodityTradingWebViewActivityContract) {

        }
    // Keyed on Unit, so the collection starts once when the screen enters composition and is
    // cancelled with the effect's scope when it leaves. launchIn(this) binds the collector to that
    // scope.
    LaunchedEffect(key1 = Unit) {
        viewModel.uiEvent
            .onEach {
                // Events are handled one at a time in emission order, on the effect's coroutine.
                handleEvent(
                    context = context,
                    event = it,
                    onLogout = onLogout,
                    commodityTradingWebViewActivityLauncher = commodityTradingWebViewActivityLauncher
                )
            }
            .launchIn(this)
    }

    // collectAsState() without an initial value works only on StateFlow, so each of these four
    // properties is a StateFlow whose current value is read on every recomposition.
    val accountState by viewModel.account.collectAsState()
    val certState by viewModel.certState.collectAsState()
    val isExtending by viewModel.isExtendingCert.collectAsState()
    val isEnableBioLock by viewModel.isEnableBioLock.collectAsState()
    // Each state is passed as a lambda, so the delegated property is read where the child invokes
    // it rather than here.
    PocketSettingScreen(
        accountState = { accountState },
        onBack = onBack,
        onRefreshCert = { viewModel.refreshCertState() },
        certState = { certState },
        isExtending = { isExtending },
        onExtendCert = {
            analyticsAdapter.logPocketCAClicked("Extend")
            viewModel.extendCert()
        },
        onRiskDisclosureStatement = {
            analyticsAdapter.logPocketAccountCenterTabClicked("Sign")
            viewModel.requestRiskDisclosureStatement()
        },
        onEditProfile = {
            analyticsAdapter.logPocketAccountCenterTabClicked("Profile")
            viewModel.requestEditProfile()
        },
        onChangePassword = {
            analyticsAdapter.logPocketAccountCenterTabClicked("Password")
            viewModel.requestChangePassword()
        },
        isEnableBioLock = { isEnableBioLock },
        onEnableBioLock = {
            // 設備支援才開啟生物登入
            if (context.isDeviceSupportBiometric()) {
                // Reached only when the device reports biometric support; otherwise the view model
                // is not told, so the switch keeps showing the value from isEnableBioLock and only
                // a short toast appears.
                viewModel.setBioLock(it)
            } else {
                Toast.makeText(context, "裝置不支援生物辨識", Toast.LENGTH_SHORT).show()
            }
        },
        onCustomService = {
            analyticsAdapter.logPocketAccountCenterTabClicked("PocketCRM")
            viewModel.requestCustomerService()
        },
        onNavInvite = onNavInvite,
        onLogout = {
            analyticsAdapter.logPocketLogoutClicked()
            viewModel.logout()
        },
    )
}

/**
 * Stateless layout that only reads values through its lambdas and forwards callbacks, which lets
 * Preview render it with fixed data and no view model.
 */
@Composable
private fun PocketSettingScreen(
    accountState: () -> AccountState,
    onBack: () -> Unit,
    onRefreshCert: () -> Unit,
    certState: () -> CertState,
    isExtending: () -> Boolean,
    onExtendCert: () -> Unit,
    onRiskDisclosureStatement: () -> Unit,
    onEditProfile: () -> Unit,
    onChangePassword: () -> Unit,
    isEnableBioLock: () -> Boolean,
    onEnableBioLock: (Boolean) -> Unit,
    onCustomService: () -> Unit,
    onNavInvite: () -> Unit,
    onLogout: () -> Unit,
) {
    // Needed only by the margin-application card, which opens its URL here without going through
    // the view model.
    val context = LocalContext.current
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CenterTextAppBar(
                text = stringResource(id = R.string.order_account_center),
                onDismiss = onBack,
                modifier = Modifier.fillMaxWidth()
            )
        }
    ) { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(color = colorResource(id = R.color.order_color_252525))
        ) {
            // Height in pixels reported by the logout button's onSizeChanged, starting at 0 so the
            // first frame has no bottom padding. onSizeChanged sits before the button's padding,
            // so the height includes the 24.dp bottom gap. For example, 120 px at density 2.0
            // becomes 60.dp of padding.
            var logoutButtonHeight by remember { mutableStateOf(0) }
            val density = LocalDensity.current
            // The padding comes after verticalScroll, so it extends the scrollable content. This
            // lets the last card scroll clear of the logout button overlaid at the bottom of the
            // Box.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(state = rememberScrollState())
                    .padding(bottom = with(density) { logoutButtonHeight.toDp() }),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // weight(1f) gives the account view whatever width is left after the invite tag is
                // measured.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 14.dp, horizontal = 15.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    OrderSettingAccountView(
                        accountState = accountState(),
                        modifier = Modifier.weight(1f),
                    )
                    // clickable is placed before padding, so the tap area covers the padded region
                    // and the rounded background drawn behind it.
                    Text(
                        modifier = Modifier
                            .background(
                                color = colorResource(id = R.color.order_color_f95868),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable(onClick = onNavInvite)
                            .padding(
                                vertical = 4.dp,
                                horizontal = 8.dp
                            ),
                        text = "開戶推薦碼",
                        color = colorResource(id = R.color.order_color_ffffff),
                        fontSize = 16.textDp
                    )
                }

                val certificationContract = CertificationContract()
                // The certificate state is refreshed only when certification returns SUCCESS; any
                // other result leaves the card as it was.
                val certificationLauncher = rememberLauncherForActivityResult(
                    contract = certificationContract,
                    onResult = {
                        if (it == CertificationResult.SUCCESS) {
                            onRefreshCert()
                        }
                    }
                )
                // Applying logs first and then launches certification with a Unit input. Extending
                // goes through onExtendCert to the view model, whose isExtendingCert value is
                // shown via isExtending.
                OrderSettingCertificationCard(
                    state = certState(),
                    isExtending = isExtending(),
                    onApply = {
                        analyticsAdapter.logPocketCAClicked("Apply")
                        certificationLauncher.launch(Unit)
                    },
                    onExtend = onExtendCert,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )

                OrderSettingNavCard(
                    text = "風險預告書簽署",
                    onClick = onRiskDisclosureStatement,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )
                // Unlike the other nav cards, this action skips the view model: it logs and
                // redirects directly through the context.
                OrderSettingNavCard(
                    text = "融資券信用交易申請",
                    onClick = {
                        analyticsAdapter.logPocketAccountCenterTabClicked("MarginAccount")
                        context.redirectUrl("https://www.broker.example/openaccountonline/oa/login/existing")
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )

                OrderSettingNavCard(
                    text = "變更個資",
                    onClick = onEditProfile,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )
                OrderSettingNavCard(
                    text = "變更密碼",
                    onClick = onChangePassword,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )

                // The checked value always comes from the view model, and a toggle goes through
                // onEnableBioLock's biometric-support check before the view model is updated.
                OrderSettingBioLockCard(
                    checked = isEnableBioLock(),
                    onCheckedChange = onEnableBioLock,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )

                // Leads to requestCustomerService in the view model, which can answer with a
                // CallCenter event to open the web view.
                OrderSettingNavCard(
                    text = "範例證券客服",
                    onClick = onCustomService,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 15.dp)
                )
            }

            // Declared after the Column inside the Box, so it draws on top of the scrolling
            // content, anchored at the bottom centre.
            OrderSettingNavButton(
                text = stringResource(id = R.string.order_logout),
                color = colorResource(id = R.color.order_color_f95868),
                onClick = onLogout,
                modifier = Modifier
                    .onSizeChanged { logoutButtonHeight = it.height }
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .padding(start = 34.dp, end = 34.dp, bottom = 24.dp)
            )
        }
    }
}

/**
 * Plain function called from the event collector, not a composable. It turns each SettingViewEvent
 * into a side effect using the context and callbacks captured when the effect started.
 */
private fun handleEvent(
    context: Context,
    event: SettingViewEvent,
    onLogout: () -> Unit,
    commodityTradingWebViewActivityLauncher: ManagedActivityResultLauncher<CommodityTradingPocketTwWebViewActivityContract.ExtraData, Unit>,
) {
    // The first three branches use is-checks because those events carry data (url, message). The
    // PocketWebType branches compare against single objects by equality, and each maps to the
    // UrlType of the same name.
    when (event) {
        is SettingViewEvent.WebPage -> {
            // Opens the URL supplied by the view model through the same redirectUrl extension used
            // by the margin card.
            context.redirectUrl(event.url)
        }
        is SettingViewEvent.Toast -> {
            Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
        }
        is SettingViewEvent.Logout -> {
            onLogout()
        }

        // The four PocketWebType branches differ only in the UrlType passed to the launcher.
        SettingViewEvent.PocketWebType.CallCenter -> {
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    urlType = CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.CallCenter
                )
            )
        }

        SettingViewEvent.PocketWebType.ChangePassword -> {
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    urlType = CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.ChangePassword
                )
            )
        }

        SettingViewEvent.PocketWebType.EditProfile -> {
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    urlType = CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.EditProfile
                )
            )
        }

        SettingViewEvent.PocketWebType.RiskSign -> {
            commodityTradingWebViewActivityLauncher.launch(
                CommodityTradingPocketTwWebViewActivityContract.ExtraData(
                    urlType = CommodityTradingPocketTwWebViewActivityContract.ExtraData.UrlType.RiskSign
                )
            )
        }
    }
}

/**
 * Renders the stateless layout with a fixed account, a valid certificate that should be extended,
 * biometric lock on and no-op callbacks.
 */
@Preview(showBackground = true, backgroundColor = 0xFF444444)
@Composable
private fun Preview() {
    PocketSettingScreen(
        accountState = {
            AccountState(
                broker = "範例證券",
                name = "王O明",
                account = "6160-1772460",
            )
        },
        onBack = {},
        onRefreshCert = {},
        certState = {
            CertState.Finish(
                identityCard = "A123456789",
                startDate = null,
                endDate = null,
                isValid = true,
                shouldExtend = true
            )
        },
        isExtending = { false },
        onExtendCert = {},
        onRiskDisclosureStatement = {},
        onEditProfile = {},
        onChangePassword = {},
        onCustomService = {},
        isEnableBioLock = { true },
        onEnableBioLock = {},
        onLogout = {},
        onNavInvite = {},
    )
}
