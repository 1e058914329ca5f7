/*
 * Draws the order confirmation card: a title, a divider in the trade-type colour, and then either
 * a loading placeholder or the order details, an optional settlement breakdown and the cancel and
 * confirm buttons. The public composable holds no state of its own. The bundle, the settlement
 * info, the working state and the submitting flag all come from the caller, and each recomposition
 * rebuilds the card from them. The two callbacks are only handed down to the buttons. Private
 * helpers turn the bundle's price fields and the settlement balances into display strings, and the
 * previews at the end render the main combinations of those inputs.
 */
package com.privovio.publicfeature.order.feature.order.delegateconfirm.view

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

import com.privovio.publicfeature.order.Brokerage
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getTradeTypeName
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmBundle
import com.privovio.publicfeature.order.feature.order.delegateconfirm.data.DelegateConfirmUiState
import com.privovio.publicfeature.order.model.Commodity
import com.privovio.publicfeature.order.model.DelegateCondition
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.MarketType
import com.privovio.publicfeature.order.model.PriceType
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit
import com.privovio.publicfeature.order.model.WorkingState
import com.privovio.publicfeature.order.model.getBriefName
import com.privovio.publicfeature.order.model.getColor
import com.privovio.publicfeature.order.model.getTextId
import com.privovio.publicfeature.order.model.getUnitText
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.extension.testTagWithResourceId
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.ui.foundation.theme.ColorFF414141
import com.privovio.publicfeature.ui.foundation.theme.ColorFF5C5C5C
import com.privovio.publicfeature.ui.foundation.theme.ColorFF999999
import com.privovio.publicfeature.ui.foundation.theme.ColorFFD9D9D9
import com.privovio.publicfeature.ui.foundation.theme.ColorFFF95868
import com.privovio.publicfeature.utils.extension.toNumberFormat

import java.math.BigDecimal

/**
 * The em unit scales with each Text's own font size, so the 18-sized lines get a line height of
 * 1.2 × 18 = 21.6 and the 14-sized execution line gets 16.8.
 */
private val DefaultLineHeight = 1.2.em

/**
 * 下單確認 dialog body。
 *
 * @param bundle 暫存的下單資料，呈現標題／品名／數量／價格／成交條件
 * @param settlementInfo 交割試算結果；非 null 時在資訊區與按鈕區之間顯示交割明細
 * @param workingState 為 [WorkingState.Loading] 時 card 內容改顯示 loading 占位；其他狀態顯示實際內容
 * @param isSubmitting true 時在 card 上蓋一層黑色半透明遮罩 + loading spinner
 * @param onConfirm 點「確認送出」按鈕時呼叫
 * @param onCancel 點「取消」按鈕時呼叫
 * @param modifier 套用在最外層 Box
 */
@Composable
fun OrderDelegateConfirmDialogView(
    bundle: DelegateConfirmBundle,
    settlementInfo: DelegateConfirmUiState.SettlementInfo?,
    workingState: WorkingState,
    isSubmitting: Boolean,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Computed once here and passed down, so the title divider, the trade-type heading and both
    // buttons share one colour for the same trade type.
    val tradeTypeColor = bundle.tradeType.getColor()
    // Only the Loading state swaps out the content; every other WorkingState shows the full body.
    val showLoading = workingState == WorkingState.Loading
    // The Box stacks its children, so the submitting overlay declared after the card is drawn on
    // top of it.
    Box(
        modifier = modifier.testTagWithResourceId("delegate_confirm_dialog"),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clipping comes before the border and background, so the fill stays inside the 8dp
        // rounded corners.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, ColorFF414141, RoundedCornerShape(8.dp))
                .background(ColorFF252525),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and divider sit outside the loading switch below, so they stay visible
            // while the content is loading.
            DelegateConfirmTitle()
            Divider(
                modifier = Modifier.testTagWithResourceId("delegate_confirm_title_divider"),
                color = tradeTypeColor,
                thickness = 2.dp,
            )
            // The 28dp spacing separates the body, the settlement breakdown and the buttons; when
            // one is absent, the gap closes up between the ones that remain.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.spacedBy(28.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                when {
                    // The buttons live in the else branch, so during Loading the user has neither
                    // confirm nor cancel inside this card.
                    showLoading -> {
                        DelegateConfirmContentLoading()
                    }
                    else -> {
                        DelegateConfirmBody(
                            bundle = bundle,
                            tradeTypeColor = tradeTypeColor,
                        )
                        // A null settlementInfo is how a caller leaves out the breakdown; the
                        // previews pass null for the sell and legacy cases.
                        if (settlementInfo != null) {
                            SettlementBreakdown(settlementInfo = settlementInfo)
                        }
                        DelegateConfirmButtons(
                            tradeTypeColor = tradeTypeColor,
                            onConfirm = onConfirm,
                            onCancel = onCancel,
                        )
                    }
                }
            }
        }
        // The overlay depends only on isSubmitting, so it can show over the loading placeholder as
        // well as over the full content.
        if (isSubmitting) {
            // matchParentSize sizes the overlay to the Box after the card has been measured, so it
            // covers the card exactly without changing the Box's own size.
            DelegateConfirmLoadingOverlay(
                modifier = Modifier.matchParentSize()
            )
        }
    }
}

/**
 * Fixed 50dp header row with the localized title centred in it; it takes no order data.
 */
@Composable
private fun DelegateConfirmTitle(
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(R.string.order_delegate_confirm_dialog_delegate_confirm),
            modifier = Modifier.testTagWithResourceId("delegate_confirm_title_textView"),
            color = Color.White,
            fontSize = 18.textDp,
            fontWeight = FontWeight.Medium,
            lineHeight = DefaultLineHeight
        )
    }
}

/**
 * Lists the order details from top to bottom: the trade-type heading, the commodity, the volume,
 * the price, the estimated amount and the execution condition, with 8dp between lines.
 */
@Composable
private fun DelegateConfirmBody(
    bundle: DelegateConfirmBundle,
    tradeTypeColor: Color,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The heading text is built from four bundle fields together, so the same tradeType can
        // yield different headings depending on market hours, transaction unit and transaction
        // type.
        val tradeTypeText = getTradeTypeName(
            marketHours = bundle.marketHours,
            transactionUnit = bundle.transactionUnit,
            transactionType = bundle.transactionType,
            tradeType = bundle.tradeType
        )
        Text(
            text = tradeTypeText,
            modifier = Modifier.testTagWithResourceId("trade_type_textView"),
            color = tradeTypeColor,
            fontSize = 28.textDp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = DefaultLineHeight
        )
        // Name and id go into the placeholder string in that order, so the resource's format
        // arguments must keep the same order.
        Text(
            text = stringResource(
                R.string.pocket_delegate_commodity_placeholder,
                bundle.commodity.name,
                bundle.commodity.id,
            ),
            modifier = Modifier.testTagWithResourceId("commodity_textView"),
            color = Color.White,
            fontSize = 18.textDp,
            lineHeight = DefaultLineHeight
        )
        // The volume and unit text are joined with no separator: a volume of 1 becomes "1"
        // followed directly by the unit text. Any spacing has to come from the unit text or from
        // the string resource.
        Text(
            text = stringResource(
                R.string.pocket_delegate_volume_placeholder,
                bundle.volume.toString() + bundle.transactionUnit.getUnitText(),
            ),
            modifier = Modifier.testTagWithResourceId("volume_textView"),
            color = Color.White,
            fontSize = 18.textDp,
            lineHeight = DefaultLineHeight
        )
        // The first argument is the trade type's brief name. The second is the price text chosen
        // by getPriceDisplayText, which can be a label such as market or limit-up instead of a
        // number.
        Text(
            text = stringResource(
                R.string.pocket_delegate_price_placeholder,
                bundle.tradeType.getBriefName(),
                getPriceDisplayText(
                    priceType = bundle.priceType,
                    price = bundle.price,
                    marketType = bundle.marketType,
                    marketHours = bundle.marketHours,
                    transactionUnit = bundle.transactionUnit,
                ),
            ),
            modifier = Modifier.testTagWithResourceId("price_textView"),
            color = Color.White,
            fontSize = 18.textDp,
            lineHeight = DefaultLineHeight
        )
        // estimate is passed as it is stored in the bundle and is not reformatted here; the
        // preview stores it already grouped as "580,500".
        Text(
            text = stringResource(
                R.string.pocket_delegate_estimate_amount_placeholder,
                bundle.estimate
            ),
            modifier = Modifier.testTagWithResourceId("estimate_amount_textView"),
            color = Color.White,
            fontSize = 18.textDp,
            lineHeight = DefaultLineHeight
        )
        // The condition is turned into a resource id and resolved to text first; that text is then
        // inserted into the execution placeholder.
        Text(
            text = stringResource(
                R.string.pocket_delegate_execution_placeholder,
                stringResource(bundle.delegateCondition.getTextId())
            ),
            modifier = Modifier.testTagWithResourceId("execution_textView"),
            color = ColorFF999999,
            fontSize = 14.textDp,
            lineHeight = DefaultLineHeight
        )
    }
}

/**
 * 交割金額試算明細區塊，插在資訊區與按鈕區之間。
 *
 * - 上方分隔線將交割明細跟下單資訊區隔開。
 * - 顯示交易後帳上餘額與預估交割後餘額。
 * - `estimatedAfterSettlementBalance < 0` 時多顯示一行紅字餘額不足提示。
 */
@Composable
private fun SettlementBreakdown(
    settlementInfo: DelegateConfirmUiState.SettlementInfo,
    modifier: Modifier = Modifier,
) {
    // signum is used so that only a strictly negative balance counts: -280500 gives -1 and shows
    // the hint, while exactly 0 gives 0 and shows none.
    val insufficient = settlementInfo.estimatedAfterSettlementBalance.signum() < 0
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The 1dp divider sits inside this column, so it only appears when a breakdown is shown.
        Divider(
            modifier = Modifier.testTagWithResourceId("settlement_breakdown_divider"),
            color = ColorFF5C5C5C,
            thickness = 1.dp,
        )
        // The two balance lines use a tighter 4dp spacing as a pair, separate from the 8dp spacing
        // around the divider and the hint.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The first line shows afterSettlementBalance, formatted with the full-width minus
            // helper.
            Text(
                text = stringResource(
                    R.string.pocket_delegate_after_settlement_balance_placeholder,
                    settlementInfo.afterSettlementBalance.formatSettlementBalance(),
                ),
                modifier = Modifier.testTagWithResourceId("after_settlement_balance_textView"),
                color = ColorFFD9D9D9,
                fontSize = 16.textDp,
                lineHeight = DefaultLineHeight
            )
            // The second line shows the estimated balance. This is the same value that decides
            // whether the insufficient hint appears below.
            Text(
                text = stringResource(
                    R.string.pocket_delegate_estimated_after_settlement_balance_placeholder,
                    settlementInfo.estimatedAfterSettlementBalance.formatSettlementBalance(),
                ),
                modifier = Modifier.testTagWithResourceId("estimated_after_settlement_balance_textView"),
                color = ColorFFD9D9D9,
                fontSize = 16.textDp,
                lineHeight = DefaultLineHeight
            )
        }
        // The hint is added below the two balance lines only when the estimate is negative; with
        // 719500 as in the sufficient preview, nothing is added.
        if (insufficient) {
            Text(
                text = stringResource(R.string.pocket_delegate_after_settlement_balance_insufficient_hint),
                modifier = Modifier.testTagWithResourceId("insufficient_hint_textView"),
                color = ColorFFF95868,
                fontSize = 12.textDp,
                lineHeight = DefaultLineHeight,
                style = TextStyle(letterSpacing = 0.6.sp),
            )
        }
    }
}

/**
 * 交割餘額格式化，負號以全形 `－` 顯示。
 */
private fun BigDecimal.formatSettlementBalance(): String {
    // Only the negative prefix is set here; every other formatting rule comes from
    // toNumberFormat's defaults. Both balance lines share this helper, so they format the same
    // way.
    return toNumberFormat(
        negativePrefix = "－",
    )
}

/**
 * workingState 為 Loading 時取代 card 內容顯示的 spinner
 */
@Composable
private fun DelegateConfirmContentLoading(
    modifier: Modifier = Modifier
) {
    // A fixed 200dp height gives the placeholder a stable size, so the card does not collapse to
    // the title row while loading.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(200.dp)
            .testTagWithResourceId("content_loading"),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.testTagWithResourceId("content_loading_progressBar"),
            color = Color.White
        )
    }
}

/**
 * Maps the price type and session fields to the text shown after the trade type's brief name in
 * the price line.
 */
@Composable
private fun getPriceDisplayText(
    priceType: PriceType,
    price: BigDecimal?,
    marketType: MarketType,
    marketHours: MarketHours,
    transactionUnit: TransactionUnit,
): String {
    return when (priceType) {
        PriceType.LimitPrice -> {
            // All three conditions must hold: centralized market, post-market session and
            // board-lot unit. Only then does a limit-price order show the fixed-price label
            // instead of its number.
            if (marketType == MarketType.Centralized
                && marketHours == MarketHours.PostMarket
                && transactionUnit == TransactionUnit.BoardLot
            ) {
                stringResource(R.string.pocket_fix_price)
            } else {
                // For any other limit-price case the number is printed with BigDecimal.toString,
                // which keeps the scale, so 580.5 shows as "580.5" and a missing price shows as
                // "-".
                price?.toString() ?: "-"
            }
        }
        // Unchanged, LimitUp, LimitDown and Market each map to a fixed localized label and ignore
        // the price argument.
        PriceType.Unchanged -> stringResource(R.string.pocket_price_type_unchanged)
        PriceType.LimitUp -> stringResource(R.string.pocket_limit_up)
        PriceType.LimitDown -> stringResource(R.string.pocket_limit_down)
        // Any price type not listed falls to the branch below and yields an empty string, leaving
        // the price slot in the placeholder blank.
        PriceType.Market -> stringResource(R.string.pocket_market_price)
        else -> ""
    }
}

/**
 * Two buttons of equal width: weight(1f) on each splits the row evenly after the 16dp gap. The
 * outlined cancel button comes first and the filled confirm button second, and each only calls its
 * own callback.
 */
@Composable
private fun DelegateConfirmButtons(
    tradeTypeColor: Color,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Both buttons use the same contentPadding and shape, so their heights match even though only
    // the cancel button has a border.
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 取消 button: 透明背景 + 交易別色文字與邊框
        TextButton(
            onClick = onCancel,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("cancel_button"),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.textButtonColors(
                contentColor = tradeTypeColor,
            ),
            border = BorderStroke(1.dp, tradeTypeColor),
            contentPadding = PaddingValues(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 5.dp),
            content = {
                Text(
                    text = stringResource(R.string.order_delegate_confirm_dialog_cancel),
                    fontSize = 18.textDp,
                )
            }
        )

        // 確認送出 button: 交易別色背景 + 白字
        TextButton(
            onClick = onConfirm,
            modifier = Modifier
                .weight(1f)
                .testTagWithResourceId("confirm_send_button"),
            shape = RoundedCornerShape(4.dp),
            colors = ButtonDefaults.textButtonColors(
                backgroundColor = tradeTypeColor,
                contentColor = Color.White,
            ),
            contentPadding = PaddingValues(start = 12.dp, top = 6.dp, end = 12.dp, bottom = 5.dp),
            content = {
                Text(
                    text = stringResource(
                        id = R.string.order_delegate_confirm_dialog_send_delegate_confirm_,
                    ),
                    fontSize = 18.textDp,
                )
            }
        )
    }
}

/**
 * 蓋在 card 上的黑色半透明遮罩 + loading
 */
@Composable
private fun DelegateConfirmLoadingOverlay(
    modifier: Modifier = Modifier
) {
    // Clipped to the same 8dp radius as the card so the tinted layer does not spill past the
    // card's rounded corners; the 0x80 alpha leaves the card partly visible under it.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0x80000000))
            .testTagWithResourceId("submitting_overlay"),
        contentAlignment = Alignment.Center
    ) {
        // Centred inside the overlay, so it sits in the middle of the whole card, not of the
        // content area.
        CircularProgressIndicator(
            modifier = Modifier.testTagWithResourceId("submitting_progressBar"),
            color = Color.White
        )
    }
}

/* -------------------- Preview -------------------- */

private fun getPreviewBundle() = DelegateConfirmBundle(
    brokerage = Brokerage.Pocket,
    commodity = Commodity(
        id = "2330",
        name = "台積電",
        marketType = Commodity.MarketType.Tse.Stock,
    ),
    priceType = PriceType.LimitPrice,
    tradeType = TradeType.Buy,
    marketType = MarketType.Centralized,
    marketHours = MarketHours.Regular,
    transactionUnit = TransactionUnit.BoardLot,
    delegateCondition = DelegateCondition.Rod,
    transactionType = TransactionType.CurrentStock,
    price = "580.5".toBigDecimal(),
    volume = 1L,
    estimate = "580,500",
    estimateAmount = 580500L
)

/**
 * Negative estimated balance: the breakdown shows both lines and the red insufficient hint.
 */
@Preview(name = "Buy 餘額不足 - 顯示交割明細 + 餘額不足紅字")
@Composable
private fun OrderDelegateConfirmDialogViewBuyInsufficientPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // Finished state with a non-null settlementInfo whose estimate is -280500, so signum is
        // below zero and the hint row is included.
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            isSubmitting = false,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Finished,
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("1000000"),
                estimatedAfterSettlementBalance = BigDecimal("-280500"),
            ),
        )
    }
}

/**
 * Same bundle as above, but the estimate is positive, so the breakdown appears without the hint.
 */
@Preview(name = "Buy 餘額充足 - 顯示交割明細")
@Composable
private fun OrderDelegateConfirmDialogViewBuySufficientPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // 719500 has signum 1, so insufficient is false and only the divider and the two balance
        // lines are drawn.
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            isSubmitting = false,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Finished,
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("1000000"),
                estimatedAfterSettlementBalance = BigDecimal("719500"),
            ),
        )
    }
}

/**
 * Sell variant: the bundle is copied with only tradeType changed, so the heading, the divider and
 * the buttons take the sell colour.
 */
@Preview(name = "Sell - 不顯示交割明細")
@Composable
private fun OrderDelegateConfirmDialogViewSellPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // settlementInfo is null here, so the breakdown block and its divider are left out
        // entirely.
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle().copy(tradeType = TradeType.Sell),
            isSubmitting = false,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Finished,
            settlementInfo = null,
        )
    }
}

/**
 * Same buy bundle as the balance previews, but without settlement info, showing the card with no
 * breakdown.
 */
@Preview(name = "Legacy - 不顯示交割明細")
@Composable
private fun OrderDelegateConfirmDialogViewLegacyPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            isSubmitting = false,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Finished,
            settlementInfo = null,
        )
    }
}

/**
 * Loading state: the body and the buttons are replaced by the 200dp spinner placeholder.
 */
@Preview(name = "Loading - 內容顯示 loading 占位")
@Composable
private fun OrderDelegateConfirmDialogViewPreparingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // WorkingState.Loading makes showLoading true; the title and its divider still render
        // above the placeholder.
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            isSubmitting = false,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Loading,
            settlementInfo = null,
        )
    }
}

/**
 * Submitting over full content: the sufficient-balance card is drawn and the translucent overlay
 * with a spinner covers it.
 */
@Preview(name = "Submitting - 點確認送出後 loading 蓋在 card 上")
@Composable
private fun OrderDelegateConfirmDialogViewSubmittingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // isSubmitting true with workingState Finished, so the full content is laid out first and
        // matchParentSize stretches the overlay over it.
        OrderDelegateConfirmDialogView(
            bundle = getPreviewBundle(),
            isSubmitting = true,
            onConfirm = {},
            onCancel = {},
            workingState = WorkingState.Finished,
            settlementInfo = DelegateConfirmUiState.SettlementInfo(
                afterSettlementBalance = BigDecimal("1000000"),
                estimatedAfterSettlementBalance = BigDecimal("719500"),
            ),
        )
    }
}
