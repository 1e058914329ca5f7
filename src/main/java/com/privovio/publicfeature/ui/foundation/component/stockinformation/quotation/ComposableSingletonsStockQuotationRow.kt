/*
 * Holds three composable lambdas that each draw StockQuotationRow at a fixed 54 dp height. All
 * three pass the same six numbers (104.0, 106.5, 102.5, 106.5, 1.5, 1.43), the same false flag and
 * the same ETF detail, which has no attribute, no dividend type and is not a leveraged commodity.
 * They differ only in trade status and trading session. Being vals of an object, each lambda is
 * built once, when the object is first used, and every caller then shares that same instance.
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

/**
 * StockQuotationRow 在各交易狀態下的預覽內容
 */
internal object `ComposableSingletons$StockQuotationRowKt` {

    /**
     * Normal trading in the pre-market session. This differs from the third lambda only in
     * session, so the pair isolates how the row reacts to the session alone.
     */
    internal val `lambda$-518903421`: @Composable () -> Unit = {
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
            StockDetail.Etf(
                stockId = "",
                stockName = "",
                etfAttribute = EtfAttribute.None,
                etfDividendType = EtfDividendType.None,
                isLeveragedCommodity = false
            ),
            Modifier.height(54.dp)
        )
    }

    /**
     * Of the three lambdas, this is the only one that shows a stabilisation measure
     * (StabilizeRise) during in-market trading. Against the third lambda, only the status changes.
     */
    internal val `lambda$1875112262`: @Composable () -> Unit = {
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
            StockDetail.Etf(
                stockId = "",
                stockName = "",
                etfAttribute = EtfAttribute.None,
                etfDividendType = EtfDividendType.None,
                isLeveragedCommodity = false
            ),
            Modifier.height(54.dp)
        )
    }

    /**
     * This is the baseline of normal status during in-market trading. The other two lambdas each
     * change exactly one of these two values from it.
     */
    internal val `lambda$-312607567`: @Composable () -> Unit = {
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
            StockDetail.Etf(
                stockId = "",
                stockName = "",
                etfAttribute = EtfAttribute.None,
                etfDividendType = EtfDividendType.None,
                isLeveragedCommodity = false
            ),
            Modifier.height(54.dp)
        )
    }
}
