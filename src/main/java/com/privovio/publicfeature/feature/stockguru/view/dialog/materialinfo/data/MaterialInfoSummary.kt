package com.privovio.publicfeature.feature.stockguru.view.dialog.materialinfo.data

import androidx.compose.runtime.Stable
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType

/**
 * Header 摘要
 */
sealed class MaterialInfoSummary(
    open val stockId: String,
    open val stockName: String,
    open val summary: String,
) {
    /**
     * 股票摘要
     * @property stockId 股號
     * @property stockName 股名
     * @property summary 內容
     */
    @Stable
    data class Stock(
        override val stockId: String,
        override val stockName: String,
        override val summary: String
    ) : MaterialInfoSummary(
        stockId = stockId,
        stockName = stockName,
        summary = summary,
    )

    /**
     * 重大事訊號摘要
     * @property stockId 股號
     * @property stockName 股名
     * @property summary 內容
     * @property signalType 信號種類
     */
    @Stable
    data class StockEventSignal(
        override val stockId: String,
        override val stockName: String,
        override val summary: String,

        val signalType: StockEventSignalType
    ) : MaterialInfoSummary(
        stockId = stockId,
        stockName = stockName,
        summary = summary
    )
}
