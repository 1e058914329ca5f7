/*
 * Wires the international variant of additional information into Koin as three qualified
 * singletons: a config helper, a provider for the commodity valid-time-invalid repository, and a
 * TimeEventManager. The TimeEventManager is built from the other two plus the international web
 * data source and the shared CacheDatabase. Those last two come from other modules, which must
 * therefore be loaded too. The module is private and reachable only through its getter.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation.international

import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.data_additionalinformation.model.AdditionalInformationSupport
import com.privovio.data_additionalinformation.model.storage.room.CacheDatabase
import com.privovio.data_additionalinformation.model.timeevent.CommodityValidTimeInvalidRepositoryProvider
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManager
import com.privovio.data_additionalinformation.model.timeevent.TimeEventManagerImpl
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.international.hepler.PublicFeatureAdditionalInformationInternationalConfigHelper
import com.privovio.publicfeature.datacenter.repository.additionalinformation.validtimeprovider.InternationalCommodityValidTimeInvalidRepositoryProvider
import org.koin.dsl.module

private val publicFeatureAdditionalInformationInternationalCoreModule = module {
    // Built through helperBuilder from the helper class; as a single, it is created once, on its
    // first lookup.
    single<AdditionalInformationConfigHelper>(AdditionalInformationQualifier.International.CONFIG_HELPER) {
        AdditionalInformationSupport.helperBuilder(PublicFeatureAdditionalInformationInternationalConfigHelper::class.java)
            .build()
    }
    single<CommodityValidTimeInvalidRepositoryProvider>(AdditionalInformationQualifier.International.COMMODITY_VALID_TIME_INVALID_PROVIDER) {
        // The lambda defers resolving the persistent repository until the provider invokes it, so
        // creating this provider does not create that repository.
        InternationalCommodityValidTimeInvalidRepositoryProvider {
            get<AdditionalInformationRepository>(AdditionalInformationQualifier.International.PERSISTENT_REPOSITORY)
        }
    }
    // Each dependency is fetched under its international qualifier; a missing one makes this
    // lookup fail when the manager is first requested.
    single<TimeEventManager>(AdditionalInformationQualifier.International.TIME_EVENT) {
        val webDataSource: AdditionalInformationDataSource =
            get(AdditionalInformationQualifier.International.WEB_DATA_SOURCE)
        val configHelper: AdditionalInformationConfigHelper =
            get(AdditionalInformationQualifier.International.CONFIG_HELPER)
        // This lookup has no qualifier, so it takes the CacheDatabase bound in the common module.
        val cacheDatabase: CacheDatabase = get()
        val commodityValidTimeInvalidRepositoryProvider =
            get<CommodityValidTimeInvalidRepositoryProvider>(AdditionalInformationQualifier.International.COMMODITY_VALID_TIME_INVALID_PROVIDER)

        TimeEventManagerImpl(
            webDataSource,
            configHelper,
            cacheDatabase,
            commodityValidTimeInvalidRepositoryProvider
        )
    }
}

/**
 * Returns the same module instance on every call.
 */
fun getPublicFeatureAdditionalInformationInternationalCoreModule() =
    publicFeatureAdditionalInformationInternationalCoreModule
