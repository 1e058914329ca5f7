/*
 * Registers the Koin singletons that form the Tw additional-information core: a config helper, a
 * valid-time-invalid provider and a TimeEventManagerImpl built from both. Koin creates each
 * singleton on first lookup, not in declaration order. The manager also pulls the web data source
 * from the data source module and the repository qualified PERSISTENT_REPOSITORY, so those
 * definitions must be loaded into the same Koin application before the manager is first requested.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.tw

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport
import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.tw.helper.PublicFeatureAdditionalInformationTwConfigHelper
import com.privovio.publicfeature.datacenter.repository.additionalinformation.validtimeprovider.TwCommodityValidTimeInvalidRepositoryProvider
import org.koin.dsl.module

/**
 * 公開訊息公告核心模組
 */
val publicFeatureAdditionalInformationTwCoreModule = module {
    // One helper instance per Koin container; the manager here and every Tw data source resolve it
    // through CONFIG_HELPER.
    single<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.Tw.CONFIG_HELPER) {
        AdditionalInformationSupport.helperBuilder(
            clazz = PublicFeatureAdditionalInformationTwConfigHelper::class.java
        ).build()
    }

    /**
     * 商品有效時間失效提供者
     */
    single<CommodityValidTimeInvalidRepositoryProvider>(qualifier = AdditionalInformationQualifier.Tw.COMMODITY_VALID_TIME_INVALID_PROVIDER) {
        // The repository is supplied as a lambda, so its Koin lookup runs only when the provider
        // invokes it, not when the provider is built.
        TwCommodityValidTimeInvalidRepositoryProvider {
            get(qualifier = AdditionalInformationQualifier.Tw.PERSISTENT_REPOSITORY)
        }
    }

    /**
     * time event 管理
     */
    single<TimeEventManager>(qualifier = AdditionalInformationQualifier.Tw.TIME_EVENT) {
        // cacheDatabase is resolved without a qualifier, so exactly one matching unqualified
        // definition must exist.
        TimeEventManagerImpl(
            targetGetter = get<AdditionalInformationDataSource>(qualifier = AdditionalInformationQualifier.Tw.WEB_DATA_SOURCE),
            configHelper = get(qualifier = AdditionalInformationQualifier.Tw.CONFIG_HELPER),
            cacheDatabase = get(),
            commodityValidTimeInvalidRepositoryProvider = get(qualifier = AdditionalInformationQualifier.Tw.COMMODITY_VALID_TIME_INVALID_PROVIDER)
        )
    }
}
