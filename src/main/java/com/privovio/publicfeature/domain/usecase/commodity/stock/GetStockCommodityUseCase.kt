/*
 * Fetches stock commodities by id from the repository on the compute dispatcher and maps each
 * returned entry to a domain StockCommodity under the same map key. A repository failure is passed
 * back unchanged as a failed Result. On success, null numeric fields stay null and the open and
 * close times are converted with the Taiwan time extensions.
 */
package com.privovio.publicfeature.domain.usecase.commodity.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity.data.RepoStockCommodity
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.withContext
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity as DataCenterStockCommodity

/**
 * 取得股票商品[StockCommodity]資訊。
 */
class GetStockCommodityUseCase(
    private val stockCommodityRepository: CommodityRepository<DataCenterStockCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    /**
     * Ids are passed to the repository as given, and this code does not remove duplicates or
     * filter them.
     */
    data class Request(val commodityIds: List<String>)

    data class Response(val commodities: Map<String, StockCommodity>)

    /**
     * The lookup and the mapping both run on the provider's compute context, and a different
     * provider can be passed to the constructor.
     */
    suspend operator fun invoke(request: Request): Result<Response> = withContext(dispatcherProvider.compute()) {
        stockCommodityRepository
            .getTargetData(request.commodityIds)
            .fold(
                onSuccess = { res ->
                    val map = res.commodities.entries.associate { entry ->
                        check(entry.value is RepoStockCommodity)
                        // The check above throws IllegalStateException for any other value type.
                        // Because it runs inside onSuccess, that exception escapes invoke instead
                        // of becoming a failed Result.
                        val commodity: RepoStockCommodity = entry.value as RepoStockCommodity
                        // Open and close times stay null when their millisecond value is null.
                        val openTime = commodity.openTimeMillis?.taiwanTime
                        val closeTime = commodity.closeTimeMillis?.taiwanTime
                        // A null trade date becomes an empty string here, which is then parsed
                        // with the yyyyMMdd pattern below.
                        val tradeDate = commodity.tradeDate?.toString().orEmpty()

                        // The result is keyed by the repository's map key, not by
                        // commodity.commodityId, so nothing here makes the two match.
                        entry.key to StockCommodity(
                            commodityId = commodity.commodityId,
                            commodityName = commodity.commodityName.orEmpty(),
                            tradeUnit = commodity.tradeUnit?.toTwBigDecimalOrNull(),
                            openTime = openTime,
                            closeTime = closeTime,
                            type = commodity.type,
                            advancedCategory = commodity.advancedCategory,
                            marketType = commodity.marketType,
                            referencePrice = commodity.referencePrice?.toTwBigDecimalOrNull(),
                            tradeDate = tradeDate.tryToParseToTaiwanTime("yyyyMMdd"),
                            limitUp = commodity.limitUp?.toTwBigDecimalOrNull(),
                            limitDown = commodity.limitDown?.toTwBigDecimalOrNull()
                        )
                    }
                    Result.success(value = Response(commodities = map))
                },
                onFailure = {
                    Result.failure(exception = it)
                }
            )
    }
}
