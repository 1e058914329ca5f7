/*
 * Holds one stock's price-move reason as shown in the UI, and converts it to and from the use-case
 * type of the same name. toUiEventSummary copies the fields and takes stockName from the caller
 * rather than from the source object. toUseCaseEventSummary does not pass stockName on, so going
 * back to the UI form needs a name again. In both directions, signalType is mapped through the
 * extensions in StockEventSignalType.
 */
package com.privovio.publicfeature.feature.stockguru.model.response.summary

import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType.Companion.toUiType
import com.privovio.publicfeature.feature.stockguru.model.response.summary.StockEventSignalType.Companion.toUseCaseType

/**
 * ui 端股價異動原因
 *
 * @property stockId 股票id
 * @property stockName 股票名稱 (抓選股清單)
 * @property content 內容
 * @property signalType 訊號類型
 * @property isNew Tag 於 newest feed list 的第一則最新訊息，是否顯示 New 標籤
 */
data class StockEventSignalSummary(
    val stockId: String,
    val stockName: String,
    val content: String,
    val signalType: StockEventSignalType,
    val isNew: Boolean
) {
    /**
     * These converters are extensions declared inside the companion, so callers must import them
     * through Companion, as StockFocalPoint does for toUseCaseEventSummary.
     */
    companion object {
        /**
         * 轉換 [com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary] -> [StockEventSignalSummary]
         */
        internal fun com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary.toUiEventSummary(
            stockName:String
        ): StockEventSignalSummary {
            // Only signalType is converted; stockId, content and isNew are copied as they are, and
            // stockName is the argument given by the caller.
            return StockEventSignalSummary(
                stockId = stockId,
                stockName = stockName,
                content = content,
                signalType = signalType.toUiType(),
                isNew = isNew
            )
        }

        /**
         * 轉換 [StockEventSignalSummary] -> [com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary]
         */
        internal fun StockEventSignalSummary.toUseCaseEventSummary(): com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary {
            // stockName is left out, so the returned object carries only the id, content, mapped
            // type and New flag.
            return com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalSummary(
                stockId = stockId,
                content = content,
                signalType = signalType.toUseCaseType(),
                isNew = isNew
            )
        }
    }
}
