/*
 * Combines the additional-information Koin modules into one module: a shared common module, then
 * core, data-source and repository modules for a tw variant and for an international variant.
 */
package com.privovio.publicfeature.datacenter.di.additionalinformation

import com.privovio.publicfeature.datacenter.di.additionalinformation.international.getPublicFeatureAdditionalInformationInternationalCoreModule
import com.privovio.publicfeature.datacenter.di.additionalinformation.international.publicFeatureAdditionalInformationInternationalDataSourceModule
import com.privovio.publicfeature.datacenter.di.additionalinformation.international.publicFeatureAdditionalInformationInternationalRepositoryModule
import com.privovio.publicfeature.datacenter.di.additionalinformation.tw.publicFeatureAdditionalInformationTwCoreModule
import com.privovio.publicfeature.datacenter.di.additionalinformation.tw.publicFeatureAdditionalInformationTwDataSourceModule
import com.privovio.publicfeature.datacenter.di.additionalinformation.tw.publicFeatureAdditionalInformationTwRepositoryModule
import org.koin.dsl.module

/**
 * 補充資訊模組
 */
val publicFeatureAdditionalInformationModule = module {
    // These modules look up each other's definitions by type and qualifier; for example, the
    // international core module needs the common CacheDatabase. Koin resolves a definition only
    // when it is requested, so leaving a module out shows up as a failed lookup at runtime, not at
    // build time.
    includes(
        publicFeatureAdditionalInformationCommonModule,

        publicFeatureAdditionalInformationTwCoreModule,
        publicFeatureAdditionalInformationTwDataSourceModule,
        publicFeatureAdditionalInformationTwRepositoryModule,

        getPublicFeatureAdditionalInformationInternationalCoreModule(),
        publicFeatureAdditionalInformationInternationalDataSourceModule,
        publicFeatureAdditionalInformationInternationalRepositoryModule
    )
}
