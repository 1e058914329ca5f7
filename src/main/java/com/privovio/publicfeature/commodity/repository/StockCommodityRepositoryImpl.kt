/*
 * Reads the basic info of a set of stock ids through GetTargetUseCase and reads it again each time
 * the expiry use case reports that the data of commodityClass expired. getData emits one list at
 * once and then one new list for each expiry event, all on Dispatchers.Default. getCommodities
 * runs the query and maps each CommodityAdditionalInformation to a StockCommodity. The limits
 * function supplies the limit-up and limit-down prices for the commodity kind in use. The public
 * constructor fixes the kind to TseOtcCommodity, and subclasses pass their own class and limits.
 */
package com.privovio.publicfeature.commodity.repository

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.domain_additionalinformation.usecase.GetTargetUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.CommodityAdditionalInformation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONArray
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity as TseOtcCommodity

/**
 * 上市櫃商品 from [additionalInformationRepository]; the subclasses read the other markets'
 * commodity kinds, [limits] giving a commodity's limit-up and limit-down prices where the kind has
 * them.
 */
open class StockCommodityRepositoryImpl protected constructor(
    private val additionalInformationRepository: AdditionalInformationRepository,
    private val dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase,
    private val commodityClass: KClass<out CommodityAdditionalInformation>,
    private val limits: (CommodityAdditionalInformation) -> Pair<Double?, Double?>
) : StockCommodityRepository {

    /**
     * The limits lambda casts to TseOtcCommodity, which is the same class passed as commodityClass
     * beside it.
     */
    constructor(
        additionalInformationRepository: AdditionalInformationRepository,
        dataSourceExpiredEventManageUseCase: DataSourceExpiredEventManageUseCase
    ) : this(additionalInformationRepository, dataSourceExpiredEventManageUseCase, TseOtcCommodity::class, {
        (it as TseOtcCommodity).limitUp to it.limitDown
    })

    /**
     * The first list is emitted before any expiry event arrives. Each later list repeats the same
     * query with the same stockIds.
     */
    override fun getData(vararg stockIds: String): Flow<List<StockCommodity>> = flow {
        emit(getCommodities(stockIds))
        // map runs a fresh getCommodities for each expiry event, so every event yields exactly one
        // new list.
        emitAll(dataSourceExpiredEventManageUseCase(commodityClass).map { getCommodities(stockIds) })
    }.flowOn(Dispatchers.Default)

    /**
     * The ids are sent as a JSON array string and matched on the CommKey path, so "2330" and
     * "2317" become ["2330","2317"], and no ids become []. Results are cached for ten minutes.
     * getOrThrow turns a failed Result into an exception thrown inside the flow, and results that
     * are not CommodityAdditionalInformation are dropped.
     */
    private suspend fun getCommodities(stockIds: Array<out String>): List<StockCommodity> =
        GetTargetUseCase(additionalInformationRepository)(
            commodityClass.informationKey(),
            listOf("CommKey"),
            JSONArray(stockIds).toString(),
            emptyList(),
            CacheStrategy.Plus(10, TimeUnit.MINUTES)
        ).getOrThrow().filterIsInstance<CommodityAdditionalInformation>().map {
            // A kind without limits returns null for both prices, as the emerging-stock subclass
            // does with null to null.
            val (limitUp, limitDown) = limits(it)
            // Fields the server leaves out fall back to "" for the name, NaN for prices and 0 for
            // times, matching StockCommodity's meaning of unknown.
            StockCommodity(
                stockId = it.commodityId,
                stockName = it.commodityName.orEmpty(),
                referencePrice = it.referencePrice ?: Double.NaN,
                limitUp = limitUp ?: Double.NaN,
                limitDown = limitDown ?: Double.NaN,
                marketOpenTime = it.openTimeMillis ?: 0L,
                marketCloseTime = it.closeTimeMillis ?: 0L
            )
        }
}
