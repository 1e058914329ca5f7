/*
 * Turns the repository's subscription stream for the requested futures ids into a stream of
 * responses, converting raw numeric, millisecond and date fields into BigDecimal and Calendar
 * values. invoke gets the repository flow, maps each emission entry by entry into
 * Response.FuturesCommodity, wraps the map in Response, and moves that upstream work onto the
 * compute dispatcher. The mapping runs only while the returned flow is collected.
 */
package com.privovio.publicfeature.domain.usecase.commodity.futures

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.data.RepoCommodityRes
import com.privovio.publicfeature.utils.android.extension.taiwanTime
import com.privovio.publicfeature.utils.android.extension.tryToParseToTaiwanTime
import com.privovio.publicfeature.utils.extension.toTwBigDecimalOrNull
import java.math.BigDecimal
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 取得最新期貨商品數據 Use Case
 *
 * 此類別提供獲取最新期貨商品數據的功能。
 *
 * @property futureCommodityRepository 商品 Repository
 */
class GetFuturesCommodityRealtimeUseCase constructor(
    private val futureCommodityRepository: CommodityRepository<FuturesCommodity>,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) {

    /**
     * The ids go to the repository unchanged, so how an empty or duplicated list behaves is up to
     * the repository.
     */
    data class Request(
        val commodityIds: List<String>,
    )

    /**
     * The keys are the repository map's keys, copied as they are by mapValues, so a key need not
     * equal its value's commodityId.
     */
    data class Response(
        val commodities: Map<String, FuturesCommodity>
    ) {

        /**
         * Inside Response this nested type hides the imported datacenter FuturesCommodity, and the
         * constructor's repository still uses the imported type.
         */
        data class FuturesCommodity(
            /**
             * 期貨代號 (商品ID)
             */
            val commodityId: String,
            /**
             * 期貨名稱
             */
            val commodityName: String,
            /**
             * 契約乘數
             */
            val tradeUnit: BigDecimal?,
            /**
             * 本期合約交易開始時間
             */
            val openTime: Calendar?,
            /**
             * 本期合約交易結束時間
             */
            val closeTime: Calendar?,
            /**
             * 1:台指期、2:小台指、3:非台指期
             */
            val type: Int?,
            /**
             * 1:未定義、2:超微型、3:小型沒選、4:小型有選
             */
            val advancedCategory: Int?,
            /**
             * 0: 一般交易；1: 夜盤交易
             */
            val marketType: Int?,
            /**
             * 參考價
             */
            val referencePrice: BigDecimal?,
            val tradeDate: Calendar?,
        )

    }

    /**
     * The repository call runs at once, but the conversion runs only when the returned flow is
     * collected.
     */
    operator fun invoke(
        request: Request
    ): Flow<Response> {

        val rawFlow: Flow<RepoCommodityRes> =
            futureCommodityRepository.getTargetSubscriptionData(
                commodityIds = request.commodityIds
            )

        // Each repository emission yields a whole new map, so one emission is never merged with an
        // earlier one.
        val commodityMap: Flow<Map<String, Response.FuturesCommodity>> = rawFlow.map {
            it.commodities.mapValues {
                // Inside run, the bare names read the raw value's properties, and the named
                // arguments set the response fields.
                it.value.run {
                    // Every nullable source field stays null here. Only commodityId and
                    // commodityName get a default, an empty string, so readers never see a null id
                    // or name.
                    Response.FuturesCommodity(
                        commodityId = commodityId.orEmpty(),
                        commodityName = commodityName ?: "",
                        tradeUnit = tradeUnit?.toTwBigDecimalOrNull(),
                        openTime = openTimeMillis?.taiwanTime,
                        closeTime = closeTimeMillis?.taiwanTime,
                        type = type,
                        advancedCategory = advancedCategory,
                        marketType = marketType,
                        referencePrice = referencePrice?.toTwBigDecimalOrNull(),
                        // 無交易日時以空字串交給解析
                        tradeDate = (tradeDate?.toString() ?: "").tryToParseToTaiwanTime(
                            pattern = "yyyyMMdd"
                        )
                    )
                }
            }
        }

        // flowOn moves the repository flow and both map steps onto the compute dispatcher, while
        // the collector stays in its own context.
        return commodityMap
            .map {
                Response(
                    commodities = it
                )
            }
            .flowOn(dispatcherProvider.compute())
    }
}
