/*
 * Renders the virtual-trade accounting page in Compose as a scrolling column with an account
 * summary card and a list of related functions. The public composable collects the view model's UI
 * state, calls refresh on every ON_RESUME event, and passes the state and a click handler to a
 * private stateless overload, which the preview also calls. The summary card reads four BigDecimal
 * values from the Success state through getItemValue, and any other state gives null for each
 * value. getDisplayNumber picks a text format for each item, while getDisplayNumberColor colours
 * only the return figures by their sign. Row clicks go to the redirect helpers with
 * Brokerage.VirtualTrade.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting

import android.content.Context
import androidx.compose.foundation.background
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
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.data.VirtualTradeAccountingUiState
import com.privovio.publicfeature.order.common.LifecycleEvent
import com.privovio.publicfeature.order.ext.getCompareColor
import com.privovio.publicfeature.order.ext.toNumberFormat
import com.privovio.publicfeature.order.ext.toPercentageFormat
import com.privovio.publicfeature.order.ext.toPriceFormat
import com.privovio.publicfeature.order.feature.accounting.AccountingItem
import com.privovio.publicfeature.order.feature.accounting.AccountingSectionHeader
import com.privovio.publicfeature.order.feature.accounting.redirectHistoryStatement
import com.privovio.publicfeature.order.feature.accounting.redirectRealizedProfit
import com.privovio.publicfeature.order.feature.accounting.data.AccountingListItem
import com.privovio.publicfeature.order.feature.accounting.data.getDisplayText
import java.math.BigDecimal
import org.koin.androidx.compose.koinViewModel

@Composable
@Suppress("UnusedPrivateMember")
fun VirtualTradeAccountingScreen(
    modifier: Modifier = Modifier,
    model: VirtualTradeAccountingViewModel = koinViewModel()
) {
    // collectAsState recomposes the screen each time the view model's state flow emits a new
    // value.
    val state by model.uiState.collectAsState()
    // The context is read here during composition because onItemClick is a plain function and
    // cannot read LocalContext itself.
    val context = LocalContext.current

    // refresh runs on each resume, not just the first composition, so the summary reloads whenever
    // the screen returns to the foreground.
    LifecycleEvent { lifecycleEvent ->
        if (lifecycleEvent == Lifecycle.Event.ON_RESUME) {
            model.refresh()
        }
    }

    // Overload resolution picks the private stateless version here, since it takes a state
    // argument rather than a view model.
    VirtualTradeAccountingScreen(
        state = state,
        onItemClick = { accountingItem ->
            onItemClick(
                item = accountingItem,
                context = context
            )
        },
        modifier = modifier
    )
}

/**
 * Takes plain state and a callback rather than the view model, so the preview can render it with
 * fixed data.
 */
@Composable
private fun VirtualTradeAccountingScreen(
    state: VirtualTradeAccountingUiState,
    onItemClick: (AccountingListItem) -> Unit,
    modifier: Modifier = Modifier
) {
    // The whole page scrolls as one column, and every child is composed at once rather than
    // lazily.
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState())
    ) {
        //口袋帳戶
        Spacer(modifier = Modifier.height(16.dp))
        AccountingSectionHeader(
            text = stringResource(id = R.string.pocket_account_summary)
        )

        Spacer(modifier = Modifier.height(16.dp))
        AccountSummary(
            state = state.accountSummaryState,
            modifier = Modifier.fillMaxWidth()
        )

        //相關功能
        Spacer(modifier = Modifier.height(16.dp))
        AccountingSectionHeader(
            text = stringResource(id = R.string.pocket_related_functions)
        )

        Spacer(modifier = Modifier.height(16.dp))
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // This list decides which function rows appear. Each entry shows its display text and
            // passes itself back to onItemClick when tapped.
            listOf(
                AccountingListItem.HistoryStatement
            ).forEach { item ->
                AccountingItem(
                    text = item.getDisplayText(),
                    onClick = {
                        onItemClick(item)
                    },
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
private fun AccountSummary(
    state: VirtualTradeAccountingUiState.AccountSummaryState,
    modifier: Modifier = Modifier
) {
    // The background is applied before the padding, so the rounded colour fills the padded area as
    // well.
    Column(
        modifier = modifier
            .background(
                color = colorResource(id = R.color.order_color_333333),
                shape = RoundedCornerShape(4.dp)
            )
            .padding(
                horizontal = 16.dp,
                vertical = 8.dp
            )
    ) {
        //累積報酬、累積報酬率
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Each row gives its two values weight(1f), so they share the card's width equally.
            AccountSummaryValue(
                title = AccountSummaryItem.TotalReturn.getText(),
                numberText = getDisplayNumber(
                    accountSummaryItem = AccountSummaryItem.TotalReturn,
                    state = state
                ),
                numberTextColor = getDisplayNumberColor(
                    accountSummaryItem = AccountSummaryItem.TotalReturn,
                    state = state
                ),
                modifier = Modifier.weight(1f)
            )

            AccountSummaryValue(
                title = AccountSummaryItem.TotalRoi.getText(),
                numberText = getDisplayNumber(
                    accountSummaryItem = AccountSummaryItem.TotalRoi,
                    state = state
                ),
                numberTextColor = getDisplayNumberColor(
                    accountSummaryItem = AccountSummaryItem.TotalRoi,
                    state = state
                ),
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        //現金餘額、證券資產
        Row(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            AccountSummaryValue(
                title = AccountSummaryItem.CashBalance.getText(),
                numberText = getDisplayNumber(
                    accountSummaryItem = AccountSummaryItem.CashBalance,
                    state = state
                ),
                numberTextColor = getDisplayNumberColor(
                    accountSummaryItem = AccountSummaryItem.CashBalance,
                    state = state
                ),
                modifier = Modifier.weight(1f)
            )
            AccountSummaryValue(
                title = AccountSummaryItem.SecuritiesAssets.getText(),
                numberText = getDisplayNumber(
                    accountSummaryItem = AccountSummaryItem.SecuritiesAssets,
                    state = state
                ),
                numberTextColor = getDisplayNumberColor(
                    accountSummaryItem = AccountSummaryItem.SecuritiesAssets,
                    state = state
                ),
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Shows a grey 14sp title above a one-line value. The value's font shrinks step by step from 18sp
 * down to 6sp until it fits the width, so a long figure such as the preview's 38966800000 keeps to
 * one line.
 */
@Composable
private fun AccountSummaryValue(
    title: String,
    numberText: String,
    numberTextColor: Color,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 14.sp
        )

        Spacer(modifier = Modifier.height(4.dp))

        // BasicText takes its colour as a lambda producer rather than a plain Color value.
        BasicText(
            text = numberText,
            color = { numberTextColor },
            maxLines = 1,
            autoSize = TextAutoSize.StepBased(
                minFontSize = 6.sp,
                maxFontSize = 18.sp
            )
        )
    }
}

/**
 * Maps a summary item to the matching field of the Success state. For any other state the function
 * returns null for all four items, and the formatters below receive that null.
 */
private fun getItemValue(
    item: AccountSummaryItem,
    state: VirtualTradeAccountingUiState.AccountSummaryState
): BigDecimal? {
    return when (state) {
        is VirtualTradeAccountingUiState.AccountSummaryState.Success -> {
            when (item) {
                AccountSummaryItem.TotalReturn -> state.totalReturn
                AccountSummaryItem.TotalRoi -> state.totalRoi
                AccountSummaryItem.CashBalance -> state.cashBalance
                AccountSummaryItem.SecuritiesAssets -> state.securitiesAssets
            }
        }

        else -> null
    }
}

/**
 * Fetches the raw value and formats it for its item, so title and number stay paired by the same
 * enum entry.
 */
private fun getDisplayNumber(
    accountSummaryItem: AccountSummaryItem,
    state: VirtualTradeAccountingUiState.AccountSummaryState
): String {
    val itemValue = getItemValue(
        item = accountSummaryItem,
        state = state
    )
    return when (accountSummaryItem) {
        AccountSummaryItem.TotalReturn -> {
            // Total return asks for a "+" prefix on positive values and thousands separators, so a
            // gain shows its sign explicitly.
            itemValue.toNumberFormat(positivePrefix = "+", isShowThousandsSign = true)
        }

        AccountSummaryItem.TotalRoi -> {
            // ROI goes through the percentage formatter. The preview's 3.06 is the value handed to
            // it.
            itemValue.toPercentageFormat()
        }

        // In the template below, the first "$" is a literal dollar sign because it is not followed
        // by an identifier or brace. The second "$" opens the template that holds the
        // price-formatted value.
        AccountSummaryItem.CashBalance,
        AccountSummaryItem.SecuritiesAssets -> {
            "$${itemValue.toPriceFormat()}"
        }
    }
}

/**
 * Return and ROI take their colour from getCompareColor applied to the raw value, which is null
 * when the state is not Success. Cash balance and securities assets are always white, whatever
 * their sign.
 */
@Composable
private fun getDisplayNumberColor(
    accountSummaryItem: AccountSummaryItem,
    state: VirtualTradeAccountingUiState.AccountSummaryState
): Color {
    return when (accountSummaryItem) {
        AccountSummaryItem.TotalReturn,
        AccountSummaryItem.TotalRoi -> {
            val itemValue = getItemValue(
                item = accountSummaryItem,
                state = state
            )
            getCompareColor(itemValue)
        }

        AccountSummaryItem.CashBalance,
        AccountSummaryItem.SecuritiesAssets -> Color.White
    }
}

/**
 * Routes a tapped list item to its redirect page and always passes the virtual-trade brokerage.
 */
private fun onItemClick(
    item: AccountingListItem,
    context: Context
) {
    val brokerage = Brokerage.VirtualTrade
    // Items with no branch of their own fall into the empty else branch, so tapping them does
    // nothing.
    when (item) {
        AccountingListItem.RealizedProfit -> {
            redirectRealizedProfit(context, brokerage)
        }

        AccountingListItem.HistoryStatement -> {
            redirectHistoryStatement(context, brokerage)
        }

        else -> {}
    }
}

//region 預覽頁面
@Preview
@Composable
private fun VirtualTradeAccountingScreenPreview() {
    // Feeds the stateless overload a fixed Success state on a black background, which matches the
    // white and grey text. The large securities value shows the auto-size shrinking in the summary
    // card.
    VirtualTradeAccountingScreen(
        state = VirtualTradeAccountingUiState(
            accountSummaryState = VirtualTradeAccountingUiState.AccountSummaryState.Success(
                totalReturn = "48907".toBigDecimal(),
                totalRoi = "3.06".toBigDecimal(),
                cashBalance = "1152230".toBigDecimal(),
                securitiesAssets = "38966800000".toBigDecimal()
            )
        ),
        onItemClick = {},
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color.Black)
            .padding(
                horizontal = 16.dp
            )
    )
}
//endregion
