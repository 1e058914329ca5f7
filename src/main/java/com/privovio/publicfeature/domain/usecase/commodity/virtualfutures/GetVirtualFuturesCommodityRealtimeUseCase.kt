/*
 * Turns the repository's virtual futures commodity stream into a flow of typed responses keyed by
 * commodity id. The use case asks the repository for the requested ids, then converts every
 * emission. Text numbers become BigDecimal, millisecond times and yyyyMMdd dates become
 * Taiwan-time Calendars, and missing ids or names become empty text. Both mapping steps run on the
 * compute dispatcher.
 */
package com.privovio.publicfeature.domain.usecase.commodity.virtualfutures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import java.math.BigDecimal
import java.util.Calendar

class GetVirtualFuturesCommodityRealtimeUseCase(
        private val virtualFutureCommodityRepository: CommodityRepository<VirtualFuturesCommodity>,
        private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {
    data class Request(
            val commodityIds: List<String>
    )

    data class Response(
            val commodities: Map<String, Response.VirtualFuturesCommodity>
    ){
        data class VirtualFuturesCommodity(
                val commodityId: String,
                val commodityName: String,
                val tradeUnit: BigDecimal?,
                val openTime: Calendar?,
                val closeTime: Calendar?,
                val type: Int?,
                val advancedCategory: Int?,
                val marketType: Int?,
                val referencePrice: BigDecimal?,
                val tradeDate: Calendar?
        )
    }

    /**
     * The repository call is made when invoke runs. Each emission keeps the repository map's keys,
     * so an id the repository leaves out of its map is also absent from the Response.
     */
    operator fun invoke(request: Request): Flow<Response> {
        return virtualFutureCommodityRepository.getTargetSubscriptionData(request.commodityIds)
            .map {
                // Destructures each map entry. The entry key, not the entity's own commodityId,
                // becomes the Response key, so the two can differ when the entity's id is null and
                // falls back to empty text.
                it.commodities.map { entity ->
                    val (commodityId, commodity) = entity
                    commodityId to Response.VirtualFuturesCommodity(
                        commodityId = commodity.commodityId.orEmpty(),
                        commodityName = commodity.commodityName.orEmpty(),
                        tradeUnit = commodity.tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = commodity.openTimeMillis?.taiwanTime,
                        closeTime = commodity.closeTimeMillis?.taiwanTime,
                        type = commodity.type,
                        advancedCategory = commodity.advancedCategory,
                        marketType = commodity.marketType,
                        referencePrice = commodity.referencePrice?.toTwBigDecimalOrNull(),
                        tradeDate = commodity.tradeDate?.toString().orEmpty().tryToParseToTaiwanTime(
                            "yyyyMMdd"
                        )
                    )
                }.toMap()
            }.map {
                // Wraps the converted map unchanged. The flowOn call below moves this step and the
                // one above onto dispatcherProvider.compute().
                Response(it)
            }.flowOn(dispatcherProvider.compute())

    }
}
