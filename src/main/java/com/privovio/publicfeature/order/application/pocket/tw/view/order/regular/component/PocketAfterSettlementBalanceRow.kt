/*
 * Renders one rounded row on the order screen that shows the estimated balance after settlement,
 * choosing its content from a three-state UI state. Hidden renders nothing. Loading shows the
 * label followed by a dash placeholder. Loaded shows the label followed by the formatted balance
 * and makes the row tappable. A private formatter wraps a shared number-format extension to build
 * the balance text, and three previews render the Loading, positive Loaded and negative Loaded
 * cases.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.AfterSettlementDetail
import com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data.PocketAfterSettlementUiState
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF313131
import com.privovio.publicfeature.ui.foundation.theme.ColorFFC0C0C0
import com.privovio.publicfeature.utils.extension.toNumberFormat
import java.math.BigDecimal

/**
 * 口袋證券下單畫面「成交後試算結餘」唯讀文字列。
 *
 * 本 Composable 內部依 [state] 決定顯示與互動：
 *
 * - [PocketAfterSettlementUiState.Hidden]：不渲染任何內容。
 * - [PocketAfterSettlementUiState.Loading]：灰底 + dash 占位。
 * - [PocketAfterSettlementUiState.Loaded]：灰底 + 「成交後試算結餘 $數值」+ 灰階 `>` 箭頭，
 *   可點擊觸發 [onClick]。數值由 [formatSettlementBalance] 格式化。
 *
 * ## 點擊行為
 * 僅 Loaded 狀態可點擊，其餘狀態 `clickable(enabled = false)`。
 *
 * @param state 成交後試算結餘狀態。
 * @param onClick Loaded 狀態下點擊回報。
 * @param modifier Caller 自訂 Modifier。
 */
@Composable
internal fun PocketAfterSettlementBalanceRow(
    state: PocketAfterSettlementUiState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Hidden 狀態不渲染任何內容
    if (state is PocketAfterSettlementUiState.Hidden) return

    // For Loaded, only afterSettlementBalance is read from the detail; the row never reads
    // bankBalance or settlements.
    val balanceDisplay: String = when (state) {
        is PocketAfterSettlementUiState.Loaded -> formatSettlementBalance(state.detail.afterSettlementBalance)
        // The when expression must cover every subtype to yield a String, so Hidden is still
        // listed, but the early return above means only Loading reaches this dash branch at
        // runtime.
        PocketAfterSettlementUiState.Loading, PocketAfterSettlementUiState.Hidden -> stringResource(R.string.order_dash)
    }
    // Modifier order matters here. Clip comes before background and clickable, so the fill and the
    // press ripple follow the 4.dp rounded corners. Padding comes after clickable, so the padded
    // area is part of the touch target.
    Row(
        modifier = modifier
            .clip(shape = RoundedCornerShape(4.dp))
            .background(color = ColorFF313131)
            // 僅 Loaded 狀態可點擊
            .clickable(
                enabled = state is PocketAfterSettlementUiState.Loaded,
                onClick = onClick
            )
            .padding(vertical = 4.dp, horizontal = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The label and the balance are joined with nothing in between. weight(1f) gives the text
        // the remaining width, so the arrow stays at the end and long text wraps instead of
        // pushing the arrow out.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(id = R.string.pocket_order_after_settlement_balance_label) + balanceDisplay,
            color = ColorFFC0C0C0,
            fontSize = 14.textDp,
            textAlign = TextAlign.Start,
            lineHeight = 1.2.em
        )
        // The arrow is drawn in the Loading state too, even though the row ignores taps then.
        Image(
            painter = painterResource(id = R.drawable.order_ic_arrow_right),
            // 視覺純裝飾
            contentDescription = null
        )
    }
}

/**
 * 將數值以會計格式格式化為字串，無值時顯示「－」。
 */
private fun formatSettlementBalance(value: BigDecimal): String = value.toNumberFormat(
    negativePrefix = "－",
    isShowThousandsSign = true
)

// region Preview（3 種狀態）

@Preview(showBackground = true, backgroundColor = 0xFF1C1C1C)
@Composable
private fun PocketAfterSettlementBalanceRowLoadingPreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        // The padding leaves a margin around the row inside the dark preview background.
        Box(modifier = Modifier.padding(8.dp)) {
            // Loading shows the label plus the dash, and because clickable is disabled, taps do
            // nothing.
            PocketAfterSettlementBalanceRow(
                state = PocketAfterSettlementUiState.Loading,
                onClick = {}
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1C1C1C)
@Composable
private fun PocketAfterSettlementBalanceRowLoadedPositivePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Box(modifier = Modifier.padding(8.dp)) {
            // The positive balance 11385 goes through formatSettlementBalance with thousands
            // separators requested. bankBalance and settlements get placeholder zero and empty
            // values because the row never reads them.
            PocketAfterSettlementBalanceRow(
                state = PocketAfterSettlementUiState.Loaded(
                    detail = AfterSettlementDetail(
                        bankBalance = BigDecimal("0"),
                        afterSettlementBalance = BigDecimal("11385"),
                        settlements = emptyList()
                    )
                ),
                onClick = {}
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF1C1C1C)
@Composable
private fun PocketAfterSettlementBalanceRowLoadedNegativePreview() {
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        Box(modifier = Modifier.padding(8.dp)) {
            // The negative balance -1500 exercises the negativePrefix argument, so the sign is
            // rendered with the full-width minus passed to the formatter.
            PocketAfterSettlementBalanceRow(
                state = PocketAfterSettlementUiState.Loaded(
                    detail = AfterSettlementDetail(
                        bankBalance = BigDecimal("0"),
                        afterSettlementBalance = BigDecimal("-1500"),
                        settlements = emptyList()
                    )
                ),
                onClick = {}
            )
        }
    }
}

// endregion
