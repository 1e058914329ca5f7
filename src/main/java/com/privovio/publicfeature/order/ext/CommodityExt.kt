/*
 * Turns commodity property records into order-side Commodity values. It also gives the step an
 * order price moves by when the user steps it down or up. mapToCommodity uses toMarketType to pick
 * the market type. getMinusPriceInterval and getPlusPriceInterval then branch on that type to one
 * of three band tables: stock, ETF/ETN or warrant. Each down table uses bands open below and
 * closed above, and each up table the reverse, so at a band edge the step down uses the lower
 * band's tick and the step up uses the higher band's.
 */
package com.privovio.publicfeature.order.ext

import com.privovio.publicfeature.commodityproperty.usecase.CommodityProperty
import com.privovio.publicfeature.order.model.Commodity
import java.math.BigDecimal

fun CommodityProperty.mapToCommodity(): Commodity {
    return Commodity(
        id = this.id,
        name = this.name,
        marketType = this.category.toMarketType()
    )
}

/**
 * Only the seven categories here are mapped, so a commodity built through mapToCommodity never
 * gets an Emerging, warrant or depository receipt type.
 */
fun CommodityProperty.Category.toMarketType(): Commodity.MarketType {
    return when (this) {
        CommodityProperty.Category.Market -> Commodity.MarketType.Tse.Stock
        CommodityProperty.Category.Otc -> Commodity.MarketType.Otc.Stock
        CommodityProperty.Category.EtfMarket -> Commodity.MarketType.Tse.Etf
        CommodityProperty.Category.EtfOtc -> Commodity.MarketType.Otc.Etf
        CommodityProperty.Category.EtnMarket -> Commodity.MarketType.Tse.Etn
        CommodityProperty.Category.EtnOtc -> Commodity.MarketType.Otc.Etn
        CommodityProperty.Category.Unknown -> Commodity.MarketType.Unknown
    }
}

/**
 * 取得股票減少的最小換算單位
 * @param price 商品的價格
 * @return 減少的最小換算單位
 */
fun Commodity.getMinusPriceInterval(price: BigDecimal): BigDecimal {
    // The when has no else branch, so a new market type must be put in one of these groups, here
    // and in getPlusPriceInterval, before the code compiles. Unknown gives a zero step.
    return when (marketType) {
        Commodity.MarketType.Tse.Etf,
        Commodity.MarketType.Otc.Etf,
        Commodity.MarketType.Tse.Etn,
        Commodity.MarketType.Otc.Etn -> {
            getEtfAndEtnCommodityMinusPriceInterval(price)
        }
        Commodity.MarketType.Tse.Stock,
        Commodity.MarketType.Otc.Stock,
        Commodity.MarketType.Emerging.Stock,
        Commodity.MarketType.Tse.DepositoryReceipt -> {
            getCommodityMinusPriceInterval(price)
        }
        Commodity.MarketType.TseWarrant.Call,
        Commodity.MarketType.OtcWarrant.Call,
        Commodity.MarketType.TseWarrant.Put,
        Commodity.MarketType.OtcWarrant.Put -> {
            getWarrantCommodityMinusPriceInterval(price)
        }
        Commodity.MarketType.Unknown -> {
            BigDecimal.ZERO
        }
    }
}

/**
 * Bands are (low, high]: a price of 10.00 steps down by 0.01 to 9.99, while 10.01 steps down by
 * 0.05 to 9.96. A price of 0.01 or less, including zero or a negative value, falls to else and
 * gives zero, so this table offers no step below 0.01.
 */
private fun getCommodityMinusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        // The comparisons use compareTo, so a scale difference such as 10.0 against 10.00 does not
        // matter. Double.toBigDecimal goes through the decimal string, so 0.01 is exact.
        price > 0.01.toBigDecimal() && price <= 10.00.toBigDecimal() -> 0.01.toBigDecimal()
        price > 10.00.toBigDecimal() && price <= 50.00.toBigDecimal() -> 0.05.toBigDecimal()
        price > 50.00.toBigDecimal() && price <= 100.00.toBigDecimal() -> 0.1.toBigDecimal()
        price > 100.00.toBigDecimal() && price <= 500.00.toBigDecimal() -> 0.5.toBigDecimal()
        price > 500.00.toBigDecimal() && price <= 1000.00.toBigDecimal() -> 1.0.toBigDecimal()
        price > 1000.00.toBigDecimal() -> 5.0.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}

/**
 * There are only two bands: 50.00 steps down by 0.01 to 49.99, and 50.01 steps down by 0.05.
 */
private fun getEtfAndEtnCommodityMinusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        price > 0.01.toBigDecimal() && price <= 50.00.toBigDecimal() -> 0.01.toBigDecimal()
        price > 50.00.toBigDecimal() -> 0.05.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}

/**
 * Same edge rule as the stock table, with warrant bands starting at 5.00: a price of 5.00 steps
 * down by 0.01, 5.01 by 0.05, and anything over 500.00 by 5.0.
 */
private fun getWarrantCommodityMinusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        price > 0.01.toBigDecimal() && price <= 5.00.toBigDecimal() -> 0.01.toBigDecimal()
        price > 5.00.toBigDecimal() && price <= 10.00.toBigDecimal() -> 0.05.toBigDecimal()
        price > 10.00.toBigDecimal() && price <= 50.00.toBigDecimal() -> 0.1.toBigDecimal()
        price > 50.00.toBigDecimal() && price <= 100.00.toBigDecimal() -> 0.5.toBigDecimal()
        price > 100.00.toBigDecimal() && price <= 500.00.toBigDecimal() -> 1.0.toBigDecimal()
        price > 500.00.toBigDecimal() -> 5.0.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}

/**
 * 取得股票增加的最小換算單位
 * @param price 商品的價格
 * @return 增加的最小換算單位
 */
fun Commodity.getPlusPriceInterval(price: BigDecimal): BigDecimal {
    // The groups match getMinusPriceInterval. With the matching bands, stepping 10.00 down gives
    // 9.99, and stepping 9.99 up returns to 10.00.
    return when (marketType) {
        Commodity.MarketType.Tse.Etf,
        Commodity.MarketType.Otc.Etf,
        Commodity.MarketType.Tse.Etn,
        Commodity.MarketType.Otc.Etn -> {
            getEtfAndEtnCommodityPlusPriceInterval(price)
        }
        Commodity.MarketType.Tse.Stock,
        Commodity.MarketType.Otc.Stock,
        Commodity.MarketType.Emerging.Stock,
        Commodity.MarketType.Tse.DepositoryReceipt -> {
            getCommodityPlusPriceInterval(price)
        }
        Commodity.MarketType.TseWarrant.Call,
        Commodity.MarketType.OtcWarrant.Call,
        Commodity.MarketType.TseWarrant.Put,
        Commodity.MarketType.OtcWarrant.Put -> {
            getWarrantCommodityPlusPriceInterval(price)
        }
        Commodity.MarketType.Unknown -> {
            BigDecimal.ZERO
        }
    }
}

/**
 * Bands are [low, high): 10.00 steps up by 0.05 to 10.05, while 9.99 steps up by 0.01 to 10.00.
 * Any price under 0.01, including zero, gives zero, so a zero price cannot be stepped up with this
 * table.
 */
fun getCommodityPlusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        price >= 0.01.toBigDecimal() && price < 10.00.toBigDecimal() -> 0.01.toBigDecimal()
        price >= 10.00.toBigDecimal() && price < 50.00.toBigDecimal() -> 0.05.toBigDecimal()
        price >= 50.00.toBigDecimal() && price < 100.00.toBigDecimal() -> 0.1.toBigDecimal()
        price >= 100.00.toBigDecimal() && price < 500.00.toBigDecimal() -> 0.5.toBigDecimal()
        price >= 500.00.toBigDecimal() && price < 1000.00.toBigDecimal() -> 1.0.toBigDecimal()
        price >= 1000.00.toBigDecimal() -> 5.0.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}

/**
 * A price of 49.99 steps up by 0.01 to 50.00, and 50.00 steps up by 0.05 to 50.05.
 */
fun getEtfAndEtnCommodityPlusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        price >= 0.01.toBigDecimal() && price < 50.00.toBigDecimal() -> 0.01.toBigDecimal()
        price >= 50.00.toBigDecimal() -> 0.05.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}

/**
 * A price of 4.99 steps up by 0.01 to 5.00, and 5.00 steps up by 0.05. From 500.00 on, the step is
 * 5.0.
 */
fun getWarrantCommodityPlusPriceInterval(price: BigDecimal): BigDecimal {
    return when {
        price >= 0.01.toBigDecimal() && price < 5.00.toBigDecimal() -> 0.01.toBigDecimal()
        price >= 5.00.toBigDecimal() && price < 10.00.toBigDecimal() -> 0.05.toBigDecimal()
        price >= 10.00.toBigDecimal() && price < 50.00.toBigDecimal() -> 0.1.toBigDecimal()
        price >= 50.00.toBigDecimal() && price < 100.00.toBigDecimal() -> 0.5.toBigDecimal()
        price >= 100.00.toBigDecimal() && price < 500.00.toBigDecimal() -> 1.0.toBigDecimal()
        price >= 500.00.toBigDecimal() -> 5.0.toBigDecimal()
        else -> BigDecimal.ZERO
    }
}
