/*
 * Maps repository event-signal types to a sealed domain type of four singleton cases, and back,
 * through extension functions in the companion object. The domain side has no Unknown case, so the
 * repository Unknown converts to null. StockEventSignalSummary's converter treats that null as a
 * reason to drop the whole summary. Because of this asymmetry, toRepoType never produces Unknown.
 */
package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalType

/**
 * Stock event signal type
 */
sealed class StockEventSignalType {

    /**
     * News type
     */
    data object News : StockEventSignalType()

    /**
     * Revenue notice type
     */
    data object RevenueNotice : StockEventSignalType()

    /**
     * Broker report type
     */
    data object BrokerReport : StockEventSignalType()

    /**
     * Expert insight type
     */
    data object ExpertInsight : StockEventSignalType()

    companion object {
        @JvmSynthetic
        internal fun RepoStockEventSignalType.toUseCaseType(): StockEventSignalType? =
            when (this) {
                RepoStockEventSignalType.BrokerReport -> BrokerReport
                RepoStockEventSignalType.ExpertInsight -> ExpertInsight
                RepoStockEventSignalType.News -> News
                RepoStockEventSignalType.RevenueNotice -> RevenueNotice
                // Unknown has no domain counterpart, so it yields null rather than a fallback
                // case.
                RepoStockEventSignalType.Unknown -> null
            }

        @JvmSynthetic
        internal fun StockEventSignalType.toRepoType(): RepoStockEventSignalType =
            when (this) {
                BrokerReport -> RepoStockEventSignalType.BrokerReport
                ExpertInsight -> RepoStockEventSignalType.ExpertInsight
                News -> RepoStockEventSignalType.News
                RevenueNotice -> RepoStockEventSignalType.RevenueNotice
            }
    }
}
