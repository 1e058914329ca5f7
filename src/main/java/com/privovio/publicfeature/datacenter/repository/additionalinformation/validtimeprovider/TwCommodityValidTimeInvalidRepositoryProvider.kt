/*
 * Decides which repository handles Taiwan-market commodity keys. These are five basic commodity
 * definitions (futures, virtual futures, night futures, index, industrial-chain index) and eight
 * valid-time definitions (stock, virtual stock, index, strategy-style index, futures, night
 * futures, virtual futures, industrial-chain index). All thirteen keys resolve to one persistent
 * AdditionalInformationRepository, produced by a factory lambda on each matching lookup. Any other
 * key returns null, so callers can fall through to another provider or treat the key as unhandled.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.validtimeprovider

import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.FuturesNightCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.IndustrialChainIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.VirtualFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityNightValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.FuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.IndustrialChainIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StockCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.StrategyStyleIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.VirtualStockCommodityValidTime

/**
 * The persistent repository arrives as a lambda. It is invoked only when getRepository matches a
 * key, so building this provider does not create the repository.
 */
internal class TwCommodityValidTimeInvalidRepositoryProvider(
    private val persistentRepository: () -> AdditionalInformationRepository,
) : CommodityValidTimeInvalidRepositoryProvider {

    /**
     * 從抽象擴充為寫死、只針對台股的
     */
    override fun getRepository(key: InformationKey): AdditionalInformationRepository? {
        // Each condition is matched by equality against a class's informationKey(). The comma
        // after the last condition is Kotlin's trailing-comma syntax, not an extra empty
        // condition. For example, StrategyStyleIndexCommodityValidTime's key returns the
        // persistent repository, while a key that equals none of the thirteen reaches else and
        // yields null.
        val result: AdditionalInformationRepository? = when (key) {
            //台股各商品基本資訊
            FuturesCommodity::class.informationKey(),
            VirtualFuturesCommodity::class.informationKey(),
            FuturesNightCommodity::class.informationKey(),
            IndexCommodity::class.informationKey(),
            IndustrialChainIndexCommodity::class.informationKey(),
            StockCommodityValidTime::class.informationKey(),
            VirtualStockCommodityValidTime::class.informationKey(),
            IndexCommodityValidTime::class.informationKey(),
            StrategyStyleIndexCommodityValidTime::class.informationKey(),
            FuturesCommodityValidTime::class.informationKey(),
            FuturesCommodityNightValidTime::class.informationKey(),
            VirtualFuturesCommodityValidTime::class.informationKey(),
            IndustrialChainIndexCommodityValidTime::class.informationKey(),
            -> persistentRepository.invoke()
            else -> null
        }
        // The value is returned unchanged, so null here means only that the key is outside this
        // provider's fixed list.
        return result
    }
}
