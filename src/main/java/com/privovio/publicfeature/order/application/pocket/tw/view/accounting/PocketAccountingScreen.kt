/*
 * Renders the Pocket accounting tab in Compose from view-model state. The public entry collects
 * that state, refreshes it on every resume and listens for one-off events, then hands plain state
 * and a click callback to a private stateless layout. The layout stacks a bank balance card, a
 * recent settlement list and a list of related functions, and each part draws from its own
 * sub-state, so loading, pending, failure and success render independently. A click first logs an
 * analytics tab where one exists, then the private onItemClick either navigates directly or posts
 * a request to the view model. Events coming back from the view model go to
 * handlePocketAccountingEvent, along with activity launchers for certification and a web view.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.accounting

import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.privovio.pocket_application.tw.view.contract.CommodityTradingPocketTwWebViewActivityContract
import com.privovio.publicfeature.extension.getTaipeiTime
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.feature.analytics.model.event.order.pocket.PocketAccounting
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingEvent
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiRequest
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiState
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiState.BankBalanceState
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.data.PocketAccountingUiState.RecentSettlementState
import com.privovio.publicfeature.order.common.LifecycleEvent
import com.privovio.publicfeature.order.ext.getDateFormatter
import com.privovio.publicfeature.order.ext.logPocketAccountingTabClicked
import com.privovio.publicfeature.order.ext.logPocketAccountingWalletClicked
import com.privovio.publicfeature.order.feature.accounting.AccountingItem
import com.privovio.publicfeature.order.feature.accounting.AccountingSectionHeader
import com.privovio.publicfeature.order.feature.accounting.data.AccountingListItem
import com.privovio.publicfeature.order.feature.accounting.data.getDisplayText
import com.privovio.publicfeature.order.feature.accounting.redirectHistoryStatement
import com.privovio.publicfeature.order.feature.accounting.redirectRealizedProfit
import com.privovio.publicfeature.order.feature.accounting.redirectTradeQuota
import com.privovio.publicfeature.order.feature.certification.CertificationContract
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Calendar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.SharedFlow
import org.koin.compose.viewmodel.koinViewModel

/**
 * Stateful entry point that wires the view model to the stateless layout below. The default
 * Koin-provided view model can be replaced by a caller, and the same instance serves state,
 * refresh, events and click requests.
 */
@Composable
internal fun PocketAccountingScreen(
    modifier: Modifier = Modifier,
    viewModel: PocketAccountingViewModel = koinViewModel()
) {
    // Delegating to collectAsState recomposes this screen whenever the view model's uiState emits
    // a new PocketAccountingUiState.
    val uiState by viewModel.uiState.collectAsState()

    // This Context is captured by the click lambda and passed to the redirect helpers in
    // onItemClick.
    val context = LocalContext.current

    // Refresh
    LifecycleEvent { event ->
        when (event) {
            // ON_RESUME fires when the screen first becomes active and again after every return to
            // it, so balances and settlements are reloaded each time rather than only once.
            Lifecycle.Event.ON_RESUME -> {
                viewModel.refresh()
            }
            else -> {}
        }
    }

    // Event
    HandleEvent(eventFlow = viewModel.uiEvent)

    // The layout never sees the view model; it only reports which AccountingListItem was tapped,
    // and this lambda decides analytics and navigation.
    PocketAccountingScreen(
        uiState = uiState,
        onItemClick = { item ->
            when (item) {
                // The when is an expression with no else branch, so the compiler demands a branch
                // for every AccountingListItem. Items mapped to null skip tab logging through
                // ?.let. BankAccounting is null here because AccountBalance already logs a wallet
                // click before reporting it, so one wallet tap yields a single wallet event and no
                // tab event.
                AccountingListItem.RealizedProfit -> PocketAccounting.Param.AccountingTab.RealizedProfit
                AccountingListItem.HistoryStatement -> PocketAccounting.Param.AccountingTab.HistoryStatement
                AccountingListItem.TradeQuota -> PocketAccounting.Param.AccountingTab.TradeQuota
                AccountingListItem.Coupon -> PocketAccounting.Param.AccountingTab.Coupon
                AccountingListItem.BankAccounting -> null
                AccountingListItem.StockDraw -> null
                AccountingListItem.StockSaving -> null
            }?.let { tab ->
                analyticsAdapter.logPocketAccountingTabClicked(tab = tab)
            }
            onItemClick(
                item = item,
                context = context,
                viewModel = viewModel
            )
        },
        modifier = modifier
    )
}

/**
 * Stateless layout driven only by its arguments, which lets the preview render it with hand-built
 * state and a no-op callback. Sections appear top to bottom: summary header, balance card, recent
 * settlement header and card, related functions header, then the item list.
 */
@Composable
private fun PocketAccountingScreen(
    uiState: PocketAccountingUiState,
    onItemClick: (AccountingListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(8.dp))

        // Section header
        AccountingSectionHeader(stringResource(R.string.pocket_account_summary))

        Spacer(modifier = Modifier.height(16.dp))

        // 銀行帳務
        val bankBalanceState = uiState.bankBalanceState
        // The balance card is the only way to reach BankAccounting, because that item is absent
        // from the list further down.
        AccountBalance(
            state = bankBalanceState,
            onClick = {
                analyticsAdapter.logPocketAccountingWalletClicked()
                onItemClick(AccountingListItem.BankAccounting)
            },
            modifier = Modifier
                .fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Section header
        AccountingSectionHeader(stringResource(R.string.pocket_recent_three_day_settlement))

        Spacer(modifier = Modifier.height(16.dp))

        // Recent settlement
        RecentSettlement(
            state = uiState.recentSettlementState,
            modifier = Modifier.fillMaxWidth()
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Section header
        AccountingSectionHeader(stringResource(R.string.pocket_related_functions))

        Spacer(modifier = Modifier.height(16.dp))

        // List items
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed display order of the related-function rows. Six of the seven
            // AccountingListItem values appear, and each row reports its own item unchanged.
            listOf(
                AccountingListItem.RealizedProfit,
                AccountingListItem.HistoryStatement,
                AccountingListItem.TradeQuota,
                AccountingListItem.StockDraw,
                AccountingListItem.StockSaving,
                AccountingListItem.Coupon
            ).forEach { item ->
                val displayText = item.getDisplayText()
                AccountingItem(
                    text = displayText,
                    onClick = {
                        onItemClick(item)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                )
            }
        }
    }
}


/**
 * Card holding the tappable bank balance row, a divider and the after-settlement balance. A
 * warning hint is added when that balance is negative.
 */
@Composable
private fun AccountBalance(
    state: BankBalanceState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The clip comes before background and padding, so both the painted area and any touch
    // feedback stay inside the 4dp rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only this row receives onClick; the after-settlement row below is not clickable.
        BankBalanceRow(
            state = state,
            onClick = onClick,
            modifier = Modifier.fillMaxWidth()
        )

        Divider(
            color = Color.White.copy(alpha = 0.08f),
            thickness = 1.dp
        )

        // True only for a Success state whose afterSettlementBalance is non-null and below zero.
        // The preview's -1496523 has signum -1, so the hint shows; a null balance gives null ==
        // -1, which is false.
        val isNegative = state is BankBalanceState.Success && state.afterSettlementBalance?.signum() == -1
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            AfterSettlementBalanceRow(
                state = state,
                modifier = Modifier.fillMaxWidth()
            )

            if (isNegative) {
                Text(
                    text = stringResource(id = R.string.pocket_accounting_settlement_balance_hint),
                    color = colorResource(id = R.color.order_color_f95868),
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * One-line row: label on the left, the balance or a status text right-aligned in the middle, then
 * a trailing arrow.
 */
@Composable
private fun BankBalanceRow(
    state: BankBalanceState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The remembered source survives recomposition, and passing indication = null makes the whole
    // row clickable with no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = modifier
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(R.string.pocket_account_balance),
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.sp
        )

        // In this pattern '$' is a literal prefix and the grouping pattern gives comma thousands
        // with no decimals, so the preview balance 2606299 displays as $2,606,299. Remembering the
        // formatter avoids rebuilding it on every recomposition.
        val decimalFormat = remember { DecimalFormat("$#,##0") }
        // The when covers all four BankBalanceState cases, so the value slot always holds text.
        // Modifier.weight(1f) lets it take the remaining width, and TextAlign.End pushes it
        // against the arrow.
        Text(
            text = when (state) {
                is BankBalanceState.Failure -> {
                    // A failure shows its own message when present and falls back to a generic
                    // error string when the message is null.
                    state.message ?: stringResource(R.string.pocket_error_occurred)
                }

                is BankBalanceState.Loading -> {
                    stringResource(R.string.pocket_loading)
                }

                is BankBalanceState.Pending -> {
                    // Pending shows a dash rather than a zero, so a balance that has not been
                    // requested is not mistaken for an empty account.
                    stringResource(R.string.order_dash)
                }

                is BankBalanceState.Success -> {
                    decimalFormat.format(state.balance)
                }
            },
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.End
        )

        // The arrow only signals that the row is tappable, so contentDescription is null.
        Image(
            painterResource(id = R.drawable.order_ic_arrow_right),
            modifier = Modifier
                .padding(start = 8.dp),
            contentDescription = null
        )
    }
}

/**
 * Label and value pair for the balance after settlement.
 */
@Composable
private fun AfterSettlementBalanceRow(
    state: BankBalanceState,
    modifier: Modifier = Modifier
) {
    // The value shows only for Success with a non-null afterSettlementBalance. Every other state,
    // and a null balance, shows the dash string.
    val afterSettlementText = if (state is BankBalanceState.Success) {
        state.afterSettlementBalance
            ?.toNumberFormat()
            ?: stringResource(id = R.string.order_dash)
    } else {
        stringResource(id = R.string.order_dash)
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(id = R.string.pocket_accounting_after_settlement_balance_label),
            color = Color.White,
            fontSize = 16.sp
        )

        Text(
            text = afterSettlementText,
            color = Color.White,
            fontSize = 16.sp
        )
    }
}

/**
 * Card listing recent settlements under a fixed date and amount header. The header row is drawn in
 * every state, and only the area below it changes with the state.
 */
@Composable
private fun RecentSettlement(
    state: RecentSettlementState,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                horizontal = 24.dp,
                vertical = 12.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.pocket_settlement_date),
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 14.sp
            )
            Text(
                text = stringResource(R.string.pocket_settlement_amount),
                color = colorResource(id = R.color.order_color_808080),
                fontSize = 14.sp
            )
        }

        Spacer(modifier = Modifier.height(10.dp))

        // Items
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Pending leaves the area below the header empty, Loading shows a centered spinner,
            // and Failure shows a fixed text. Success draws one row per settlement in list order,
            // so an empty list also leaves the area blank.
            when (state) {
                is RecentSettlementState.Pending -> {
                    // Nothing to render
                }

                is RecentSettlementState.Loading -> {
                    CircularProgressIndicator()
                }

                is RecentSettlementState.Failure -> {
                    // This error text is an inline literal rather than a string resource, unlike
                    // the balance card's error fallback.
                    Text(
                        text = "發生錯誤",
                        color = colorResource(id = R.color.order_color_808080),
                        fontSize = 14.sp
                    )
                }

                is RecentSettlementState.Success -> {
                    val result = state.result

                    // The formatter comes from getDateFormatter with a year/month/day pattern and
                    // is remembered once for this Success branch.
                    val formatter = remember { getDateFormatter("yyyy/MM/dd") }
                    // Rows follow the order of state.result, and index is used only to decide
                    // where dividers go.
                    result.forEachIndexed { index, settlement ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {
                            // The current time and the settlement time are both turned into
                            // calendars by getTaipeiTime, so the day comparison below uses the
                            // same calendar setup for both.
                            val taipeiCalendar = getTaipeiTime()
                            val settlementDateCalendar = getTaipeiTime(settlement.date.time)
                            // A settlement counts as today only when both YEAR and DAY_OF_YEAR
                            // match. Checking DAY_OF_YEAR alone would also match the same day
                            // number in a different year.
                            val isToday = listOf(Calendar.YEAR, Calendar.DAY_OF_YEAR).all { i ->
                                taipeiCalendar.get(i) == settlementDateCalendar.get(i)
                            }

                            // The text is the formatted date, a space, then a parenthesised
                            // marker: the today label when isToday, otherwise a one-character
                            // weekday. Calendar numbers days 1 (Sunday) to 7 (Saturday), so
                            // DAY_OF_WEEK 4 gives (三). The else branch only covers values outside
                            // that range.
                            Text(
                                text = formatter.format(settlement.date).let {
                                    "$it ${
                                        if (isToday) {
                                            "(今日)"
                                        } else {
                                            when (settlementDateCalendar.get(Calendar.DAY_OF_WEEK)) {
                                                1 -> "日"
                                                2 -> "一"
                                                3 -> "二"
                                                4 -> "三"
                                                5 -> "四"
                                                6 -> "五"
                                                7 -> "六"
                                                else -> "-"
                                            }.let { weekday ->
                                                "($weekday)"
                                            }
                                        }
                                    }"
                                },
                                color = colorResource(
                                    if (isToday) {
                                        // Today's row gets its own highlight colour, and every
                                        // other date uses the shared grey.
                                        R.color.order_color_ffd98a
                                    } else {
                                        R.color.order_color_c0c0c0
                                    }
                                ),
                                fontSize = 16.sp
                            )

                            // The pattern always shows a sign: 123456 formats as +123,456 and
                            // -7890 as -7,890. Zero falls under the positive subpattern and prints
                            // +0.
                            val decimalFormat = remember { DecimalFormat("+#,##0;-#,##0") }
                            Text(
                                text = decimalFormat.format(settlement.amount),
                                color = colorResource(
                                    when {
                                        // Each sign has its own colour resource. Zero matches
                                        // neither comparison and gets the plain white resource,
                                        // although its text still reads +0.
                                        settlement.amount > 0 -> {
                                            R.color.order_color_ea272d
                                        }

                                        settlement.amount < 0 -> {
                                            R.color.order_color_39b54a
                                        }

                                        else -> {
                                            R.color.order_color_ffffff
                                        }
                                    }
                                ),
                                fontSize = 16.sp
                            )
                        }

                        // Dividers go only between rows: a three-item list gets one after index 0
                        // and one after index 1, and a single item gets none.
                        if (index != result.lastIndex) {
                            Divider(
                                modifier = Modifier
                                    .padding(vertical = 10.dp),
                                color = colorResource(id = R.color.pocket_color_434343)
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Routes a tapped item to its destination. Three items navigate at once with the caller's Context,
 * and the other four become PocketAccountingUiRequest values on the view model. The when is a
 * statement, so exhaustiveness is not compiler-enforced and a new AccountingListItem would
 * silently do nothing here.
 */
private fun onItemClick(
    item: AccountingListItem,
    context: Context,
    viewModel: PocketAccountingViewModel
) {
    // Pocket is the brokerage passed to the realized profit and history statement redirects; the
    // trade quota redirect takes only the Context.
    val brokerage = Brokerage.Pocket
    when (item) {
        AccountingListItem.RealizedProfit -> {
            redirectRealizedProfit(context, brokerage)
        }

        AccountingListItem.HistoryStatement -> {
            redirectHistoryStatement(context, brokerage)
        }

        AccountingListItem.TradeQuota -> {
            redirectTradeQuota(context)
        }

        // Coupon, wallet, stock draw and stock saving do not navigate here. Each only posts a
        // request, so what they open depends on how the view model handles it.
        AccountingListItem.Coupon -> {
            viewModel.setUiRequest(PocketAccountingUiRequest.GetCoupon)
        }

        AccountingListItem.BankAccounting -> {
            viewModel.setUiRequest(PocketAccountingUiRequest.GetWallet)
        }

        AccountingListItem.StockDraw -> {
            viewModel.setUiRequest(PocketAccountingUiRequest.GetStockDraw)
        }

        AccountingListItem.StockSaving -> {
            viewModel.setUiRequest(PocketAccountingUiRequest.GetStockSave)
        }
    }
}

/**
 * Handle event.
 */
@Composable
private fun HandleEvent(eventFlow: SharedFlow<PocketAccountingEvent>) {
    // Certification
    val certificationLauncher =
        rememberLauncherForActivityResult(contract = CertificationContract()) {
            // No implementation
        }

    // Webview
    val commodityTradingWebViewActivityLauncher =
        rememberLauncherForActivityResult(contract = CommodityTradingPocketTwWebViewActivityContract()) {
            // No implementation
        }

    // Get context
    val context = LocalContext.current

    // Keyed on Unit, this effect starts once when HandleEvent enters composition and keeps its
    // first-composition context and launchers through later recompositions. launchIn(this) ties
    // collection to the effect's scope, so it is cancelled when the screen leaves composition.
    // Both launchers have empty result callbacks, so activity results are ignored.
    LaunchedEffect(key1 = Unit) {
        eventFlow
            .onEach { event ->
                handlePocketAccountingEvent(
                    event = event,
                    commodityTradingWebViewActivityLauncher = commodityTradingWebViewActivityLauncher,
                    context = context,
                    certificationLauncher = certificationLauncher
                )
            }
            .launchIn(scope = this)
    }
}

/**
 * Preview covering the success paths: a positive balance with a negative after-settlement balance,
 * so the hint appears. The settlement rows also show a today, a negative and a zero case.
 */
@Preview(showBackground = true)
@Composable
private fun PocketAccountingScreenPreview() {
    // The remembered value is a lambda, not the state itself. It is invoked below on each preview
    // composition and builds a fresh Success from the current time.
    val recentSettlement = remember {
        {
            val calendar = getTaipeiTime()
            val today = calendar.time
            // One calendar is advanced a day at a time. Calendar.getTime returns a new Date on
            // each call, so today, tomorrow and dayAfterTomorrow stay distinct instead of sharing
            // the final time.
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val tomorrow = calendar.time
            calendar.add(Calendar.DAY_OF_YEAR, 1)
            val dayAfterTomorrow = calendar.time
            RecentSettlementState.Success(
                result = listOf(
                    PocketSettlement(
                        date = today,
                        amount = 123456L
                    ),
                    PocketSettlement(
                        date = tomorrow,
                        amount = -7890L
                    ),
                    PocketSettlement(
                        date = dayAfterTomorrow,
                        amount = 0L
                    )
                )
            )
        }
    }
    // Both sub-states are Success here, so the Loading, Pending and Failure branches of the layout
    // are not shown in this preview.
    val uiState = PocketAccountingUiState(
        bankBalanceState = BankBalanceState.Success(
            balance = BigDecimal("2606299"),
            afterSettlementBalance = BigDecimal("-1496523")
        ),
        recentSettlementState = recentSettlement()
    )
    // The preview is wrapped in the Pocket theme so the layout's colour resources resolve; the
    // black background and side padding give the content a dark backdrop and horizontal inset.
    OrderTheme(Brokerage.Pocket) {
        PocketAccountingScreen(
            uiState = uiState,
            onItemClick = {},
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black)
                .padding(
                    horizontal = 16.dp
                )
        )
    }
}
