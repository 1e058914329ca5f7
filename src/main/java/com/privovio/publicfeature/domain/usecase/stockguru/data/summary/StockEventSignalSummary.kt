package com.privovio.publicfeature.domain.usecase.stockguru.data.summary

import com.privovio.publicfeature.datacenter.repository.aistockinformation.summary.data.RepoStockEventSignalSummariesRes
import com.privovio.publicfeature.utils.extension.takeIfNotEmpty

/**
 * Stock event signal summary
 *
 * @property stockId Stock id
 * @property content Content of the signal summary
 * @property signalType Signal type
 * @property isNew Is new or not
 */
data class StockEventSignalSummary(
    val stockId: String,
    val content: String,
    val signalType: StockEventSignalType,
    val isNew: Boolean
){
    companion object{
        /**
         * Hidden from Java callers, like the other converters in this package.
         */
        @JvmSynthetic
        internal fun RepoStockEventSignalSummariesRes.Summary.toUseCaseSummary(): StockEventSignalSummary? {
            // A summary whose commKey gives no stock id is dropped (null) rather than kept with an
            // empty id.
            val stockId = commKey.takeIfNotEmpty() ?: return null
            // Unknown signal types map to null, so such summaries are dropped too; callers should
            // filter out the nulls.
            val type = with(StockEventSignalType){
                signalType.toUseCaseType()
            } ?: return null
            return StockEventSignalSummary(
                stockId = stockId,
                content = content,
                signalType = type,
                isNew = isNew
            )
        }
    }
}
