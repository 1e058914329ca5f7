/*
 * Fetches US stock commodity records by id from a repository and converts each into a
 * UsStockCommodity, keeping the repository's map keys. The work runs on the compute dispatcher. A
 * repository failure passes through the returned Result unchanged.
 */
package com.privovio.publicfeature.domain.usecase.commodity.usstock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.commodity.data.RepoUsStockCommodityRes
import com.privovio.publicfeature.domain.usecase.commodity.usstock.data.UsStockCommodity
import com.privovio.publicfeature.utils.android.extension.newYorkTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToNewYorkTime
import com.privovio.pocket_domain.extension.toSbBigDecimalOrNull
import java.util.Date
import kotlinx.coroutines.withContext

class GetUsStockCommodityUseCase(
    private val usStockCommodityRepository: CommodityRepository<UsaStockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    data class Request(val commodityIds:List<String>)

    data class Response(val commodities: Map<String, UsStockCommodity>)

    suspend operator fun invoke(request: Request): Result<Response> {
        /**
         * The fetch and the whole conversion run on the compute dispatcher, and the caller resumes
         * on its own context afterwards.
         */
        return withContext(dispatcherProvider.compute()) {
            usStockCommodityRepository.getTargetData(request.commodityIds)
                .map {
                    // mapValues keeps each key exactly as the repository returned it, so the
                    // response map is keyed the same way.
                    it.commodities.mapValues { entry ->
                        val value = entry.value
                        // This throws IllegalStateException for any other record type, and it
                        // smart-casts value for the lines below. Result.map does not catch
                        // exceptions thrown by its transform, so a failed check propagates out of
                        // invoke instead of becoming a failed Result.
                        check(value is RepoUsStockCommodityRes)
                        // Millisecond timestamps become New York calendar times; a null timestamp
                        // leaves the time null.
                        val openTime = value.openTimeMillis?.let {
                            Date(it).newYorkTime
                        }
                        val closeTime = value.closeTimeMillis?.let {
                            Date(it).newYorkTime
                        }
                        // The numeric trade date is read as year, month and day digits with no
                        // separators. A null value is turned into an empty string and still passed
                        // to the parser rather than skipped.
                        val tradeDate = value.tradeDate?.toString().orEmpty().tryToParseToNewYorkTime("yyyyMMdd")
                        // A missing name becomes an empty string. Numeric fields are converted
                        // with the OrNull helper, so unconvertible values end up null.
                        UsStockCommodity(
                            commodityId = value.commodityId,
                            commodityName = value.commodityName.orEmpty(),
                            tradeUnit = value.tradeUnit?.toSbBigDecimalOrNull(),
                            openTime = openTime,
                            closeTime = closeTime,
                            type = value.type,
                            advancedCategory = value.advancedCategory,
                            marketType = value.marketType,
                            referencePrice = value.referencePrice?.toSbBigDecimalOrNull(),
                            tradeDate = tradeDate
                        )
                    }
                }.map {
                    Response(
                        commodities = it
                    )
                }
        }
    }
}
