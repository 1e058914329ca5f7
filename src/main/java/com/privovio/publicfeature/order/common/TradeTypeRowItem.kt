/*
 * Builds the colored order label for one trade row and shows it as a single Text of size 18
 * textDp, placed inside a Box. The text is assembled in a fixed order: an optional trading-session
 * line, then the lot or transaction-kind text, then the buy/sell text. The buy/sell color is the
 * outer span style. The unit/kind text sits in a nested span that either sets its own color or
 * inherits the outer one. A non-Unspecified color argument overrides every span color.
 */
package com.privovio.publicfeature.order.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.order.model.MarketHours
import com.privovio.publicfeature.order.model.TradeType
import com.privovio.publicfeature.order.model.TransactionType
import com.privovio.publicfeature.order.model.TransactionUnit

@Composable
fun TradeTypeRowItem(
    tradeType: TradeType,
    marketHours: MarketHours,
    transactionUnit: TransactionUnit,
    transactionType: TransactionType,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    color: Color = Color.Unspecified
) {

    // The Box only positions the text through alignment; the label itself carries all styling
    // except the font size.
    Box(modifier = modifier, contentAlignment = alignment) {

        buildAnnotatedString {
            // Outer style: an explicit color wins; otherwise Buy and Sell each map to their own
            // color resource. Unknown stays Unspecified, so those spans keep the Text's default
            // color.
            withStyle(
                SpanStyle(
                    color = if (color != Color.Unspecified) color else when (tradeType) {
                        TradeType.Buy -> {
                            colorResource(id = R.color.order_color_ea272d)
                        }
                        TradeType.Sell -> {
                            colorResource(id = R.color.order_color_39b54a)
                        }
                        TradeType.Unknown -> {
                            Color.Unspecified
                        }
                    }
                )
            ) {

                //顯示交日時段
                if (marketHours == MarketHours.PostMarket || transactionUnit == TransactionUnit.OddLot) {
                    // The session line is added only for PostMarket or odd-lot orders, so Regular
                    // is reached only when the unit is OddLot. Each session string ends with a
                    // newline, which makes the label two lines. Example: PostMarket, BoardLot,
                    // MarginTrade, Sell gives the after-market line, then the margin text, then
                    // the sell text. Unknown adds nothing, so the text starts directly with the
                    // unit text.
                    when (marketHours) {
                        MarketHours.Regular -> {
                            append(stringResource(id = R.string.pocket_regular_market))
                            append("\n")
                        }
                        MarketHours.PostMarket -> {
                            append(stringResource(id = R.string.pocket_after_market))
                            append("\n")
                        }
                        MarketHours.Unknown -> {
                            /* Do nothing */
                        }
                    }
                }

                //整/零股及交易類別
                withStyle(
                    SpanStyle(
                        color = if (color != Color.Unspecified) color else {
                            // Inner style: OddLot and the six credit or day-trade board-lot kinds
                            // use the ffffff color resource. Every other case is Unspecified, so
                            // that text inherits the outer buy/sell color.
                            when (transactionUnit) {
                                TransactionUnit.OddLot -> {
                                    colorResource(id = R.color.order_color_ffffff)
                                }
                                TransactionUnit.Unknown -> {
                                    Color.Unspecified
                                }
                                TransactionUnit.BoardLot -> {
                                    when (transactionType) {
                                        TransactionType.MarginTrade,
                                        TransactionType.ShortSale,
                                        TransactionType.AgentMarginTrade,
                                        TransactionType.AgentShortSale,
                                        TransactionType.CurrentStockDayTrade,
                                        TransactionType.CreditDayTrade -> {
                                            colorResource(id = R.color.order_color_ffffff)
                                        }
                                        else -> {
                                            Color.Unspecified
                                        }
                                    }
                                }
                            }
                        }
                    )
                ) {
                    when (transactionUnit) {
                        // For odd lots only the odd-lot text is shown, and transactionType is
                        // ignored.
                        TransactionUnit.OddLot -> {
                            append(stringResource(id = R.string.pocket_brief_odd_lot))
                        }
                        TransactionUnit.BoardLot -> {

                            when (transactionType) {
                                // CurrentStock gets text but no own color (the else branch above),
                                // so it shows in the buy/sell color. Each agent variant shares the
                                // text of its non-agent counterpart.
                                TransactionType.CurrentStock -> {
                                    append(stringResource(id = R.string.pocket_brief_current_stock))
                                }
                                TransactionType.MarginTrade,
                                TransactionType.AgentMarginTrade -> {
                                    append(stringResource(id = R.string.pocket_brief_margin_trade))
                                }
                                TransactionType.ShortSale,
                                TransactionType.AgentShortSale -> {
                                    append(stringResource(id = R.string.pocket_brief_short_sale))
                                }
                                TransactionType.CurrentStockDayTrade,
                                TransactionType.CreditDayTrade -> {
                                    append(stringResource(id = R.string.pocket_brief_day_trade))
                                }
                                else -> {
                                    /* Do nothing */
                                }
                            }
                        }
                        TransactionUnit.Unknown -> {
                            /* Do nothing */
                        }
                    }
                }

                //買賣別
                when (tradeType) {
                    // This text is outside the inner style, so it always takes the outer color.
                    // With Unknown trade type, unit and kind both Unknown, and no session line,
                    // the label is empty.
                    TradeType.Buy -> {
                        append(stringResource(id = R.string.pocket_brief_buy_in))
                    }
                    TradeType.Sell -> {
                        append(stringResource(id = R.string.pocket_brief_sell_out))
                    }
                    TradeType.Unknown -> {
                        /* Do nothing */
                    }
                }

            }
        }.let { aText ->
            Text(
                text = aText,
                fontSize = 18.textDp
            )
        }
    }
}

/**
 * The preview uses Regular, BoardLot, CurrentStock and Buy. This gives no session line and only
 * the current-stock and buy texts, both in the Buy color, on a black background.
 */
@Preview(widthDp = 120, heightDp = 56, backgroundColor = 0xFF000000)
@Composable
private fun Preview() {
    TradeTypeRowItem(
        TradeType.Buy,
        MarketHours.Regular,
        TransactionUnit.BoardLot,
        TransactionType.CurrentStock,
        alignment = Alignment.Center
    )
}
