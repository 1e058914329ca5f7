/*
 * Adapts a generic intraday day-K repository base to cryptocurrency definitions by overriding its
 * hooks for that type. One hook turns a map of raw definitions into the shared response model,
 * carrying the prices and time over unchanged. Another builds a placeholder definition for a
 * commodity when a market time event occurs. The last exposes the definition's KClass for the base
 * class.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.cryptocurrency.correctiondayk

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CryptocurrencyCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.CommodityCorrectionDayKRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import com.privovio.publicfeature.datacenter.repository.additionalinformation.cryptocurrency.correctiondayk.data.RepoCryptocurrencyCorrectionDayK
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import kotlin.reflect.KClass

/**
 * 盤中最低/中最高/盤中開盤/盤中收盤 的 repository 實作類
 *
 * @param marketTimeEventNonFilterRepository 交易時段事件取得的 repository
 */
class CryptocurrencyCorrectionDayKRepository(
    additionalInformationRepository: AdditionalInformationRepository,
    marketTimeEventNonFilterRepository: MarketTimeEventNonFilterRepository,
    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider
) : CommodityCorrectionDayKRepository<CryptocurrencyCorrectionDayK>(
    additionalInformationRepository = additionalInformationRepository,
    marketTimeEventNonFilterRepository = marketTimeEventNonFilterRepository,
    dispatcherProvider = dispatcherProvider
) {
    /**
     * 將原始資料模型轉換為 对外表示的資料模型
     */
    override fun Map<String, CryptocurrencyCorrectionDayK>.mapToResponse(): RepoCorrectionDayKRes {
        // mapValues keeps every key, so the response is keyed exactly like the input. The
        // commodityId written into each entry comes from the map key, not from the definition's
        // own commodityId.
        val mappedToResponseCorrectionDayK = mapValues {
            // A placeholder built by createEmptyTickWhenMarketTimeEvent maps to an entry whose
            // prices and time are all null.
            val definition = it.value
            // This data class implements the CorrectionDayK interface, and Map is covariant in its
            // value type. The resulting map can therefore be passed as Map<String, CorrectionDayK>
            // without a cast.
            RepoCryptocurrencyCorrectionDayK(
                commodityId = it.key,
                lowestPrice = definition.lowestPrice,
                highestPrice = definition.highestPrice,
                openingPrice = definition.openingPrice,
                previousDealPrice = definition.previousDealPrice,
                timeInMillis = definition.timeInMillis
            )
        }

        // An empty input map yields a response with an empty calculations map.
        return RepoCorrectionDayKRes(
            calculations = mappedToResponseCorrectionDayK
        )
    }

    /**
     * 建立原始資料模型
     *
     * @param commodityId 商品 Id
     */
    override fun createEmptyTickWhenMarketTimeEvent(
        commodityId: String
    ): CryptocurrencyCorrectionDayK {
        // Placeholder tick for a market time event: the serial number is -1L, and every price and
        // the time are null.
        return CryptocurrencyCorrectionDayK(
            serialNumber = -1L,
            commodityId = commodityId,
            highestPrice = null,
            openingPrice = null,
            lowestPrice = null,
            previousDealPrice = null,
            timeInMillis = null
        )
    }

    /**
     * 附加資訊定義之 kclass
     */
    override val additionalInformationDefinition: KClass<CryptocurrencyCorrectionDayK>
        get() = CryptocurrencyCorrectionDayK::class
}
