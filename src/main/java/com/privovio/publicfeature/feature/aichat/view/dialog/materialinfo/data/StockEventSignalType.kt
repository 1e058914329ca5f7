/*
 * Defines UI signal categories as singletons, each holding a fixed Chinese tag label, and maps the
 * domain layer's signal types onto them one-to-one.
 */
package com.privovio.publicfeature.feature.aichat.view.dialog.materialinfo.data

import com.privovio.publicfeature.domain.usecase.stockguru.data.summary.StockEventSignalType as DomainStockEventSignalType

sealed class StockEventSignalType(
    val tagName: String
) {
    data object ExpertInsight : StockEventSignalType(
        tagName = "達人觀點",
    )

    data object BrokerReport : StockEventSignalType(
        tagName = "券商報告",
    )

    data object News : StockEventSignalType(
        tagName = "新聞消息",
    )

    data object RevenueNotice : StockEventSignalType(
        tagName = "最新營收",
    )

    /**
     * toUiType is an extension declared inside the companion, so callers outside this class must
     * import it before they can call it on a domain value.
     */
    companion object {
        /**
         * Maps the domain signal type to its UI counterpart.
         */
        internal fun DomainStockEventSignalType.toUiType(): StockEventSignalType {
            // The when has no else branch, so adding a domain case stops compilation until that
            // case is mapped here.
            return when (this) {
                DomainStockEventSignalType.ExpertInsight -> ExpertInsight
                DomainStockEventSignalType.BrokerReport -> BrokerReport
                DomainStockEventSignalType.News -> News
                DomainStockEventSignalType.RevenueNotice -> RevenueNotice
            }
        }
    }
}
