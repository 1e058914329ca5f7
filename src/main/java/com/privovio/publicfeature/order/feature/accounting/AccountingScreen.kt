/*
 * Builds the Compose UI for the accounting section. AccountingScreen picks a brokerage-specific
 * screen, and the header and item composables are shared building blocks that draw from OrderTheme
 * and colour resources. The redirect functions open the realized-profit, history-statement and
 * trade-quota activities from a Context. Two of them pass the brokerage into the target's intent;
 * the trade-quota one does not.
 */
package com.privovio.publicfeature.order.feature.accounting

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.accounting.PocketAccountingScreen
import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.accounting.VirtualTradeAccountingScreen
import com.privovio.publicfeature.order.feature.accounting.data.AccountingListItem
import com.privovio.publicfeature.order.feature.accounting.data.getDisplayText
import com.privovio.publicfeature.order.feature.accounting.historystatement.HistoryStatementActivity
import com.privovio.publicfeature.order.feature.accounting.realizedprofit.RealizedProfitActivity
import com.privovio.publicfeature.order.feature.accounting.tradequota.TradeQuotaActivity
import com.privovio.publicfeature.order.ui.theme.OrderTheme

@Composable
internal fun AccountingScreen(
    brokerage: Brokerage,
    modifier: Modifier = Modifier
) {
    // Pocket gets its own screen, while VirtualTrade and ArenaCompetition share the virtual-trade
    // screen. The caller's modifier is passed through unchanged in every branch.
    when (brokerage) {
        Brokerage.Pocket -> {
            //口袋證券
            PocketAccountingScreen(
                modifier = modifier
            )
        }

        Brokerage.VirtualTrade,
        Brokerage.ArenaCompetition -> {
            //虛擬交易
            VirtualTradeAccountingScreen(
                modifier = modifier
            )
        }
    }
}

/**
 * Header of Accounting section.
 *
 * @param text Header text
 * @param modifier
 */
@Composable
internal fun AccountingSectionHeader(
    text: String,
    modifier: Modifier = Modifier
) {
    // IntrinsicSize.Min makes the row only as tall as its tallest child, here the text. That
    // bounds the accent bar's fillMaxHeight, so the bar matches the text height instead of
    // stretching to the parent's maximum.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {
        // The 6dp accent bar takes its colour from OrderTheme.colors.brokerageColor, so its colour
        // depends on the enclosing OrderTheme.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .width(6.dp)
                .background(OrderTheme.colors.brokerageColor)
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = text,
            color = colorResource(id = R.color.order_color_999999),
            fontSize = 16.sp
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AccountingSectionHeaderPreview() {
    OrderTheme(brokerage = Brokerage.Pocket) {
    }
}

/**
 * Item of Accounting section.
 *
 * @param text Item text
 * @param modifier
 */
@Composable
internal fun AccountingItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before background, so the fill has rounded corners.
    // Clickable comes after clip, so the press indication stays inside the corners. Padding comes
    // last, so the padded area is also clickable.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(colorResource(id = R.color.order_color_333333))
            .clickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all width left after the arrow, which pushes the arrow to the
        // trailing edge.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = colorResource(id = R.color.order_color_ffffff),
            fontSize = 16.sp
        )
        // The arrow is decorative, so it has no content description for accessibility.
        Image(
            painter = painterResource(id = R.drawable.order_ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.padding(8.dp)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun AccountingItemPreview() {
    // The preview uses the HistoryStatement entry's display text as sample content.
    val text = AccountingListItem.HistoryStatement.getDisplayText()
    AccountingItem(text = text, onClick = { })
}

/**
 * 前往已實現損益
 *
 * @param context Context
 */
fun redirectRealizedProfit(context: Context, brokerage: Brokerage) {
    // The brokerage is forwarded into the intent, so the realized-profit screen opens for the
    // brokerage the caller passes.
    context.startActivity(RealizedProfitActivity.createIntent(context,brokerage))
}

/**
 * 前往歷史對帳單
 *
 * @param context Context
 * @param brokerage 券商
 */
fun redirectHistoryStatement(context: Context, brokerage: Brokerage) {
    // As with realized profit, the intent carries the brokerage given by the caller.
    context.startActivity(HistoryStatementActivity.createIntent(context,brokerage))
}

/**
 * 前往下單額度
 *
 * @param context Context
 */
fun redirectTradeQuota(context: Context) {
    // Only the context goes into this intent; no brokerage is passed to the trade-quota screen.
    context.startActivity(TradeQuotaActivity.createIntent(context))
}
