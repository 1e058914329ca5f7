/*
 * Turns the domain price type into a local enum and builds the text shown for a price. A fixed
 * label replaces the number for limit-up, limit-down, unchanged and market prices. Otherwise the
 * price itself is formatted, unless it equals one of two marker values.
 */
package com.privovio.publicfeature.order.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.privovio.pocket_domain.tw.model.data.TwPriceType
import com.privovio.publicfeature.order.R
import com.privovio.publicfeature.order.ext.toPriceFormat
import java.math.BigDecimal

enum class PriceType {
    /**
     * 限價
     */
    LimitPrice,

    /**
     * 持平
     */
    Unchanged,

    /**
     * 漲停價
     */
    LimitUp,

    /**
     * 跌停價
     */
    LimitDown,

    /**
     * 市價
     */
    Market,

    /**
     * 其他
     */
    Unknown,
}

/**
 * A null domain value becomes Unknown. There is no else branch, so every domain constant must have
 * a branch here.
 */
fun TwPriceType?.toPriceType(): PriceType {
    return when (this) {
        TwPriceType.Limit -> PriceType.LimitPrice
        TwPriceType.LimitUp -> PriceType.LimitUp
        TwPriceType.LimitDown -> PriceType.LimitDown
        TwPriceType.Unchanged -> PriceType.Unchanged
        TwPriceType.Market -> PriceType.Market
        null -> PriceType.Unknown
    }
}

@Composable
fun PriceType?.getPriceDisplayText(
    price: BigDecimal?
): String {
    // LimitPrice, Unknown and a null receiver all fall to the else branch, where the price value
    // decides the text.
    return when(this)
    {
        PriceType.LimitUp -> stringResource(id = R.string.pocket_limit_up)
        PriceType.LimitDown -> stringResource(id = R.string.pocket_limit_down)
        PriceType.Unchanged -> stringResource(id = R.string.pocket_price_type_unchanged)
        PriceType.Market -> stringResource(id = R.string.pocket_market_price)
        else -> {
            // 特殊價格值代表漲停/跌停
            val limitUpPrice = BigDecimal("99999")
            val limitDownPrice = BigDecimal("-1")
            when {
                // compareTo ignores scale, so both 99999 and 99999.00 match, which equals would
                // not do. A null price makes the safe call yield null, so neither marker matches
                // and the null price goes to toPriceFormat.
                price?.compareTo(limitUpPrice) == 0 -> {
                    stringResource(id = R.string.pocket_limit_up)
                }
                price?.compareTo(limitDownPrice) == 0 -> {
                    stringResource(id = R.string.pocket_limit_down)
                }
                else -> {
                    price.toPriceFormat()
                }
            }
        }
    }
}
