/*
 * Maps the buy/sell types from both the real and the virtual domain into one TradeType. From that
 * value it gets colours and labels, each in a Context form for Views and a Composable form. Both
 * forms of each helper choose on the same three cases, so they agree on which value goes with Buy,
 * Sell and the rest.
 */
package com.privovio.publicfeature.order.model

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.privovio.commoditytrading.virtual.domain.tw.model.data.TwBuySellType as VTwBuySellType
import com.privovio.pocket_domain.tw.model.data.TwBuySellType
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.getCompatColor
import com.privovio.publicfeature.ui.foundation.theme.ColorFF39B54A
import com.privovio.publicfeature.ui.foundation.theme.ColorFFEA272D

/**
 * order ranks the types, with Buy (2) above Sell (1) above Unknown (0).
 */
enum class TradeType(
    val order: Int
) {
    Buy(2),
    Sell(1),
    Unknown(0),
}

/**
 * A null domain value becomes Unknown. The when has no else, so any new domain constant needs a
 * branch here.
 */
fun TwBuySellType?.toTradeType(): TradeType {
    return when(this) {
        TwBuySellType.Buy -> TradeType.Buy
        TwBuySellType.Sell -> TradeType.Sell
        null -> TradeType.Unknown
    }
}

/**
 * Does the same for the virtual domain's buy/sell type, with null again giving Unknown.
 */
fun VTwBuySellType?.toTradeType() =
    when (this) {
        VTwBuySellType.Buy -> TradeType.Buy
        VTwBuySellType.Sell -> TradeType.Sell
        null -> TradeType.Unknown
    }

/**
 * The resource id is chosen first and only then turned into a colour with the given Context.
 * Unknown falls to else and gets the white resource.
 */
fun TradeType.getColor(context: Context) = when (this) {
    TradeType.Buy -> R.color.order_color_ea272d
    TradeType.Sell -> R.color.order_color_39b54a
    else -> R.color.order_color_ffffff
}.run { context.getCompatColor(this) }

@Composable
fun TradeType.getColor() = when (this) {
    TradeType.Buy -> ColorFFEA272D
    TradeType.Sell -> ColorFF39B54A
    TradeType.Unknown -> Color.White
}

/**
 * The short label; Unknown resolves to the empty string resource.
 */
fun TradeType.getBriefName(context: Context) = when (this) {
    TradeType.Buy -> R.string.pocket_brief_buy_in
    TradeType.Sell -> R.string.pocket_brief_sell_out
    else -> R.string.empty
}.run { context.getString(this) }

@Composable
fun TradeType.getBriefName() = when (this) {
    TradeType.Buy -> R.string.pocket_brief_buy_in
    TradeType.Sell -> R.string.pocket_brief_sell_out
    else -> R.string.empty
}.run { stringResource(id = this) }

/**
 * Both getTypeName overloads share this one id lookup, so the View and Compose labels cannot drift
 * apart.
 */
@StringRes
fun TradeType.getTypeNameId() = when (this) {
    TradeType.Buy -> R.string.pocket_buy_in
    TradeType.Sell -> R.string.pocket_sell_out
    else -> R.string.empty
}

fun TradeType.getTypeName(context: Context) = getTypeNameId().run {
    context.getString(this)
}

@Composable
fun TradeType.getTypeName() = getTypeNameId().run {
    stringResource(id = this)
}
