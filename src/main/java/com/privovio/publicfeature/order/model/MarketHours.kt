/*
 * Converts the domain trading period to a market session, then to a string resource, or to a
 * resolved string through a Context.
 */
package com.privovio.publicfeature.order.model

import android.content.Context
import androidx.annotation.StringRes
import com.privovio.pocket_domain.tw.model.data.TwTradingMarketPeriod
import com.privovio.publicfeature.order.R

/**
 * 交易市場時間
 * Regular 盤中
 * PostMarket 盤後
 * Unknown 不知道
 */
enum class MarketHours(val order: Int) {
    /**
     * Regular has the highest order and Unknown the lowest, so a descending sort by order lists
     * regular sessions first.
     */
    Regular(2),
    PostMarket(1),
    Unknown(0)
}

/**
 * A null period becomes Unknown; the when lists every period with no else branch.
 */
fun TwTradingMarketPeriod?.toMarketHours(): MarketHours {
    return when (this) {
        TwTradingMarketPeriod.InMarket -> MarketHours.Regular
        TwTradingMarketPeriod.AfterMarket -> MarketHours.PostMarket
        null -> MarketHours.Unknown
    }
}

@StringRes
fun MarketHours.getTypeNameId(): Int {
    return when (this) {
        MarketHours.Regular -> R.string.pocket_regular_market
        MarketHours.PostMarket -> R.string.pocket_after_market
        MarketHours.Unknown -> R.string.empty
    }
}

fun MarketHours.getTypeName(context: Context): String {
    return context.getString(this.getTypeNameId())
}
