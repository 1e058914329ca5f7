/*
 * Holds three fixed composable lambdas that each draw a StockQuotationRow with the same six
 * numbers, the same false flag, an ETF detail with empty strings and None attributes, and a 54 dp
 * height. They differ only in the trade status or the trading type. Comparing them shows how the
 * row renders a StabilizeRise status and pre-market trading against the normal in-market case.
 */
package com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfAttribute
import com.privovio.publicfeature.ui.foundation.component.stockinformation.attribute.data.etf.EtfDividendType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockDetail
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockMarketTradingType
import com.privovio.publicfeature.ui.foundation.component.stockinformation.quotation.data.StockTradeStatus

internal object StockQuotationRowSamples {
    /**
     * Baseline case with Normal status during InMarketTrading; each of the other two lambdas
     * changes exactly one of these two arguments.
     */
    internal val normalInMarketTradingQuotationRow: @Composable () -> Unit = {
        StockQuotationRow(
            104.0,
            106.5,
            102.5,
            106.5,
            1.5,
            1.43,
            false,
            StockTradeStatus.Normal,
            StockMarketTradingType.InMarketTrading,
            StockDetail.Etf("", "", EtfAttribute.None, EtfDividendType.None, false),
            Modifier.height(54.dp)
        )
    }

    /**
     * Same as the baseline except the status is StabilizeRise, with trading still in-market.
     */
    internal val stabilizeRiseInMarketTradingQuotationRow: @Composable () -> Unit = {
        StockQuotationRow(
            104.0,
            106.5,
            102.5,
            106.5,
            1.5,
            1.43,
            false,
            StockTradeStatus.StabilizeRise,
            StockMarketTradingType.InMarketTrading,
            StockDetail.Etf("", "", EtfAttribute.None, EtfDividendType.None, false),
            Modifier.height(54.dp)
        )
    }

    /**
     * Same as the baseline except trading is PreMarketTrading, with the status left at Normal.
     */
    internal val normalPreMarketTradingQuotationRow: @Composable () -> Unit = {
        StockQuotationRow(
            104.0,
            106.5,
            102.5,
            106.5,
            1.5,
            1.43,
            false,
            StockTradeStatus.Normal,
            StockMarketTradingType.PreMarketTrading,
            StockDetail.Etf("", "", EtfAttribute.None, EtfDividendType.None, false),
            Modifier.height(54.dp)
        )
    }
}
