/*
 * Builds preview content for the settlement detail dialog: a button label composable and two
 * sample dialogs, each wrapped in the Pocket order theme and exposed as composable lambda values.
 * One sample spreads three settlements over today and the next two days, with a positive, a
 * negative and a zero amount. The other shows a single settlement dated now. Dismiss callbacks do
 * nothing.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.AfterSettlementDetail
import com.privovio.publicfeature.order.ui.theme.OrderTheme
import com.privovio.publicfeature.order.usecase.pocket.tw.accounting.PocketSettlement
import com.privovio.publicfeature.ui.foundation.extension.textDp
import java.math.BigDecimal
import java.util.Calendar
import java.util.Date

@Composable
private fun RowScope.UnderstandButtonContent() {
    Text(
        text = stringResource(id = R.string.pocket_order_confirm_understand),
        fontSize = 16.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em,
        style = TextStyle(letterSpacing = 0.3765.sp)
    )
}

/**
 * Exposes the private label as a RowScope lambda value, so internal callers can pass it straight
 * into a button's content slot.
 */
internal val understandButtonContent: @Composable RowScope.() -> Unit = { UnderstandButtonContent() }

@Composable
private fun AfterSettlementDetailDialogContentWithDates() {
    val today = Calendar.getInstance()
    // Each offset date clones today first, because Calendar.add mutates in place. Without the
    // clones, today would be shifted by three days before its time is read below.
    val tPlus1 = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 1) }
    val tPlus2 = (today.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 2) }
    // This sample gives a negative after-settlement balance and a negative, a positive and a zero
    // settlement, so one preview shows all three signs.
    PocketAfterSettlementDetailDialogContent(
        afterSettlementDetail = AfterSettlementDetail(
            bankBalance = BigDecimal("2606299"),
            afterSettlementBalance = BigDecimal("-1496523"),
            settlements = listOf(
                PocketSettlement(date = today.time, amount = 36132L),
                PocketSettlement(date = tPlus1.time, amount = -3451563L),
                PocketSettlement(date = tPlus2.time, amount = 0L)
            )
        ),
        onDismiss = {}
    )
}

@Composable
internal fun AfterSettlementDetailDialogThemePreview() {
    // The Pocket brokerage theme wraps the content so the preview uses that brokerage's styling
    // instead of defaults.
    OrderTheme(brokerage = Brokerage.Pocket) {
        AfterSettlementDetailDialogContentWithDates()
    }
}

/**
 * Top-level lambda holding the dated preview, so it can be used as a composable value.
 */
val afterSettlementDetailDialogThemePreview: @Composable () -> Unit = { AfterSettlementDetailDialogThemePreview() }

@Composable
private fun AfterSettlementDetailDialogContentWithToday() {
    // Here afterSettlementBalance equals bankBalance plus the single settlement:
    // 100000000 + 496523 = 100496523.
    PocketAfterSettlementDetailDialogContent(
        afterSettlementDetail = AfterSettlementDetail(
            bankBalance = BigDecimal("100000000"),
            afterSettlementBalance = BigDecimal("100496523"),
            settlements = listOf(
                PocketSettlement(date = Date(), amount = 496523L)
            )
        ),
        onDismiss = {}
    )
}

/**
 * Same theme wrapper as the dated preview, but around the single-settlement sample.
 */
@Composable
internal fun AfterSettlementDetailDialogThemePreviewWithToday() {
    OrderTheme(brokerage = Brokerage.Pocket) {
        AfterSettlementDetailDialogContentWithToday()
    }
}

/**
 * Lambda form of the single-settlement preview, parallel to the dated one.
 */
val afterSettlementDetailDialogThemePreviewWithToday: @Composable () -> Unit = { AfterSettlementDetailDialogThemePreviewWithToday() }
