/*
 * Decides which repository handles information keys for international futures, index,
 * exchange-rate and US stock commodities, covering both their basic definitions and their
 * valid-time definitions. Those eight keys all resolve to one persistent
 * AdditionalInformationRepository, obtained from a factory lambda each time a lookup matches. Any
 * other key gets null, which tells the caller that this provider does not cover it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.validtimeprovider

import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalExchangeRateCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalFuturesCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.InternationalIndexCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalExchangeRateCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalFuturesCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.InternationalIndexCommodityValidTime
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.markettime.UsaStockCommodityValidTime

/**
 * persistentRepository is a factory, not a cached instance. Whether repeated lookups share one
 * repository depends entirely on the lambda passed in here.
 */
internal class InternationalCommodityValidTimeInvalidRepositoryProvider(
    private val persistentRepository: () -> AdditionalInformationRepository
) : CommodityValidTimeInvalidRepositoryProvider {
    /**
     * 從抽象擴充為寫死、只針對國際的
     * */
    override fun getRepository(key: InformationKey): AdditionalInformationRepository? {
        // The key is compared by equality against each listed class's informationKey(), and all
        // eight share one branch. Callers must be ready for null on any key outside this list.
        return when (key) {
            //各商品基本資訊
            InternationalFuturesCommodity::class.informationKey(),
            InternationalIndexCommodity::class.informationKey(),
            InternationalExchangeRateCommodity::class.informationKey(),
            UsaStockCommodity::class.informationKey(),
            InternationalFuturesCommodityValidTime::class.informationKey(),
            InternationalIndexCommodityValidTime::class.informationKey(),
            InternationalExchangeRateCommodityValidTime::class.informationKey(),
            UsaStockCommodityValidTime::class.informationKey() -> {
                // The factory runs only after a key matches, so unmatched lookups never build or
                // fetch a repository.
                persistentRepository.invoke()
            }
            else -> null
        }
    }
}
