/*
 * Fetches a page of tick records for one commodity by building a JSON query from the commodity id,
 * start serial number and count, then running it through GetOtherQueryUseCase with a key and type
 * names chosen by trade unit. The board-lot and odd-lot branches differ only in the definition
 * type, StockTick or SporadicStockTick. Both results are narrowed to that type and mapped by a
 * private toRepo extension into the shared RepoStockTick shape. The whole query runs on the io()
 * dispatcher of the injected DispatcherProvider.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetOtherQueryUseCase
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.SporadicStockTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.StockTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTickTradeUnit
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.TimeUnit

class StockTickRepositoryImpl(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : StockTickRepository {
    override suspend fun getTicks(
        commodityId: String,
        tradeUnit: RepoStockTickTradeUnit,
        baseSerialNumber: Long,
        fetchCount: Int
    ): Result<List<RepoStockTick>> = withContext(dispatcherProvider.io()) {
        val goquc = GetOtherQueryUseCase(additionalInformationRepository)
        // Example: commodityId "1234", baseSerialNumber 0 and fetchCount 100 give
        // {"CommKey":"1234","StartSeqNo":0,"RequiredQuantity":100}; the same string is sent for
        // both trade units.
        val queryParameters: String = JSONObject()
            .put(KEY_COMM_KEY, commodityId)
            .put(KEY_START_SEQ_NO, baseSerialNumber)
            .put(KEY_REQUIRED_QUANTITY, fetchCount)
            .toString()

        @Suppress("BlockingMethodInNonBlockingContext")
        when (tradeUnit) {
            // The when is the function's result and has no else, so a new RepoStockTickTradeUnit
            // value needs its own branch here; each branch passes a one-minute CacheStrategy.Plus
            // and no processing steps.
            RepoStockTickTradeUnit.BoardLot -> {
                goquc.invoke(
                    StockTick::class.informationKey(),
                    requestType = "SectionTransactionDetailsRequest<StockTick>",
                    responseType = "IEnumerable<StockTick>",
                    value = queryParameters,
                    processingSteps = emptyList(),
                    strategy = CacheStrategy.Plus(duration = 1L, TimeUnit.MINUTES)
                ).mapCatching {
                    // mapCatching keeps a failed Result as it is and turns any exception thrown
                    // while mapping into a failure; filterIsInstance drops every element that is
                    // not a StockTick.
                    it.filterIsInstance<StockTick>().map { stockTick -> stockTick.toRepo() }
                }
            }
            // Same request as the board-lot branch, but keyed and typed on SporadicStockTick.
            RepoStockTickTradeUnit.OddLot -> {
                goquc.invoke(
                    SporadicStockTick::class.informationKey(),
                    requestType = "SectionTransactionDetailsRequest<SporadicStockTick>",
                    responseType = "IEnumerable<SporadicStockTick>",
                    value = queryParameters,
                    processingSteps = emptyList(),
                    strategy = CacheStrategy.Plus(duration = 1L, TimeUnit.MINUTES)
                ).mapCatching {
                    it.filterIsInstance<SporadicStockTick>().map { sporadicStockTick -> sporadicStockTick.toRepo() }
                }
            }
        }
    }

    /**
     * JSON field names of the query object built in getTicks.
     */
    private companion object {
        const val KEY_COMM_KEY = "CommKey"
        const val KEY_START_SEQ_NO = "StartSeqNo"
        const val KEY_REQUIRED_QUANTITY = "RequiredQuantity"
    }
}

/**
 * Copies eight fields one to one; SporadicStockTick.toRepo does the same, so a field added to
 * RepoStockTick must be set in both.
 */
private fun StockTick.toRepo(): RepoStockTick {
    return RepoStockTick(
        serialNumber = serialNumber,
        tickPrice = tickPrice,
        tickVolume = tickVolume,
        totalVolume = totalVolume,
        tickTime = tickTime,
        transactionType = transactionType,
        bidPrice = bidPrice,
        askPrice = askPrice
    )
}

private fun SporadicStockTick.toRepo(): RepoStockTick {
    return RepoStockTick(
        serialNumber = serialNumber,
        tickPrice = tickPrice,
        tickVolume = tickVolume,
        totalVolume = totalVolume,
        tickTime = tickTime,
        transactionType = transactionType,
        bidPrice = bidPrice,
        askPrice = askPrice
    )
}
